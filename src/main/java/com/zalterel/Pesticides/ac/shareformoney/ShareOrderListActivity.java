/*
 * Shows a paged list of commission orders with pull-to-refresh and load-more. Each gesture sets
 * refresh and curPage on the UI thread, posts the overTime runnable and starts a MyThread, which
 * fetches that page from the server. The static nested MyHandler then applies the rows on the UI
 * thread. A refresh replaces the list, a load-more appends to it, and a failed load-more moves
 * curPage back. Both nested classes reach the activity only through weak references, so a running
 * request does not keep a closed activity alive.
 */
package com.zalterel.Pesticides.ac.shareformoney;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.MyWalletBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareOrderListActivity extends BaseActivity {
    TextView tv_notip, tv_totaltip;
    RecyclerView content_recycle;

    List<MyWalletBean.JsonResultBean.ListBean> data = new ArrayList<>();
    CommonAdapter commonAdapter;
    MyHandler mMyHandler;
    /**
     * This is the util MyHandler used for the timeout runnable, written in full because the nested
     * class of the same name takes the short name.
     */
    com.zalterel.Pesticides.util.MyHandler myHandler;
    com.zalterel.Pesticides.util.MyHandler.MyRunnable run;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The 1-based page number that the next MyThread will request.
     */
    int curPage = 1;
    /**
     * refresh is true while the current load is a pull-to-refresh; the handler reads it to decide
     * whether to clear the list and which finish method to call.
     */
    boolean refreshing, refresh;
    /**
     * Holds the last parsed response; written on the worker thread.
     */
    MyWalletBean bean;
    MyWalletBean walletBean;
    private final static String TAG = "ShareOrderListActivity";

    @Override
    public void initData() {
        View view = findViewById(R.id.include_toolbar);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText("全部订单明细");

        View img_back = view.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_totaltip = findViewById(R.id.tv_totaltip);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.RefreshLayout);
        smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
        content_recycle = findViewById(R.id.recycleview);
        tv_notip = findViewById(R.id.tv_notip);
        content_recycle.setLayoutManager(new LinearLayoutManager(context));
        mMyHandler = new MyHandler(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request, e.g. after pages 1 and 2 curPage goes from
                // 2 to 3, and a failure in case 2 moves it back to 2.
                refresh = false;
                curPage++;
                overTime();
                new ShareOrderListActivity.MyThread(ShareOrderListActivity.this).start();
            }

            //刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh = true;
                // A refresh always starts again from page 1.
                curPage = 1;
                overTime();
                new ShareOrderListActivity.MyThread(ShareOrderListActivity.this).start();
            }
        });

        commonAdapter = new CommonAdapter<MyWalletBean.JsonResultBean.ListBean>
                (context, R.layout.item_share_bill_layout, data) {
            @Override
            protected void convert(ViewHolder holder, MyWalletBean.JsonResultBean.ListBean bean, int position) {
                holder.setText(R.id.tv_name, "商品：" + bean.getGoodsName());
                holder.setText(R.id.tv_status, bean.getOrderStatusDesc());
                holder.setText(R.id.tv_num, "数量：" + bean.getGoodsTotal());
                holder.setText(R.id.tv_amount, "金额：" + bean.getOrderAmount() + "元");
                holder.setText(R.id.tv_comssion, "佣金：" + bean.getNumber() + "元");
                holder.setText(R.id.tv_username, "用户：" + bean.getNickname());
                holder.setText(R.id.tv_date, bean.getAddTime());
            }
        };
        content_recycle.setAdapter(commonAdapter);
        // Triggers onRefresh, so the first page loads through the same path as a manual pull.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_share_order_list;
    }

    /**
     * Unlike the search screen, this passes the refresh layout instead of a dialog to the timeout
     * handler.
     */
    public void overTime() {//超时线程
        myHandler = new com.zalterel.Pesticides.util.MyHandler();
        myHandler.getInstence(myHandler, this,
                TAG, null, smartRefreshLayout, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Static, so it holds no hidden reference to the activity; messages that arrive after the
     * activity has been collected are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<ShareOrderListActivity> mWeakReference;

        public MyHandler(ShareOrderListActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                switch (msg.what) {
                    case 1:
                        @SuppressWarnings("unchecked")
                        List<MyWalletBean.JsonResultBean.ListBean> list =
                                (List<MyWalletBean.JsonResultBean.ListBean>) msg.obj;
                        // A refresh clears the old rows first, so pulling down after three pages
                        // leaves only the new page 1.
                        if (mWeakReference.get().refresh) {
                            mWeakReference.get().data.clear();
                        }
                        mWeakReference.get().data.addAll(list);
                        if (mWeakReference.get().data.size() == 0) {
                            mWeakReference.get().tv_notip.setVisibility(View.VISIBLE);
                        } else {
                            mWeakReference.get().tv_notip.setVisibility(View.GONE);
                        }
                        // Ends the animation that matches the kind of load, so the refresh or
                        // load-more indicator stops.
                        if (mWeakReference.get().refresh) {
                            mWeakReference.get().smartRefreshLayout.finishRefresh();
                        } else {
                            mWeakReference.get().smartRefreshLayout.finishLoadMore();
                        }
                        // The adapter is told after the list has changed, because it draws
                        // straight from data.
                        mWeakReference.get().commonAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // The page that was asked for did not load, so it is asked for again next time.
                        if (!mWeakReference.get().refresh) {
                            mWeakReference.get().curPage--;
                        }
                        if (mWeakReference.get().data.size() == 0) {
                            mWeakReference.get().tv_notip.setVisibility(View.VISIBLE);
                        } else {
                            mWeakReference.get().tv_notip.setVisibility(View.GONE);
                        }
                        if (mWeakReference.get().refresh) {
                            mWeakReference.get().smartRefreshLayout.finishRefresh();
                        } else {
                            mWeakReference.get().smartRefreshLayout.finishLoadMore();
                        }
                        break;
                }
            }
        }
    }

    static class MyThread extends Thread {
        WeakReference<ShareOrderListActivity> mWeakReference;

        public MyThread(ShareOrderListActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            if (mWeakReference.get() != null) {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject object = new JSONObject();
                    object.put("username", App.getUserName());
                    object.put("yjing", "3");
                    // curPage is read here on the worker thread; the UI thread sets it before it
                    // starts the thread.
                    object.put("page", mWeakReference.get().curPage);
                    obj.put("data", object);
                    String s = ServiceCore.doAppRequest("user/getcommissionlist", obj.toString());
                    // Cancels the posted timeout runnable once the server has answered; an
                    // exception in doAppRequest skips this.
                    mWeakReference.get().myHandler.removeCallbacks(mWeakReference.get().run);
                    mWeakReference.get().bean = JSON.parseObject(s, MyWalletBean.class);
                    List<MyWalletBean.JsonResultBean.ListBean> list =
                            mWeakReference.get().bean.getJsonResult().getList();
                    // The rows are applied to the list on the UI thread. Message 2 reports a failed load.
                    mWeakReference.get().mMyHandler.obtainMessage(list != null ? 1 : 2, list).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The weak reference is checked again, because the activity may have been
                    // collected while the request was running.
                    ShareOrderListActivity activity = mWeakReference.get();
                    if (activity != null) {
                        activity.mMyHandler.sendEmptyMessage(2);
                    }
                }
            }
        }
    }
}
