/*
 * Shows the signed-in user's share earnings: a header with the cached balance and avatar, four
 * period buttons that swap cached totals into the summary views, tooltip popups, and a paged
 * commission list behind a toggle. The refresh or load-more listener sets refresh and curPage,
 * calls overTime, then starts MyThread. MyThread requests one page off the main thread and posts a
 * Runnable to mMyHandler. That Runnable merges the rows into month groups in bills, then sends
 * message 1, which ends the indicator and redraws the adapter. Most of initData reads App.sUser
 * and its JSON result directly, so both must be present before it runs.
 */
package com.zalterel.Pesticides.ac.shareformoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.MyWalletBean;
import com.zalterel.Pesticides.Bean.ShareBillBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.JiangJinTiXianActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.widget.CommonPopwinow;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each list row is one month group (ShareBillBean), and its convert method inflates one detail
 * view per record inside that row.
 */
public class MyShareActivity extends BaseActivity {
    RecyclerView recycleview;
    CommonAdapter myAdapter;
    /**
     * Backing list of the adapter. Only the Runnable posted by MyThread changes it, by clearing it
     * on refresh and appending month groups.
     */
    List<ShareBillBean> bills = new ArrayList<>();
    com.zalterel.Pesticides.util.MyHandler.MyRunnable run;
    com.zalterel.Pesticides.util.MyHandler myHandler;
    /**
     * True for a pull-to-refresh and false for a load-more. It decides whether bills is cleared,
     * whether a failure steps curPage back, and which indicator message 1 finishes.
     */
    boolean refresh;
    /**
     * Page number sent as "page". It is reset to 1 on refresh, incremented on load-more, and
     * decremented again when a load-more fails.
     */
    int curPage = 1;
    /**
     * Holds the most recently parsed response from MyThread. The list itself is built from the
     * thread's local copy.
     */
    MyWalletBean bean;
    List<MyWalletBean.JsonResultBean.ListBean> data = new ArrayList<>();
    /**
     * Built in initData and used by MyThread both to run the merge Runnable and to deliver message
     * 1.
     */
    MyHandler mMyHandler;
    SmartRefreshLayout smartRefreshLayout;
    TextView tv_today, tv_sevenday, tv_thirtday, tv_yesterday, tv_predict, tv_waitpaynum, tv_predictamount, tv_tip7, tv_tip8, tv_currentmonthmoney, tv_lastmonthmoney;
    private static final String TAG = "MyShareActivity";
    CircleImageView circleImageView;
    View view;
    RelativeLayout rela_total, rela_bill;
    LayoutInflater inflate;
    TextView tv_money, tv_notip;
    /**
     * Toggled by rela_tip. True shows the bill list (rela_bill), and false shows the totals
     * (rela_total).
     */
    boolean isDetail;
    CommonPopwinow commonPopwinow;
    ImageView img_predictpay, img_predictcul, img_sharemenu;

