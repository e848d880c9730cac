/*
 * Shows the user's recharge records in a paged list with two tabs, one per money type (11 for
 * "农用钱", 1 for "余额"). Selecting a tab, pulling to refresh and loading more each set page and
 * moneytype, then call queryRecharge. queryRecharge arms a timeout through MyHandler and sends the
 * request on a worker thread. The worker parses the reply into a RechargeBean and posts message
 * 1000 on success or 1239 on failure to mHandler, tagged with the type and page it used.
 * doHandlerMessage runs on the UI thread, ignores replies whose tags no longer match, and either
 * replaces or extends the list that MyAdapter renders.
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
import com.zalterel.Pesticides.Bean.RechargeBean;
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

/**
 * 充值记录
 */
public class MeRechargeRecordActivity extends BaseActivity {
    TabLayout tab_layout;
    int type = 0;
    PullLoadMoreRecyclerView recycleview;
    MyAdapter myAdapter;
    int page = 1;
    int pageSize = 20;
    RechargeBean datail;
    /**
     * Sent as moneyType. The starting value 11 matches the first tab, so the first load in
     * initData asks for the list that tab shows.
     */
    int moneytype = 11;
    /**
     * Shared by reference with MyAdapter. It is changed only in doHandlerMessage on the UI thread,
     * and each change is followed by notifyDataSetChanged.
     */
    List<RechargeBean.JsonResultBean.ListBean> list = new ArrayList<>();
    MyHandler.MyRunnable run;
    MyHandler myHandler;
    /**
     * True when the next successful reply should replace the list (refresh or tab change), false
     * when it should be appended (load more).
     */
    boolean refreshing = true;
    /**
     * Created while the activity is being constructed on the main thread, so it uses the main
     * looper and every worker reply is handled on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void initData() {
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        recycleview = (PullLoadMoreRecyclerView) findViewById(R.id.recycleview);


        tab_layout.addTab(tab_layout.newTab().setText("农用钱"));
        tab_layout.addTab(tab_layout.newTab().setText("余额"));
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
                // page is advanced before the request is sent; if the request fails, case 1239
                // rolls it back.
                page++;
                LogUtil.i("ExchangeGoodsBean", "onLoadMore-----------------");
                queryRecharge();
            }
        });
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshing = true;
                page = 1;
                // Tabs are told apart by their label text. A label that matches neither leaves the
                // previous moneytype in place.
                if (tab.getText().toString().equals("农用钱")) {
                    moneytype = 11;
                } else if (tab.getText().toString().equals("余额")) {
                    moneytype = 1;
                }
                LogUtil.i("ExchangeGoodsBean", "setOnTabSelectedListener-----------------type:" + type);
                // The list is not cleared here. The old rows stay visible until the reply arrives,
                // and then case 1000 clears them because refreshing is true.
                recycleview.setRefreshing(true);
                queryRecharge();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so it does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        myAdapter = new MyAdapter(list);
        recycleview.setAdapter(myAdapter);
        // First load of page 1 for moneytype 11.
        recycleview.setRefreshing(true);
        queryRecharge();
    }

    @Override
    public void doHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // Drops stale replies. Example: page 2 of moneytype 11 is still loading when the
                // user switches to 余额 (moneytype 1, page 1). The late reply carries arg1 11 and
                // arg2 2, so it is ignored, and the newer request is left to stop the spinner.
                if (msg.arg1 != moneytype || msg.arg2 != page) break;
                datail = (RechargeBean) msg.obj;
                recycleview.setPullLoadMoreCompleted();
                if (datail != null) {
                    if (refreshing) {
                        list.clear();
                    }
                    list.addAll(datail.getJsonResult().getList());
                    myAdapter.notifyDataSetChanged();
                }
                break;
            case 1239:
                if (msg.arg1 != moneytype || msg.arg2 != page) break;
                recycleview.setPullLoadMoreCompleted();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. For example, page 3 fails, page drops to 2, and the next pull raises
                // it back to 3. A failed refresh keeps page at 1.
                if (!refreshing && page > 1) page--;
                break;


        }
    }

    /**
     * Creates a new MyHandler and MyRunnable for each request, bound to this activity and the list
     * view, and posts the runnable at once. The fields are overwritten on every call.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, MeRechargeRecordActivity.this, "MeRechargeRecordActivity", recycleview, null, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * 充值记录
     */
    public void queryRecharge() {
        overTime();
        // Copied into finals so this worker removes the timeout runnable posted for its own
        // request, even if a later call has already replaced myHandler and run.
        final MyHandler handler = myHandler;
        final MyHandler.MyRunnable timeout = run;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int reqPage = page;
                final int reqType = moneytype;
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    data.put("page", reqPage);
                    data.put("pageSize", pageSize);
                    data.put("moneyType", reqType);
                    obj.put("data", data);
                    String s = ServiceCore.doAppRequest("user/getrechargelist", obj.toString());
                    // Reached only after the request returns. It cancels this request's pending
                    // timeout runnable before the reply is handled.
                    handler.removeCallbacks(timeout);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",s:" + s);
                    // Passed with message 1000 so the UI thread reads this request's result.
                    RechargeBean result = JSON.parseObject(s, RechargeBean.class);
                    if (result.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 1000;
                        // arg1 and arg2 carry the type and page this request used, so case 1000
                        // can compare them with the current state.
                        message.arg1 = reqType;
                        message.arg2 = reqPage;
                        message.obj = result;
                        mHandler.sendMessage(message);
                    } else {
                        // A non-zero code and any exception both post 1239, with the same type and
                        // page tags.
                        mHandler.obtainMessage(1239, reqType, reqPage).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(1239, reqType, reqPage).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_me_recharge_record;
    }

    /**
     * Holds the activity's own list, so rows added or cleared in doHandlerMessage show up after
     * notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<RechargeBean.JsonResultBean.ListBean> list;

        public MyAdapter(List<RechargeBean.JsonResultBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_recode_layout, parent, false);
            AutoUtils.auto(v);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // The top view is hidden for the first row and the bottom view for the last row. When
            // there is a single row, both are hidden.
            if (position == 0)
                holder.view_top.setVisibility(View.GONE);
            else
                holder.view_top.setVisibility(View.VISIBLE);

            if (position == list.size() - 1)
                holder.view_bottom.setVisibility(View.GONE);
            else
                holder.view_bottom.setVisibility(View.VISIBLE);

            String addTime = list.get(position).getAddTime();
            if (addTime != null) {
                // addTime is split at spaces. The first piece goes to tv_title and the second, if
                // there is one, goes to tv_time.
                String[] split = addTime.split(" ");
                if (split[0] != null)
                    holder.tv_title.setText(split[0]);
                if (split.length > 1 && split[1] != null)
                    holder.tv_time.setText(split[1]);
            }
            // moneyType 1 is labelled "余额". Every other value, including 11, is labelled "农用钱".
            if (list.get(position).getMoneyType() == 1) {
                holder.tv_money.setText(String.format("余额   +%s", list.get(position).getNumber()));
            } else {
                holder.tv_money.setText(String.format("农用钱   +%s", list.get(position).getNumber()));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_time;
            private TextView tv_money;
            private View view_bottom;
            private View view_top;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                view_bottom = itemView.findViewById(R.id.view_bottom);
                view_top = itemView.findViewById(R.id.view_top);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            }
        }
    }
}
