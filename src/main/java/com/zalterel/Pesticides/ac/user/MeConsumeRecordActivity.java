/*
 * Shows a paged list of balance records for one of two money types, picked by tab. Each load (the
 * first one, a tab switch, pull-to-refresh or load-more) sets page and refreshing, then calls
 * queryRecharge. queryRecharge posts a MyHandler runnable, sends the request on a new thread and
 * hands the parsed reply to mHandler, tagged with a sequence number. doHandlerMessage runs on the
 * UI thread and drops replies that are not the newest. On success it replaces or appends rows; on
 * failure it undoes a load-more page step. The adapter holds this same list object, so changing
 * list and calling notifyDataSetChanged is what redraws the rows.
 */
package com.zalterel.Pesticides.ac.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.Bean.BuyBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeConsumeRecordActivity extends BaseActivity {
    TabLayout tab_layout;
    int type = 0;
    PullLoadMoreRecyclerView recycleview;
    int page = 1;
    int pageSize = 20;
    /**
     * moneyType value sent with each request: 11 for the first tab and 1 for the second. It starts
     * at 11 so that the first load, which no tab event triggers, matches the first tab added.
     */
    int moneytype = 11;
    /**
     * The same instance is passed to MyAdapter, so it must be changed in place (clear/addAll),
     * never reassigned, or the adapter keeps showing the old rows.
     */
    List<BuyBean.JsonResultBean.ListBean> list = new ArrayList<>();
    MyAdapter myAdapter;
    BuyBean buyBean;
    /**
     * true means the next successful reply replaces the list; false means it is appended. On
     * failure it also decides whether page is rolled back.
     */
    boolean refreshing = true;
    MyHandler myHandler;
    /**
     * Runnable posted by overTime; queryRecharge captures it so that each worker removes the one
     * tied to its own request.
     */
    MyHandler.MyRunnable run;
    /**
     * Number of the latest request. Replies from older requests are ignored.
     */
    int requestSeq = 0;

    @Override
    public void initData() {
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        recycleview = (PullLoadMoreRecyclerView) findViewById(R.id.recycleview);

        tab_layout.addTab(tab_layout.newTab().setText("农用钱"));
        tab_layout.addTab(tab_layout.newTab().setText("余额"));

        // A grid with a single column gives a plain vertical list.
        recycleview.setGridLayout(1);
        recycleview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                page = 1;
                LogUtil.i("ExchangeGoodsBean", "onRefresh-----------------");
                queryRecharge();
            }

            @Override
            public void onLoadMore() {
                refreshing = false;
                // If this request fails, doHandlerMessage decrements page again. For example, page
                // 3 failing sets page back to 2, so the next load-more asks for 3 again.
                page += 1;
                LogUtil.i("ExchangeGoodsBean", "onLoadMore-----------------");
                queryRecharge();
            }
        });

        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshing = true;
                page = 1;
                // The tab is matched by its label text, so a changed label in addTab must be
                // changed here too, or moneytype keeps its previous value.
                if (tab.getText().toString().equals("农用钱")) {
                    moneytype = 11;
                } else if (tab.getText().toString().equals("余额")) {
                    moneytype = 1;
                }

                LogUtil.i("ExchangeGoodsBean", "setOnTabSelectedListener-----------------type:" + type);
                // A tab switch does not go through the pull gesture, so the indicator is shown by
                // hand. setPullLoadMoreCompleted in doHandlerMessage hides it again.
                recycleview.setRefreshing(true);
                queryRecharge();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        myAdapter = new MyAdapter(list);
        recycleview.setAdapter(myAdapter);


        // refreshing starts true, so this first reply replaces the empty list.
        recycleview.setRefreshing(true);
        queryRecharge();
    }


    @Override
    public void doHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1239:
                // Stale replies are dropped. If seq 1 is still in flight when a tab switch issues
                // seq 2, the late reply with arg2 = 1 can neither clear the new tab's rows nor
                // roll back its page.
                if (msg.arg2 != requestSeq) break;
                recycleview.setPullLoadMoreCompleted();
                // Only load-more bumped page, so only it is undone; a refresh already reset page
                // to 1.
                if (!refreshing) page -= 1;
                break;
            case 1000:
                if (msg.arg2 != requestSeq) break;
                buyBean = (BuyBean) msg.obj;
                recycleview.setPullLoadMoreCompleted();
                if (buyBean != null) {
                    // On refresh the old rows go first, so the list ends up holding only page 1.
                    if (refreshing) list.clear();
                    list.addAll(buyBean.getJsonResult().getList());
                    myAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Created without a Looper while the activity is being built on the main thread, so its
     * messages are handled on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    /**
     * Each call replaces the myHandler and run fields. An earlier pair is then reachable only
     * through the copies an earlier queryRecharge captured.
     */
    public void overTime() {
        //启动超时任务，请求返回后移除
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "MeConsumeRecordActivity", recycleview, null, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_me_consume_record;
    }


    public void queryRecharge() {
        overTime();
        // These are copied into finals because a later call overwrites myHandler and run, and each
        // worker must remove its own timeout. The pre-increment makes the first seq 1 and keeps
        // requestSeq equal to the newest request.
        final MyHandler handler = myHandler;
        final MyHandler.MyRunnable timeout = run;
        final int seq = ++requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject datas = new JSONObject();
                try {

                    datas.put("storeId", App.areaId);
                    datas.put("username", App.getUserName());
                    datas.put("page", page);
                    datas.put("pageSize", pageSize);
                    datas.put("moneyType", moneytype);
                    obj.put("data", datas);

                    // A blocking network call, which is why it runs on its own thread.
                    String s = ServiceCore.doAppRequest("user/getbalancelist", obj.toString());

                    // This is reached only after doAppRequest returns; an exception from the
                    // request jumps straight to the catch.
                    handler.removeCallbacks(timeout);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",s:" + s);
                    // The parsed result is passed to the UI thread in msg.obj and read in
                    // case 1000.
                    BuyBean bean = JSON.parseObject(s, BuyBean.class);

                    // Code 0 counts as success. Any other code is sent as 1239 with the same seq,
                    // so the UI treats it like a thrown error.
                    if (bean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1000;
                        msg.arg1 = moneytype;
                        msg.arg2 = seq;
                        msg.obj = bean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendMessage(mHandler.obtainMessage(1239, 0, seq));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A null parse result makes bean.getCode() throw, so that case also ends up
                    // here.
                    mHandler.sendMessage(mHandler.obtainMessage(1239, 0, seq));
                }
            }
        }).start();

    }


    /**
     * Keeps a reference to the activity's list rather than a copy, so its row count follows every
     * clear/addAll.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        List<BuyBean.JsonResultBean.ListBean> list;

        public MyAdapter(List<BuyBean.JsonResultBean.ListBean> list) {
            this.list = list;
        }


        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_recode_layout, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyAdapter.MyViewHolder holder, final int position) {

            // Both branches set visibility because holders are reused. With a single row, the top
            // and bottom connectors are both hidden.
            if (position == 0) {
                holder.view_top.setVisibility(View.GONE);
            } else {
                holder.view_top.setVisibility(View.VISIBLE);
            }

            if (position == list.size() - 1) {
                holder.view_bottom.setVisibility(View.GONE);
            } else {
                holder.view_bottom.setVisibility(View.VISIBLE);
            }

            String s = list.get(position).getAddTime();
            if (s != null) {
                // addTime is split at the first spaces: a value "A B" puts A in tv_title and B in
                // tv_time.
                String[] timeParts = s.split(" ");
                if (timeParts[0] != null) {
                    holder.tv_title.setText(timeParts[0]);
                }

                if (timeParts[1] != null) {
                    holder.tv_time.setText(timeParts[1]);
                }
            }

            if (list.get(position).getMoneyType() == 1) {
                holder.tv_money.setText(String.format("%s   %s", list.get(position).getRemarks(), list.get(position).getNumber()));
            } else {
                holder.tv_money.setText(String.format("%s   %s", list.get(position).getRemarks(), list.get(position).getNumber()));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_title, tv_time, tv_money;
            private View view_bottom, view_top;

            public MyViewHolder(View view) {
                super(view);
                tv_title = view.findViewById(R.id.tv_title);
                tv_time = view.findViewById(R.id.tv_time);
                view_bottom = view.findViewById(R.id.view_bottom);
                view_top = view.findViewById(R.id.view_top);
                tv_money = view.findViewById(R.id.tv_money);
            }
        }
    }

}
