/*
 * Shows the signed-in user's coupons in a paged pull-to-refresh list. When the screen is opened
 * with a cart id, the user can also pick one coupon to return to the caller. A refresh or
 * load-more gesture sets refreshing and currentPage, starts MyThread for the network request, and
 * posts a MyRunnable through overTime. MyThread runs off the calling thread and hands its page of
 * results to CustomHandler. CustomHandler replaces or extends the shared list, ends the indicator
 * and toggles the empty view. A result code of 10000 from the coupon centre starts a fresh
 * refresh.
 */
package com.zalterel.Pesticides.ac.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardActivity extends BaseActivity {

    View headview;
    RecyclerView recycleview;
    CommonAdapter commonAdapter;
    RelativeLayout rela_nonet;
    RelativeLayout rela_empty;
    CustomHandler customHandler;
    /**
     * True for a pull-to-refresh and false for a load-more. MyThread reads it to choose message 1
     * (replace) or 2 (append), so it is set before queryCard starts.
     */
    boolean refreshing;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list of the adapter. It is changed only inside CustomHandler, and its size decides
     * whether the empty view is shown.
     */
    List<CardBean.JsonResultBean.ListBean> list = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1. Load-more increments it before the request,
     * and CustomHandler decrements it again when a load-more brings back no list.
     */
    int currentPage = 1;
    /**
     * Compared directly with a coupon's threshold after that threshold is divided by 100. It stays
     * 0 when the caller passes no such extra.
     */
    double orderamount = 0;
    /**
     * When null or empty, the list is browse-only: no click listener is set on items, so no coupon
     * can be returned.
     */
    String cartId;
    /**
     * Replaced on each overTime call. MyThread removes run from myHandler once the server answers.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    @Override
    public void initData() {
        // Both extras are optional: orderamount falls back to 0 and cartId to null.
        if (getIntent() != null) {
            orderamount = getIntent().getDoubleExtra("orderamount", 0);
            cartId = getIntent().getStringExtra("cartId");
        }

        headview = findViewById(R.id.include_toolbar);
        View statusbar = headview.findViewById(R.id.statusbar);
        // Sizes the toolbar's status bar spacer to the device's status bar height.
        int height = DisplayUtil.getStatusBarHeight(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        statusbar.setLayoutParams(layoutParams);
        headview.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) headview.findViewById(R.id.tv_title)).setText("优惠券");

        TextView tv_right = (TextView) headview.findViewById(R.id.tv_right);
        tv_right.setText("优惠券中心");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1000 is not checked on return; onActivityResult reacts only to
                // result code 10000.
                startActivityForResult(new Intent(CardActivity.this, CardMarketActivity.class), 1000);
            }
        });

        recycleview = findViewById(R.id.recycleview);
        View view = findViewById(R.id.include_empty);
        rela_nonet = view.findViewById(R.id.rela_nonet);
        rela_empty = view.findViewById(R.id.rela_empty);

        smartRefreshLayout = findViewById(R.id.RefreshLayout);

        findViewById(R.id.tv_overdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CardActivity.this, OverDateCardActivity.class));
            }
        });

        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        commonAdapter = new CommonAdapter<CardBean.JsonResultBean.ListBean>(context, R.layout.item_card_layout, list) {
            @Override
            protected void convert(ViewHolder holder, CardBean.JsonResultBean.ListBean listBean, int position) {

                ImageView img_time = (ImageView) holder.getView(R.id.img_time);
                ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
                ImageView img_desc = (ImageView) holder.getView(R.id.img_desc);

                // Only NORMAL and CONSUMED set drawables and colours here. Any other status
                // changes none of them.
                if (listBean.getUserCardStatus().equalsIgnoreCase("NORMAL")) {
                    img_time.setImageDrawable(getResources().getDrawable(R.drawable.time));
                    holder.setTextColor(R.id.tv_date, getResources().getColor(R.color.bgColor6));
                    img_desc.setImageDrawable(getResources().getDrawable(R.drawable.yhq_wenben));
                    holder.setTextColor(R.id.tv_tips, getResources().getColor(R.color.bgColor6));
                    img_bg.setImageDrawable(getResources().getDrawable(R.drawable.card_bg_top));
                } else if (listBean.getUserCardStatus().equalsIgnoreCase("CONSUMED")) {
                    img_time.setImageDrawable(getResources().getDrawable(R.drawable.wxq_shijian));
                    holder.setTextColor(R.id.tv_date, getResources().getColor(R.color.bgcolor4));
                    img_desc.setImageDrawable(getResources().getDrawable(R.drawable.wxq_wenben));
                    holder.setTextColor(R.id.tv_tips, getResources().getColor(R.color.bgcolor4));
                    img_bg.setImageDrawable(getResources().getDrawable(R.drawable.card_bg_top_grey));
                }

                // The amount is divided by 100.0 for display, so 500 is shown as "¥ 5.0".
                holder.setText(R.id.tv_price, "¥ " + listBean.getReduceCost() / 100.0);
                holder.setText(R.id.tv_desc, listBean.getTitle());
                holder.setText(R.id.tv_date, String.format("有效期：%s-%s", listBean.getBeginTime(), listBean.getEndTime()));
                holder.setText(R.id.tv_tips, listBean.getTips());
                // Item clicks are wired only when a non-empty cart id was passed in.
                if (!(cartId == null || cartId.length() <= 0)) {
                    holder.setOnClickListener(R.id.linear_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listBean.getIsAccept() == 1) {
                                // The threshold is divided by 100 and rounded half-up to two
                                // decimals, so convertx 1999 becomes 19.99. An orderamount of
                                // 19.99 or more returns the coupon, while 19.98 shows the
                                // threshold toast.
                                BigDecimal convertx = new BigDecimal(listBean.getConvertx()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                                if (orderamount >= convertx.doubleValue()) {
                                    Intent intent = new Intent();
                                    intent.putExtra("card", listBean);
                                    // Result code 2000 with the chosen coupon under "card" goes
                                    // back to the caller, and then the screen closes.
                                    setResult(2000, intent);
                                    finish();
                                } else {
                                    ToastUtils.showToast(CardActivity.this, "该订单价格不符合满减条件！");
                                }
                            } else {
                                ToastUtils.showToast(CardActivity.this, "该卡券不符合使用条件!");
                            }

                        }
                    });
                }
            }
        };

        recycleview.setAdapter(commonAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The flag and the page are updated before queryCard because MyThread reads both
                // when it runs.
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

        // customHandler has to exist before autoRefresh starts the first request, because MyThread
        // sends every reply through it.
        customHandler = new CustomHandler(this);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_card;
    }

    /**
     * Each call creates a new MyHandler, gives it this activity and the refresh layout, and posts
     * a MyRunnable on it. The fields then hold that latest pair, which MyThread removes when the
     * request returns.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "CardActivity", null, smartRefreshLayout, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Each call starts a new MyThread, which reads refreshing, currentPage and cartId from the
     * activity when it runs.
     */
    public void queryCard() {
        new MyThread(this).start();
    }

    /**
     * Holds the activity only weakly, and does nothing if the activity is already gone when the
     * thread starts.
     */
    static class MyThread extends Thread {

        WeakReference<CardActivity> mWeakReference;

        public MyThread(CardActivity cardActivity) {
            mWeakReference = new WeakReference<>(cardActivity);
        }

        @Override
        public void run() {
            super.run();
            if (mWeakReference.get() != null) {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    // The request body is {"data":{username, storeId, cartId, page}}. With
                    // org.json, putting a null cartId leaves that key out.
                    jsonObject.put("username", App.getUserName());
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("cartId", mWeakReference.get().cartId);
                    jsonObject.put("page", mWeakReference.get().currentPage);
                    object.put("data", jsonObject);
                    String res = ServiceCore.doAppRequest("card/mycoupon", object.toString());
                    // The null check covers a request that returns before overTime has set
                    // myHandler and run, since overTime is called after queryCard.
                    if (mWeakReference.get().myHandler != null && mWeakReference.get().run != null) {
                        mWeakReference.get().myHandler.removeCallbacks(mWeakReference.get().run);
                    }
                    // A parse failure or a null result lands in the catch, which still sends a
                    // message so the refresh or load-more indicator finishes.
                    CardBean cardBean = com.alibaba.fastjson.JSON.parseObject(res, CardBean.class);
                    LogUtil.i("ExchangeGoodsBean", ",res:" + res);
                    // A null list is passed on as a null message object, which CustomHandler
                    // treats the same as a failed request.
                    List<CardBean.JsonResultBean.ListBean> items = cardBean.getJsonResult().getList();
                    if (mWeakReference.get().refreshing) {
                        // The results are handed to the main thread, which changes the list and
                        // notifies the adapter.
                        mWeakReference.get().customHandler.sendMessage(mWeakReference.get().customHandler.obtainMessage(1, items));
                    } else {
                        mWeakReference.get().customHandler.sendMessage(mWeakReference.get().customHandler.obtainMessage(2, items));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CardActivity activity = mWeakReference.get();
                    if (activity != null) {
                        // The empty message carries no object, so CustomHandler keeps the current
                        // list and, for a load-more, steps currentPage back.
                        activity.customHandler.sendEmptyMessage(activity.refreshing ? 1 : 2);
                    }
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that runs initData, where the adapter and views are
     * touched. It is the only place that changes list or ends the indicators.
     */
    static class CustomHandler extends Handler {
        WeakReference<CardActivity> mWeakReference;

        public CustomHandler(CardActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                switch (msg.what) {
                    case 1:
                        // A null object leaves the list as it was, but the refresh indicator still
                        // finishes.
                        if (msg.obj != null) {
                            mWeakReference.get().list.clear();
                            mWeakReference.get().list.addAll((List<CardBean.JsonResultBean.ListBean>) msg.obj);
                        }
                        mWeakReference.get().smartRefreshLayout.finishRefresh();
                        mWeakReference.get().commonAdapter.notifyDataSetChanged();
                        break;

                    case 2:
                        if (msg.obj != null) {
                            mWeakReference.get().list.addAll((List<CardBean.JsonResultBean.ListBean>) msg.obj);
                        } else {
                            // Undoes the increment from onLoadMore. For example, if page 3 fails,
                            // currentPage goes back to 2 and the next load-more asks for 3 again.
                            mWeakReference.get().currentPage--;
                        }
                        mWeakReference.get().smartRefreshLayout.finishLoadMore();
                        mWeakReference.get().commonAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                // Runs after every message, including failures, so the empty view always follows
                // the list size.
                if (mWeakReference.get().list.size() == 0) {
                    mWeakReference.get().rela_empty.setVisibility(View.VISIBLE);
                } else
                    mWeakReference.get().rela_empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 10000 is the result CardMarketActivity sets after a successful claim. Any request code
        // is accepted here.
        if (resultCode == 10000) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
