/*
 * Lists the coupons a store offers, page by page with pull-to-refresh, and lets the user claim
 * one. Refresh and load-more follow the same path as CardActivity: set refreshing and currentPage,
 * start MyThread, and post a MyRunnable through overTime. Tapping a coupon below its claim limit
 * shows a wait dialog, posts a second runnable through overTime1 and starts MyThread1. MyThread1
 * sends the claim and passes the raw reply to CustomHandler as message 3. A reply with code 0 sets
 * result 10000 and closes the screen, which makes CardActivity refresh its own list.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.CardBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardMarketActivity extends BaseActivity {
    View headview;
    RecyclerView recycleview;
    CommonAdapter commonAdapter;
    RelativeLayout rela_nonet;
    RelativeLayout rela_empty;
    CustomHandler customHandler;
    /**
     * True for pull-to-refresh and false for load-more. MyThread reads it to choose message 1
     * (replace) or 2 (append).
     */
    boolean refreshing;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page sent to the server, starting at 1. It is incremented before a load-more and stepped
     * back by CustomHandler when that load-more yields no list.
     */
    int currentPage = 1;
    /**
     * Backing list of the adapter, changed only inside CustomHandler. Its size decides whether the
     * empty view shows.
     */
    List<CardBean.JsonResultBean.ListBean> data = new ArrayList<>();
    /**
     * myHandler and run serve list requests: they are set by overTime and cleared by MyThread.
     * myHandler1 and run1 serve claims: they are set by overTime1 and cleared by MyThread1. Each
     * pair is replaced on every call.
     */
    MyHandler myHandler;
    MyHandler myHandler1;
    MyHandler.MyRunnable run;
    MyHandler.MyRunnable run1;
    /**
     * Shown while a claim is in flight, handed to overTime1, and dismissed when message 3 arrives.
     */
    Dialog waitdialog;

    @Override
    public void initData() {
        headview = findViewById(R.id.include_toolbar);
        View statusbar=headview.findViewById(R.id.statusbar);
        int height= DisplayUtil.getStatusBarHeight(context);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        statusbar.setLayoutParams(layoutParams);
        headview.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) headview.findViewById(R.id.tv_title)).setText("优惠券中心");
        View view = findViewById(R.id.include_empty);
        rela_nonet = view.findViewById(R.id.rela_nonet);
        rela_empty = view.findViewById(R.id.rela_empty);

        smartRefreshLayout = findViewById(R.id.RefreshLayout);
        recycleview = findViewById(R.id.recycleview);

        // Unlike CardActivity's list, every item gets a click listener and no per-status styling
        // is applied.
        commonAdapter = new CommonAdapter<CardBean.JsonResultBean.ListBean>(context, R.layout.item_card_layout, data) {
            @Override
            protected void convert(ViewHolder holder, CardBean.JsonResultBean.ListBean listBean, int position) {
                holder.setText(R.id.tv_price, "¥ " + listBean.getReduceCost() / 100.0);
                holder.setText(R.id.tv_desc, listBean.getTitle());
                holder.setText(R.id.tv_date, String.format("有效期：%s-%s", listBean.getBeginTime(), listBean.getEndTime()));
                holder.setText(R.id.tv_tips, listBean.getTips());
                holder.setOnClickListener(R.id.linear_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isGet equal to 1 means the claim limit is reached, so no request is
                        // sent.
                        if (listBean.getIsGet() == 1) {
                            ToastUtils.showToast(context, "已达到领取上限！");
                        } else {
                            // overTime1 must run before bindCard. MyThread1 calls
                            // myHandler1.removeCallbacks without a null check, so myHandler1 has to
                            // be set or the claim throws and its result is never delivered.
                            waitdialog = DialogUtil.showWaitDialog(CardMarketActivity.this);
                            overTime1();
                            // The coupon id is sent as a string, so id 42 becomes "42".
                            bindCard(listBean.getId() + "");
                        }
                    }
                });
            }
        };
        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));


        recycleview.setAdapter(commonAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshing = false;
                currentPage += 1;
                queryCard();
                overTime();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                currentPage = 1;
                queryCard();
                overTime();
            }
        });

        // customHandler has to exist before autoRefresh starts the first request, because both
        // worker threads reply through it.
        customHandler = new CustomHandler(this);
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Each tap starts its own MyThread1 carrying the coupon id.
     */
    private void bindCard(String id) {
        new MyThread1(this, id).start();
    }

    /**
     * Gives the new MyHandler the wait dialog instead of the refresh layout. waitdialog must
     * already be assigned, because its current value is what gets passed here.
     */
    public void overTime1() {
        myHandler1 = new MyHandler();
        myHandler1.getInstence(myHandler1, this, "CardMarketActivity", null, null, waitdialog);
        run1 = myHandler1.new MyRunnable();
        myHandler1.post(run1);
    }

    /**
     * Creates a new MyHandler with the refresh layout for each list request and posts a
     * MyRunnable. MyThread removes that runnable when the reply comes back.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "CardMarketActivity", null, smartRefreshLayout, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_card_market;
    }

    public void queryCard() {
        new MyThread(this).start();
    }

    /**
     * Sends one claim for id and always answers with message 3. It carries the raw response on
     * success, or an empty string if anything throws.
     */
    static class MyThread1 extends Thread {

        WeakReference<CardMarketActivity> mWeakReference;
        String id;

        public MyThread1(CardMarketActivity activity, String id) {
            mWeakReference = new WeakReference<>(activity);
            this.id = id;
        }

        @Override
        public void run() {
            super.run();
            if (mWeakReference.get() != null) {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    // The claim identifies the user through App.sUser, while the list request
                    // sends no username at all.
                    jsonObject.put("username", App.sUser.getJsonResult().getUsername());
                    jsonObject.put("id", id);
                    object.put("data", jsonObject);
                    String res = ServiceCore.doAppRequest("card/bindcard", object.toString());


                    // Cancels the runnable posted by overTime1 just before this claim, now that a
                    // response has arrived.
                    mWeakReference.get().myHandler1.removeCallbacks(mWeakReference.get().run1);


                    LogUtil.i("ExchangeGoodsBean", ",res:" + res);

                    // The reply is passed on unparsed; CustomHandler reads its code and msg
                    // fields.
                    Message message = new Message();
                    message.what = 3;
                    message.obj = res;
                    mWeakReference.get().customHandler.sendMessage(message);


                } catch (Exception e) {
                    e.printStackTrace();
                    CardMarketActivity activity = mWeakReference.get();
                    if (activity != null) {
                        Message message = new Message();
                        message.what = 3;
                        // An empty string makes new JSONObject throw in CustomHandler, so the user
                        // sees the claim-failed toast.
                        message.obj = "";
                        activity.customHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Loads one page of the store's coupons. It holds the activity weakly and does nothing if the
     * activity is already gone.
     */
    static class MyThread extends Thread {

        WeakReference<CardMarketActivity> mWeakReference;

        public MyThread(CardMarketActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            if (mWeakReference.get() != null) {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    // The request body is {"data":{storeId, page}}, so the list depends only on
                    // the store and the page.
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("page", mWeakReference.get().currentPage);
                    object.put("data", jsonObject);
                    String res = ServiceCore.doAppRequest("card/getcouponlist", object.toString());


                    // Cancels the runnable that overTime posted for this request now that the
                    // server has answered.
                    mWeakReference.get().myHandler.removeCallbacks(mWeakReference.get().run);


                    CardBean cardBean = com.alibaba.fastjson.JSON.parseObject(res, CardBean.class);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + object.toString() + ",res:" + res);
                    // Copying the list means a null list throws here. The catch then sends an
                    // empty message, so a refresh keeps the old data and a load-more steps
                    // currentPage back.
                    List<CardBean.JsonResultBean.ListBean> list = new ArrayList<>(cardBean.getJsonResult().getList());
                    if (mWeakReference.get().refreshing) {
                        mWeakReference.get().customHandler.obtainMessage(1, list).sendToTarget();
                    } else {
                        mWeakReference.get().customHandler.obtainMessage(2, list).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CardMarketActivity activity = mWeakReference.get();
                    if (activity != null) {
                        activity.customHandler.sendEmptyMessage(activity.refreshing ? 1 : 2);
                    }
                }
            }
        }
    }

    /**
     * Runs on the looper of the thread that created it in initData. It is the only place that
     * changes data, ends the indicators or acts on a claim reply.
     */
    static class CustomHandler extends Handler {
        WeakReference<CardMarketActivity> mWeakReference;

        public CustomHandler(CardMarketActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                switch (msg.what) {
                    case 1:
                        // A null object comes from a failed request; the old data stays, but the
                        // refresh indicator still finishes.
                        if (msg.obj != null) {
                            mWeakReference.get().data.clear();
                            mWeakReference.get().data.addAll((List<CardBean.JsonResultBean.ListBean>) msg.obj);
                        }
                        mWeakReference.get().smartRefreshLayout.finishRefresh();
                        mWeakReference.get().commonAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        if (msg.obj != null) {
                            mWeakReference.get().data.addAll((List<CardBean.JsonResultBean.ListBean>) msg.obj);
                        } else {
                            // Undoes onLoadMore's increment. For example, a failed page 4 sets
                            // currentPage back to 3, so the next load-more asks for 4 again.
                            mWeakReference.get().currentPage--;
                        }
                        mWeakReference.get().smartRefreshLayout.finishLoadMore();
                        mWeakReference.get().commonAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        // The dialog is dismissed first, so it closes whatever the reply contains.
                        if (mWeakReference.get().waitdialog != null)
                            mWeakReference.get().waitdialog.dismiss();
                        String str = (String) msg.obj;
                        try {
                            JSONObject obj = new JSONObject(str);
                            // Code 0 means the claim succeeded. Result 10000 tells CardActivity to
                            // refresh before this screen closes, and any other code shows the
                            // server's msg.
                            if (obj.getInt("code") == 0) {
                                ToastUtils.showToast(mWeakReference.get(), "领取成功");
                                mWeakReference.get().setResult(10000);
                                mWeakReference.get().finish();
                            } else {
                                ToastUtils.showToast(mWeakReference.get(), obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mWeakReference.get(), "领取失败");
                        }
                        break;
                    default:
                        break;
                }
                // Runs after every message, claims included, so the empty view keeps following the
                // size of data.
                if (mWeakReference.get().data.size() == 0) {
                    mWeakReference.get().rela_empty.setVisibility(View.VISIBLE);
                } else
                    mWeakReference.get().rela_empty.setVisibility(View.GONE);
            }
        }
    }
}
