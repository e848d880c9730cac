/*
 * Shows a paged list of commission entries from "user/getcommissionlist" in a
 * PullLoadMoreRecyclerView. Pull-down sets refresh and resets curPage to 1, pull-up clears refresh
 * and increments curPage, and both call queryData. queryData posts a runnable through the util
 * MyHandler, then starts MyThread, which removes that runnable once a response arrives and sends
 * message 1 (replace) or 2 (append) to the inner MyHandler. On an exception it sends 3, which
 * undoes the page increment of a failed load-more. The data list object is shared by the activity,
 * the inner handler and MyAdapter.
 */
package com.zalterel.Pesticides.ac.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.Bean.MyWalletBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity {

    /**
     * List view with both pull-down refresh and push-up loading turned on.
     */
    PullLoadMoreRecyclerView PllRecyclerView;
    /**
     * The same object is given to MyAdapter, so it is only changed in place, never reassigned.
     */
    List<MyWalletBean.JsonResultBean.ListBean> data = new ArrayList<>();
    MyAdapter myAdapter;
    /**
     * Page number sent in the request; starts at 1 and is reset to 1 on every pull-down.
     */
    int curPage = 1;
    /**
     * True means the next result replaces the list, false means it is appended; MyThread and
     * handler case 3 both read it.
     */
    boolean refresh = true;
    /**
     * Util handler and runnable from the most recent overTime call; each queryData overwrites
     * both, so MyThread can remove only the latest runnable.
     */
    com.zalterel.Pesticides.util.MyHandler myHandler;
    com.zalterel.Pesticides.util.MyHandler.MyRunnable run;
    /**
     * Inner handler that applies query results to the list on its looper's thread.
     */
    MyHandler mMyHandler;

    @Override
    public void initData() {
        // Created here, so it binds to the looper of the thread running initData.
        mMyHandler = new MyHandler(this);

        PllRecyclerView = findViewById(R.id.PllRecyclerView);

        //设置为单列显示
        PllRecyclerView.setGridLayout(1);
        //设置是否可以下拉刷新
        PllRecyclerView.setPullRefreshEnable(true);
        //设置是否可以上拉刷新
        PllRecyclerView.setPushRefreshEnable(true);

        PllRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                curPage = 1;
                queryData();
            }

            @Override
            public void onLoadMore() {
                refresh = false;
                curPage++;
                queryData();
            }

        });

        myAdapter = new MyAdapter(data);
        PllRecyclerView.setAdapter(myAdapter);

        PllRecyclerView.setRefreshing(true);//第一次加载的时候使用
        PllRecyclerView.refresh();//刷新执行的方法


    }

    public void queryData() {
        // overTime runs first so run is set before MyThread tries to remove it.
        overTime();
        new MyThread(this).start();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_my_wallet;
    }


    /**
     * Static with a weak reference so the running thread does not keep the activity alive; if the
     * activity is already gone, no request is sent.
     */
    static class MyThread extends Thread {
        WeakReference<MyWalletActivity> mWeakReference;

        public MyThread(MyWalletActivity activity) {
            mWeakReference = new WeakReference<MyWalletActivity>(activity);
        }

        @Override
        public void run() {
            super.run();
            if (mWeakReference.get() != null) {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("yjing", "3");
                    // curPage is read on this background thread at send time, after onRefresh or
                    // onLoadMore has changed it.
                    data.put("page", mWeakReference.get().curPage);
                    obj.put("data", data);

                    String res = ServiceCore.doAppRequest("user/getcommissionlist", obj.toString());
                    // Removes the posted runnable before parsing, so it is removed even when
                    // parsing then fails.
                    mWeakReference.get().myHandler.removeCallbacks(mWeakReference.get().run);
                    MyWalletBean myWalletBean = JSON.parseObject(res, MyWalletBean.class);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj + ",res:" + res);
                    // Both paths hand the page to the UI handler, which changes the same list
                    // object the adapter was given and redraws.
                    if (mWeakReference.get().refresh) {
                        // Copies the page's list; a missing jsonResult or list throws here and
                        // ends in message 3.
                        List<MyWalletBean.JsonResultBean.ListBean> list = new ArrayList<>(myWalletBean.getJsonResult().getList());
                        mWeakReference.get().mMyHandler.obtainMessage(1, list).sendToTarget();
                    } else {
                        List<MyWalletBean.JsonResultBean.ListBean> list = new ArrayList<>(myWalletBean.getJsonResult().getList());
                        mWeakReference.get().mMyHandler.obtainMessage(2, list).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyWalletActivity activity = mWeakReference.get();
                    if (activity != null) {
                        // Checked again because the activity may have been collected while the
                        // request was running.
                        activity.mMyHandler.sendEmptyMessage(3);
                    }
                }
            }
        }
    }

    /**
     * Builds a new util MyHandler, configures it with this activity, a tag and the list view, then
     * posts a MyRunnable made from it; both are kept in fields so MyThread can remove the
     * runnable.
     */
    public void overTime() {
        myHandler = new com.zalterel.Pesticides.util.MyHandler();
        myHandler.getInstence(myHandler, this, "MyWalletActivity", PllRecyclerView, null, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Static with a weak reference, like MyThread. Message 1 replaces the list, 2 appends to it,
     * and 3 ends a failed query.
     */
    static class MyHandler extends Handler {
        WeakReference<MyWalletActivity> mWeakReference;

        public MyHandler(MyWalletActivity activity) {
            mWeakReference = new WeakReference<MyWalletActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                switch (msg.what) {
                    case 1:
                        // Clear and addAll keep the adapter's list reference intact, which plain
                        // reassignment would break.
                        mWeakReference.get().data.clear();
                        mWeakReference.get().data.addAll((List<MyWalletBean.JsonResultBean.ListBean>) msg.obj);
                        mWeakReference.get().myAdapter.notifyDataSetChanged();
                        // Ends the pull spinner once the new rows are in.
                        mWeakReference.get().PllRecyclerView.setPullLoadMoreCompleted();
                        break;
                    case 2:
                        mWeakReference.get().data.addAll((List<MyWalletBean.JsonResultBean.ListBean>) msg.obj);
                        mWeakReference.get().myAdapter.notifyDataSetChanged();
                        mWeakReference.get().PllRecyclerView.setPullLoadMoreCompleted();
                        break;
                    case 3:
                        // A failed load-more steps the page back, for example 2 raised to 3 and
                        // then back to 2, so the next pull-up asks for page 3 again.
                        if (!mWeakReference.get().refresh) {
                            mWeakReference.get().curPage--;
                        }
                        mWeakReference.get().PllRecyclerView.setPullLoadMoreCompleted();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Holds the activity's data list itself, so the handler's clear and addAll show up after
     * notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<MyWalletBean.JsonResultBean.ListBean> data;

        public MyAdapter(List<MyWalletBean.JsonResultBean.ListBean> data) {
            this.data = data;
        }

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //在这将相应的布局文件转化成相应的View，最后传入的ViewHolder中,布局文件中的ImageView和TextView等控件就和ViewHolder中的ImageView和TextView联系起来了.
            View v;
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mywallet_item, parent, false);
            return new MyViewHolder(v);
        }

        //通过holder绑定数据
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Row title is the entry's remarks text.
            holder.tvTitle.setText(data.get(position).getRemarks());
            // Type 5 gets a "+" prefix and type 6 a "-"; for other types the amount text is
            // cleared.
            if (data.get(position).getType() == 5) {
                holder.tvMoney.setText("+" + String.valueOf(data.get(position).getNumber()));
            }else if (data.get(position).getType() == 6) {
                holder.tvMoney.setText("-" + String.valueOf(data.get(position).getNumber()));
            } else {
                holder.tvMoney.setText("");
            }
            // Date text is shown exactly as the server returned it.
            holder.tvDate.setText(data.get(position).getAddTime());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvDate;
            TextView tvMoney;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_type);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvMoney = itemView.findViewById(R.id.tv_money);
            }
        }
    }
}
