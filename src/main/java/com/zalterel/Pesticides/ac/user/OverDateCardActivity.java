/*
 * Shows the user's coupons whose end date is today in a pull-to-refresh list. A refresh or
 * load-more gesture sets refreshing and currentPage, starts MyThread for the card/mycoupon request
 * through queryCard, and posts the MyHandler runnable through overTime. MyThread filters the reply
 * off the main thread and sends the result to CustomHandler as what 1 (replace) or what 2
 * (append). The handler changes the list shared with the adapter, finishes the gesture and toggles
 * the empty view. The worker thread reads refreshing and currentPage, so each gesture sets them
 * before queryCard starts it.
 */
package com.zalterel.Pesticides.ac.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.CardBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class OverDateCardActivity extends BaseActivity {

    /**
     * Backs the adapter directly; only CustomHandler changes it, after MyThread has built a
     * separate filtered list.
     */
    List<CardBean.JsonResultBean.ListBean> list = new ArrayList<>();
    CommonAdapter commonAdapter;
    RecyclerView recycleview;
    View headview;
    CustomHandler customHandler;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Picks the reply kind in MyThread, both on success and in the error path: true gives what 1,
     * false gives what 2.
     */
    boolean refreshing;
    /**
     * Sent as "page". It starts at 1, goes up on load-more and is reset by refresh; CustomHandler
     * steps it back when a load-more reply carries no list.
     */
    int currentPage = 1;
    RelativeLayout rela_nonet, rela_empty;
    /**
     * Set once in initData, so every later filter compares end dates against the day the screen
     * was opened.
     */
    String currentDay = "";
    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
    MyHandler myHandler;
    /**
     * Posted by overTime and removed by MyThread once the request has returned.
     */
    MyHandler.MyRunnable run;


    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_over_date_card;
    }

    @Override
    public void initData() {
        currentDay = sd.format(new Date());
        headview = findViewById(R.id.include_toolbar);
        View statusBar = headview.findViewById(R.id.statusbar);
        int height = DisplayUtil.getStatusBarHeight(context);
        // Sizes the toolbar's status-bar spacer to the height DisplayUtil reports, so the title
        // sits below the system bar.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        headview.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = headview.findViewById(R.id.tv_title);
        tv_title.setText("优惠券");
        TextView tv_right = headview.findViewById(R.id.tv_right);
        tv_right.setText("优惠券中心");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OverDateCardActivity.this, CardMarketActivity.class));
            }
        });
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        View include_empty = findViewById(R.id.include_empty);
        rela_nonet = include_empty.findViewById(R.id.rela_nonet);
        rela_empty = include_empty.findViewById(R.id.rela_empty);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.RefreshLayout);


        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        // The adapter holds the same list instance that CustomHandler clears and appends to on the
        // main thread, so it only needs a notifyDataSetChanged afterwards.
        commonAdapter = new CommonAdapter<CardBean.JsonResultBean.ListBean>(context, R.layout.item_overcard_layout, list) {
            @Override
            protected void convert(ViewHolder holder, CardBean.JsonResultBean.ListBean bean, int position) {
                // reduceCost is divided by 100.0, so a value of 500 shows as "¥ 5.0".
                holder.setText(R.id.tv_price, "¥ " + bean.getReduceCost() / 100.0);
                holder.setText(R.id.tv_desc, bean.getTitle());
                holder.setText(R.id.tv_date, String.format("有效期：%s-%s", bean.getBeginTime(), bean.getEndTime()));
                holder.setText(R.id.tv_tips, bean.getTips());
            }
        };
        recycleview.setAdapter(commonAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false makes the reply append the next page instead of replacing the list.
                refreshing = false;
                currentPage++;
                queryCard();
                overTime();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // true makes MyThread reply with what 1, which replaces the list and finishes the
                // refresh animation.
                refreshing = true;
                currentPage = 1;
                queryCard();
                overTime();
            }
        });

        // Built before autoRefresh, because the refresh that follows starts MyThread, which sends
        // to this handler; the no-argument Handler constructor binds it to the calling thread's
        // Looper.
        customHandler = new CustomHandler(OverDateCardActivity.this);

        // Triggers onRefresh, so the first page loads through the same path as a manual pull.
        smartRefreshLayout.autoRefresh();
    }


    /**
     * Each call makes a new MyHandler wired to this activity and the refresh layout, and stores it
     * and its runnable in fields that MyThread reads to cancel the post.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, OverDateCardActivity.this, "OverDateCardActivity", null, smartRefreshLayout, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }


    public void queryCard() {
        new MyThread(OverDateCardActivity.this).start();
    }


    /**
     * Applies MyThread's results on the handler's thread; it does nothing if the activity has
     * already been collected.
     */
    static class CustomHandler extends Handler {
        WeakReference<OverDateCardActivity> mWeakReference;

        public CustomHandler(OverDateCardActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // A null obj comes from MyThread's error path; the list is then kept as it
                    // was, and only the refresh is finished.
                    if (msg.obj != null) {
                        mWeakReference.get().list.clear();
                        mWeakReference.get().list.addAll((List<CardBean.JsonResultBean.ListBean>) msg.obj);
                    }
                    mWeakReference.get().smartRefreshLayout.finishRefresh();
                    mWeakReference.get().commonAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // An empty but non-null list does not step currentPage back; only the null
                    // from the error path does, so the failed page is requested again on the next
                    // load-more.
                    if (msg.obj != null) {
                        mWeakReference.get().list.addAll((List<CardBean.JsonResultBean.ListBean>) msg.obj);
                    } else {
                        mWeakReference.get().currentPage--;
                    }
                    mWeakReference.get().smartRefreshLayout.finishLoadMore();
                    mWeakReference.get().commonAdapter.notifyDataSetChanged();
                    break;

            }
            // Runs after both cases, so the empty view follows the list size; rela_nonet is not
            // changed here.
            if (mWeakReference.get().list.size() == 0) {
                mWeakReference.get().rela_empty.setVisibility(View.VISIBLE);
            } else {
                mWeakReference.get().rela_empty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Performs one card/mycoupon request for the current page on its own thread and never touches
     * the shared list itself.
     */
    static class MyThread extends Thread {
        WeakReference<OverDateCardActivity> mWeakReference;

        public MyThread(OverDateCardActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            if (mWeakReference.get() == null) {
                return;
            }
            try {
                JSONObject obj = new JSONObject();
                JSONObject obj1 = new JSONObject();

                obj1.put("username", App.getUserName());
                // currentPage is read when the thread runs, so the value set by the gesture that
                // started it is the one sent.
                obj1.put("page", mWeakReference.get().currentPage);
                obj.put("data", obj1);

                String res = ServiceCore.doAppRequest("card/mycoupon", obj.toString());
                // Cancels the runnable posted by overTime once the request has come back, before
                // the reply is parsed.
                mWeakReference.get().myHandler.removeCallbacks(mWeakReference.get().run);
                CardBean cardBean = JSON.parseObject(res, CardBean.class);

                LogUtil.i("ExchangeGoodsBean", ",res:" + res);

                // Filtered here, but handed to the main thread, which changes the list.
                List<CardBean.JsonResultBean.ListBean> items = new ArrayList<>();
                // Both branches keep only the items whose end date is the same day as currentDay;
                // compare_date also returns 0 when a date fails to parse, so such items are kept.
                // The branches differ only in the message what.
                if (mWeakReference.get().refreshing) {
                    for (int i = 0; i < cardBean.getJsonResult().getList().size(); i++) {
                        if (mWeakReference.get().compare_date(mWeakReference.get().currentDay,
                                cardBean.getJsonResult().getList().get(i).getEndTime()) == 0)
                            items.add(cardBean.getJsonResult().getList().get(i));
                    }
                    mWeakReference.get().customHandler.sendMessage(mWeakReference.get().customHandler.obtainMessage(1, items));
                } else {
                    for (int i = 0; i < cardBean.getJsonResult().getList().size(); i++) {
                        if (mWeakReference.get().compare_date(mWeakReference.get().currentDay,
                                cardBean.getJsonResult().getList().get(i).getEndTime()) == 0)
                            items.add(cardBean.getJsonResult().getList().get(i));
                    }
                    mWeakReference.get().customHandler.sendMessage(mWeakReference.get().customHandler.obtainMessage(2, items));
                }
            } catch (Exception e) {
                // Any failure (request, parsing or a missing jsonResult) sends an empty message of
                // the matching kind, so the gesture still finishes; with obj null, a refresh keeps
                // the list and a load-more steps currentPage back.
                e.printStackTrace();
                OverDateCardActivity activity = mWeakReference.get();
                if (activity != null) {
                    activity.customHandler.sendEmptyMessage(activity.refreshing ? 1 : 2);
                }
            }
        }
    }

    /**
     * Returns 1, 0 or -1 as DATE1's day is after, equal to or before DATE2's day. Both strings are
     * parsed with yyyy-MM-dd, and DateFormat.parse(String) may stop before the end of the text, so
     * a value with a trailing time still gives its day. On any parse exception it returns 0, the
     * same as equal.
     */
    public int compare_date(String DATE1, String DATE2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() - dt2.getTime() > 0) {
                return 1;
            } else if (dt1.getTime() - dt2.getTime() == 0) {
                return 0;
            } else {
                return -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }
}