    @Override
    public void initData() {

        view = findViewById(R.id.include_toolbar);
        // Sizes the toolbar's status-bar spacer to the real status-bar height so the title sits
        // below it.
        view.findViewById(R.id.statusbar).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inflate = LayoutInflater.from(this);
        rela_total = (RelativeLayout) findViewById(R.id.rela_total);
        tv_tip8 = (TextView) findViewById(R.id.tv_tip8);
        tv_currentmonthmoney = (TextView) findViewById(R.id.tv_currentmonthmoney);
        tv_lastmonthmoney = (TextView) findViewById(R.id.tv_lastmonthmoney);
        tv_tip7 = (TextView) findViewById(R.id.tv_tip7);
        img_predictcul = (ImageView) findViewById(R.id.img_predictcul);
        // The label and its icon open the same text anchored to the same label. tv_tip8 and
        // img_predictcul use one string, and tv_tip7 and img_predictpay use another.
        tv_tip8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(tv_tip8, "\u7531\u5206\u4eab\u5e26\u6765\u7684\u60a8\u9009\u62e9\u65f6\u95f4\u5185\u7684\u4ed8\u6b3e\u91d1\u989d(\u4e0d\u5305\u542b\u672a\u652f\u4ed8\u5c3e\u6b3e\u7684\u8ba2\u5355\u91d1\u989d)\u4ea7\u751f\u7684\u4ed8\u6b3e\u9884\u4f30\u6536\u5165\u6570\u636e");
            }
        });
        img_predictcul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(tv_tip8, "\u7531\u5206\u4eab\u5e26\u6765\u7684\u60a8\u9009\u62e9\u65f6\u95f4\u5185\u7684\u4ed8\u6b3e\u91d1\u989d(\u4e0d\u5305\u542b\u672a\u652f\u4ed8\u5c3e\u6b3e\u7684\u8ba2\u5355\u91d1\u989d)\u4ea7\u751f\u7684\u4ed8\u6b3e\u9884\u4f30\u6536\u5165\u6570\u636e");
            }
        });
        img_predictpay = (ImageView) findViewById(R.id.img_predictpay);
        tv_tip7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(tv_tip7, "\u7531\u5206\u4eab\u5e26\u6765\u7684\u60a8\u9009\u62e9\u65f6\u95f4\u6bb5\u5185\u7684\u4ed8\u6b3e\u8ba2\u5355\u7b14\u6570\u3002(\u4e0d\u5305\u542b\u672a\u652f\u4ed8\u5c3e\u6b3e\u7684\u8ba2\u5355)");
            }
        });
        img_predictpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(tv_tip7, "\u7531\u5206\u4eab\u5e26\u6765\u7684\u60a8\u9009\u62e9\u65f6\u95f4\u6bb5\u5185\u7684\u4ed8\u6b3e\u8ba2\u5355\u7b14\u6570\u3002(\u4e0d\u5305\u542b\u672a\u652f\u4ed8\u5c3e\u6b3e\u7684\u8ba2\u5355)");
            }
        });
        img_sharemenu = (ImageView) findViewById(R.id.img_sharemenu);
        ((TextView) view.findViewById(R.id.tv_title)).setText("我的分享收益");

        circleImageView = (CircleImageView) findViewById(R.id.user_image);
        rela_bill = (RelativeLayout) findViewById(R.id.rela_bill);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_predict = (TextView) findViewById(R.id.tv_predict);
        tv_waitpaynum = (TextView) findViewById(R.id.tv_waitpaynum);
        tv_predictamount = (TextView) findViewById(R.id.tv_predictamount);
        // Balance and avatar come from the cached user object, not from a request.
        if (App.sUser != null & App.sUser.getJsonResult() != null) {
            tv_money.setText(String.valueOf(App.sUser.getJsonResult().getOyj()));
            Log.d(TAG, "分享金: " + String.valueOf(App.sUser.getJsonResult().getOyj()));
            Glide.with(context).load(App.sUser.getJsonResult().getHeadUrl()).into(circleImageView);
        }
        findViewById(R.id.tv_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyShareActivity.this, JiangJinTiXianActivity.class));
            }
        });
        // Each tap flips isDetail. Opening the list always calls autoRefresh, which goes through
        // onRefresh below, so the list reloads from page 1 every time it is shown.
        findViewById(R.id.rela_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDetail = !isDetail;
                if (isDetail) {
                    rela_bill.setVisibility(View.VISIBLE);
                    rela_total.setVisibility(View.GONE);
                    img_sharemenu.setImageDrawable(getResources().getDrawable(R.drawable.share_wallet_up));
                    smartRefreshLayout.autoRefresh();
                } else {
                    rela_total.setVisibility(View.VISIBLE);
                    rela_bill.setVisibility(View.GONE);
                    img_sharemenu.setImageDrawable(getResources().getDrawable(R.drawable.share_wallet_down));

                }
            }
        });
        findViewById(R.id.rela_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareOrderListActivity.class);
                startActivity(intent);
            }
        });
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_sevenday = (TextView) findViewById(R.id.tv_sevenday);
        tv_thirtday = (TextView) findViewById(R.id.tv_thirtday);
        // The period buttons make no request. Each highlights itself through changeBtn and copies
        // that period's cached values from App.sUser into tv_waitpaynum, tv_predict and
        // tv_predictamount, skipping any negative value.
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtn(0);
                if (App.sUser.getJsonResult().getZtNum() >= 0) {
                    tv_waitpaynum.setText(String.valueOf(App.sUser.getJsonResult().getOrderDaycommission()));
                }
                if (App.sUser.getJsonResult().getUserDaycommission() >= 0) {
                    tv_predict.setText(String.valueOf(App.sUser.getJsonResult().getUserDaycommission()));
                }
                if (App.sUser.getJsonResult().getUserDaycommission() >= 0) {
                    tv_predictamount.setText(String.valueOf(App.sUser.getJsonResult().getUserDaycommission()));
                }
            }
        });
        // Starts with "today" selected. These checks use > 0, so a zero value leaves the layout's
        // own text in place, while the click handlers also write zero.
        changeBtn(0);
        if (App.sUser.getJsonResult().getOrderDaycommission() > 0) {
            tv_waitpaynum.setText(String.valueOf(App.sUser.getJsonResult().getOrderDaycommission()));
        }
        if (App.sUser.getJsonResult().getUserDaycommission() > 0) {
            tv_predict.setText(String.valueOf(App.sUser.getJsonResult().getUserDaycommission()));
        }
        if (App.sUser.getJsonResult().getUserDaycommission() > 0) {
            tv_predictamount.setText(String.valueOf(App.sUser.getJsonResult().getUserDaycommission()));
        }
        tv_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtn(1);
                if (App.sUser.getJsonResult().getOrderYesterdaycommission() >= 0) {
                    tv_waitpaynum.setText(String.valueOf(App.sUser.getJsonResult().getOrderYesterdaycommission()));
                }
                if (App.sUser.getJsonResult().getUserYesterdaycommission() >= 0) {
                    tv_predict.setText(String.valueOf(App.sUser.getJsonResult().getUserYesterdaycommission()));
                }
                if (App.sUser.getJsonResult().getUserYesterdaycommission() >= 0) {
                    tv_predictamount.setText(String.valueOf(App.sUser.getJsonResult().getUserYesterdaycommission()));
                }
            }
        });
        tv_sevenday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtn(2);
                if (App.sUser.getJsonResult().getOrderWeekcommission() >= 0) {
                    tv_waitpaynum.setText(String.valueOf(App.sUser.getJsonResult().getOrderWeekcommission()));
                }
                if (App.sUser.getJsonResult().getUserWeekcommission() >= 0) {
                    tv_predict.setText(String.valueOf(App.sUser.getJsonResult().getUserWeekcommission()));
                }
                if (App.sUser.getJsonResult().getUserWeekcommission() >= 0) {
                    tv_predictamount.setText(String.valueOf(App.sUser.getJsonResult().getUserWeekcommission()));
                }
            }
        });
        // Month totals are written once here from the cached user and no button changes them.
        tv_currentmonthmoney.setText(String.valueOf(App.sUser.getJsonResult().getUserMonthcommission()));
        tv_lastmonthmoney.setText(String.valueOf(App.sUser.getJsonResult().getUserLastMonthcommission()));
        tv_thirtday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtn(3);
                if (App.sUser.getJsonResult().getOrderMonthcommission() >= 0) {
                    tv_waitpaynum.setText(String.valueOf(App.sUser.getJsonResult().getOrderMonthcommission()));
                }
                if (App.sUser.getJsonResult().getUserMonthcommission() >= 0) {
                    tv_predict.setText(String.valueOf(App.sUser.getJsonResult().getUserMonthcommission()));
                }
                if (App.sUser.getJsonResult().getUserMonthcommission() >= 0) {
                    tv_predictamount.setText(String.valueOf(App.sUser.getJsonResult().getUserMonthcommission()));
                }
            }
        });

        tv_notip = (TextView) findViewById(R.id.tv_notip);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.RefreshLayout);
        smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        // Created here so that its messages and posts run on the thread running initData, the same
        // one that draws the RecyclerView.
        mMyHandler = new MyHandler(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // On load-more, refresh=false makes the thread append and makes the handler call
                // finishLoadMore. curPage advances before the request and steps back if the
                // request fails.
                refresh = false;
                curPage++;
                overTime();
                new MyThread(MyShareActivity.this).start();
            }

            // Refresh restarts from page 1. The Runnable posted by MyThread clears bills before
            // adding the new page.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh = true;
                curPage = 1;
                overTime();
                new MyThread(MyShareActivity.this).start();

            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given bills itself, so changes to that list followed by
        // notifyDataSetChanged are what update the screen.
        myAdapter = new CommonAdapter<ShareBillBean>(context, R.layout.item_bill_layout, bills) {
            @Override
            protected void convert(ViewHolder holder, ShareBillBean bean, int position) {
                LinearLayout linearLayout = holder.getView(R.id.linear_content);
                holder.setText(R.id.tv_date, bean.getDate());
                // Rows are recycled, so the previous group's detail views are removed before this
                // group's are added.
                linearLayout.removeAllViews();

                // One detail view is inflated per record in the month group, in the order the
                // records were appended.
                for (int i = 0; i < bean.getBills().size(); i++) {
                    MyWalletBean.JsonResultBean.ListBean listBean = bean.getBills().get(i);
                    View view = inflate.inflate(R.layout.item_bill_detail_layout, null, false);
                    TextView tv_day = (TextView) view.findViewById(R.id.tv_day);
                    // Takes the day from an addTime shaped like "yyyy-MM-dd HH:mm:ss". The third
                    // dash-separated part is "dd HH:mm:ss", and its text before the space is "dd".
                    tv_day.setText(listBean.getAddTime().split("-")[2].split(" ")[0] + "日");
                    TextView tv_content = (TextView) view.findViewById(R.id.tv_money);
                    tv_content.setText("+" + String.valueOf(listBean.getNumber()));
                    TextView tv_balance = (TextView) view.findViewById(R.id.tv_balance);
                    tv_balance.setText("" + listBean.getCommission());
                    linearLayout.addView(view);
                }


            }
        };
        recycleview.setAdapter(myAdapter);


    }


    /**
     * Called before each request starts. It builds a fresh util MyHandler, hands it this activity,
     * TAG and the refresh layout, then posts its MyRunnable. MyThread later removes that runnable
     * from myHandler once the server answers.
     */
    public void overTime() {
        myHandler = new com.zalterel.Pesticides.util.MyHandler();
        myHandler.getInstence(myHandler, this, TAG, null, smartRefreshLayout, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Resets all four buttons to unselected shapes (first, middle, middle, end) with black text,
     * then gives only the chosen one its selected shape and white text. An index outside 0 to 3
     * leaves all four unselected.
     */
    public void changeBtn(int index) {
        tv_today.setBackground(getResources().getDrawable(R.drawable.shape_share_first_un));
        tv_yesterday.setBackground(getResources().getDrawable(R.drawable.shape_share_mid_un));
        tv_sevenday.setBackground(getResources().getDrawable(R.drawable.shape_share_mid_un));
        tv_thirtday.setBackground(getResources().getDrawable(R.drawable.shape_share_end_un));

        tv_today.setTextColor(getResources().getColor(R.color.black));
        tv_yesterday.setTextColor(getResources().getColor(R.color.black));
        tv_sevenday.setTextColor(getResources().getColor(R.color.black));
        tv_thirtday.setTextColor(getResources().getColor(R.color.black));
        switch (index) {
            case 0:
                tv_today.setBackground(getResources().getDrawable(R.drawable.shape_share_first));
                tv_today.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                tv_yesterday.setBackground(getResources().getDrawable(R.drawable.shape_share_mid));
                tv_yesterday.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tv_sevenday.setBackground(getResources().getDrawable(R.drawable.shape_share_mid));
                tv_sevenday.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                tv_thirtday.setBackground(getResources().getDrawable(R.drawable.shape_share_end));
                tv_thirtday.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_my_share;
    }

    /**
     * Creates a new CommonPopwinow for each call, one third of the screen width wide, with the
     * given text in tv_content. It is shown at the bottom of the anchor view with offsets 20 and
     * 0.
     */
    public void showMoreDialog(final TextView view, final String content) {
        int w = DisplayUtil.getScreenWidth(context) / 3;
        commonPopwinow = new CommonPopwinow(context, R.layout.pop_club_more_layout, w, 390) {
            @Override
            protected void initView() {
                ((TextView) (getContentView().findViewById(R.id.tv_content))).setText(content);
            }

            @Override
            protected void initEvent() {

            }
        };
        commonPopwinow.showBashOfAnchor(view, new CommonPopwinow.LayoutGravity(CommonPopwinow.LayoutGravity.TO_BOTTOM), 20, 0);
        commonPopwinow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Static class with a weak reference, so queued messages do not keep a finished activity
     * alive. Once the activity is gone, every message is ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<MyShareActivity> mWeakReference;

        public MyHandler(MyShareActivity activity) {
            mWeakReference = new WeakReference<MyShareActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                // Message 1 is sent after every request, both on success and on failure, so the
                // refresh or load-more indicator is always finished.
                if (msg.what == 1) {
                    // An empty list shows tv_notip. That happens, for example, after a refresh
                    // whose response has counts of 0, because bills was cleared and nothing was
                    // added.
                    if (mWeakReference.get().bills.size() == 0) {
                        mWeakReference.get().tv_notip.setVisibility(View.VISIBLE);
                    } else {
                        mWeakReference.get().tv_notip.setVisibility(View.GONE);
                    }
                    // Reads refresh at delivery time, so it ends whichever indicator the latest
                    // request started.
                    if (mWeakReference.get().refresh) {
                        mWeakReference.get().smartRefreshLayout.finishRefresh();
                    } else {
                        mWeakReference.get().smartRefreshLayout.finishLoadMore();
                    }
                    mWeakReference.get().myAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Runs one network request per refresh or load-more. The weak reference lets the activity be
     * collected while the request is still blocking.
     */
    static class MyThread extends Thread {
        WeakReference<MyShareActivity> mWeakReference;

        public MyThread(MyShareActivity activity) {
            mWeakReference = new WeakReference<MyShareActivity>(activity);
        }

        @Override
        public void run() {
            super.run();

            if (mWeakReference.get() != null) {
                try {
                    // Request body has the form
                    // {"data":{"username":...,"yjing":"3","page":curPage}}, and page takes curPage
                    // as it is when the thread runs.
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("yjing", "3");
                    data.put("page", mWeakReference.get().curPage);
                    obj.put("data", data);
                    // Blocking call, which is why it runs on this background thread rather than in
                    // the listener.
                    String res = ServiceCore.doAppRequest("user/getcommissionlist", obj.toString());

                    // Removes the runnable queued by the latest overTime from myHandler once a
                    // response has arrived.
                    mWeakReference.get().myHandler.removeCallbacks(mWeakReference.get().run);

                    // walletBean is captured by the Runnable below and is the only parsed copy
                    // used to fill the list.
                    final MyWalletBean walletBean = JSON.parseObject(res, MyWalletBean.class);
                    mWeakReference.get().bean = JSON.parseObject(res, MyWalletBean.class);

                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj + ",res:" + res);

                    // bills is the adapter's list, so it is changed on the main thread, where the
                    // list is drawn, and message 1 follows the change there.
                    mWeakReference.get().mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may be gone by the time the post runs, so the weak
                            // reference is checked again.
                            if (mWeakReference.get() == null) {
                                return;
                            }
                            try {
                                // A refresh replaces the list. A load-more keeps it and merges the
                                // new page into it.
                                if (mWeakReference.get().refresh) {
                                    mWeakReference.get().bills.clear();
                                    mWeakReference.get().data.clear();
                                }

                                // A count of zero or below adds nothing, so a refresh then leaves
                                // the list empty, and a load-more leaves it unchanged while still
                                // advancing curPage.
                                if (walletBean.getJsonResult().getCounts() > 0) {//获取到了数据

                                    for (int i = 0; i < walletBean.getJsonResult().getList().size(); i++) {//遍历全部的数据
                                        String addTime = walletBean.getJsonResult().getList().get(i).getAddTime();
                                        // An addTime with fewer than two dashes throws here. Message
                                        // 1 after the catch below still finishes the refresh or
                                        // load-more indicator.
                                        String monthLabel = addTime.split("-")[0] + "年" + addTime.split("-")[1] + "月";


                                        ShareBillBean bill = null;

                                        //在本地所有的账单中进行查找，是否存在当前月的bill,若存在的话，就直接加入这个bill
                                        boolean isExit = false;
                                        // Matches on the label text. A record whose month already
                                        // has a group, including one from an earlier page, joins
                                        // that group rather than starting a new row.
                                        for (int j = 0; j < mWeakReference.get().bills.size(); j++) {
                                            if (mWeakReference.get().bills.get(j).getDate().equals(monthLabel)) {
                                                isExit = true;
                                                mWeakReference.get().bills.get(j).getBills().add(walletBean.getJsonResult().getList().get(i));
                                            }
                                        }

                                        // The first record of an unseen month creates its group at
                                        // the end of bills. Groups therefore appear in the order
                                        // their first record arrived.
                                        if (!isExit) {//如果本地没有这个账单，则进行创建
                                            bill = new ShareBillBean();
                                            bill.setDate(monthLabel);
                                            bill.getBills().add(walletBean.getJsonResult().getList().get(i));
                                            mWeakReference.get().bills.add(bill);
                                        }
                                    }


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Only a failed load-more steps curPage back, so that the next
                                // load-more asks for the same page again. A refresh keeps page 1.
                                if (!mWeakReference.get().refresh) mWeakReference.get().curPage--;
                            }
                            // Sent after the merge, inside this post, so the handler sees the
                            // finished list when it redraws.
                            mWeakReference.get().mMyHandler.sendEmptyMessage(1);
                        }
                    });

                } catch (Exception e) {
                    // Request building, the network call or parsing failed. No Runnable was
                    // posted, so the list stays as it was.
                    e.printStackTrace();
                    if (!mWeakReference.get().refresh) mWeakReference.get().curPage--;
                    // Ends the indicator started by the listener even though nothing was loaded.
                    mWeakReference.get().mMyHandler.sendEmptyMessage(1);
                }
            }
        }
    }

}
