/*
 * Loads one order from the server and shows its goods, addresses, times and prices, then offers
 * the actions the order's status codes allow, such as cancel, pay, pickup code, delivery or
 * logistics view, confirm receipt, delete, cancel refund, review and per-item refund or
 * after-sale. initData starts MyThread, which fetches the order on a background thread, stores it
 * in orderdetail and posts message 11 to mHandler. The handler then runs setData to fill the views
 * and wire btn1/btn2, and queryConf to fetch the system config used for the delivery-time line.
 * Order actions and payments run on worker threads (changeOrderState, continueBuy, startAliPay)
 * and report back only through mHandler message codes, so every view change happens on the main
 * thread. Payment outcomes also arrive through the two pay broadcasts, which open PayStateActivity
 * and close this screen.
 */
package com.zalterel.Pesticides.ac.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalterel.Pesticides.Bean.CancelOrderBean;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.ItemBean;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.Bean.OrderInfo;
import com.zalterel.Pesticides.Bean.PayBean;
import com.zalterel.Pesticides.Bean.SystemConfBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.shop.CancelOrderActivity;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;
import com.zalterel.Pesticides.ac.shop.CommodityMiaoShaDetailActivity;
import com.zalterel.Pesticides.ac.user.MeLookDeliveryInfoActivity;
import com.zalterel.Pesticides.ac.user.OneCentLuckDetailActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MapUtils;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.util.Md5Utils;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.TimeUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.common.InputPayPasswordDialog;
import com.zalterel.Pesticides.widget.common.MapDialog;
import com.zalterel.Pesticides.widget.common.MyPoiCodedialog;
import com.zalterel.Pesticides.widget.common.PayDialog;
import com.zalterel.Pesticides.widget.common.PayPwdEditText;
import com.zalterel.Pesticides.widget.common.PayPwdErrDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Log tag, also handed to both MyHandler watchdogs.
     */
    private static final String TAG = "OrderDetailActivity";

    private RelativeLayout buttonlayout;
    /**
     * The two action buttons have no fixed meaning; setData sets their text and click listener
     * from the order's payStatus, shippingStatus, orderStatus and state.
     */
    private Button btn2, btn1;
    private TextView paytime;
    /**
     * Label and value pair that shows either the delivery store (state 3 or 4) or the pickup store
     * (state 2); left as in the layout for other states.
     */
    TextView state_hint;
    /**
     * Delivery-fee label and amount, made visible by setData only for state 3 or 4 orders.
     */
    TextView tv_deliverpricetip;
    TextView tv_deliverprice;
    TextView state_hint1;
    private TextView createtime, ordernum, delivery_time;
    private TextView totalprice;
    private RecyclerView rec;
    private TextView recaddress, recphone, recname;
    private ImageView locimg;
    private TextView orderstate;
    private HeadLayout headview;
    /**
     * Order fetched by MyThread on a worker thread and read later by the handler and click
     * listeners; null until message 11 arrives, so the pay-result paths check it before use.
     */
    OrderDetail orderdetail;
    /**
     * Taken from the "orderid" extra or, when no usable id or number is passed, from the allBean
     * extra; MyThread sends it in preference to ordernumber.
     */
    String orderid;
    /**
     * Created on the first tap of the pickup-code button and reused afterwards, so later taps show
     * the same dialog with the data captured then.
     */
    MyPoiCodedialog myPoiCodedialog;
    MapDialog mapDialog;
    /**
     * Last option picked in PayDialog; it survives between openings of the dialog, and while it is
     * null the dialog's OK button only closes the dialog.
     */
    ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX paytype;
    /**
     * Password dialog for payment type 1; handler case 5 dismisses it on success or on a
     * non-password error, and clears its digits on a password error.
     */
    InputPayPasswordDialog inputPwd;
    /**
     * Wait dialog for the initial fetch; dismissed by handler case 11 or by MyThread's failure
     * path, and also handed to the first watchdog.
     */
    Dialog dialog;
    /**
     * Copied from the fetched order by MyThread; the item adapter uses it to pick cash or points
     * pricing and whether rows open a product page.
     */
    int isIntegral;
    String ordernumber;
    String storelogo;
    String storename;
    /**
     * Watchdog for the order fetch; MyThread removes run from it as soon as the server answers.
     */
    MyHandler myHandler;
    /**
     * Watchdog for continueBuy; the payment thread removes run1 from it as soon as the server
     * answers.
     */
    MyHandler myHandler1;
    MyHandler.MyRunnable run;
    MyHandler.MyRunnable run1;
    /**
     * Amount handed to PayStateActivity and CancelOrderActivity; setData sets it to the total
     * points or the order amount, and the pay buttons reset it to the order amount before paying.
     */
    double totalPrice;
    /**
     * Raw allBean extra, read only when neither an order id nor an order number was passed.
     */
    Object curPageData;
    /**
     * Entry source from the intent; 1000 and 1001 hide the per-item refund and after-sale buttons,
     * and change where a tapped item leads.
     */
    int entrytype = -1;

    /**
     * Payment API handle created in initData and used only by toWxPay.
     */
    private IWXAPI api;

    /**
     * From the "caninteger" extra, or from the first goods item of allBean for points orders; this
     * class only logs it.
     */
    int caninteger;

    /**
     * Wait dialog for order actions and payments; handler cases 3, 4, 5 and 6 dismiss it, each
     * after a null check.
     */
    private Dialog waitDialog;
    /**
     * Created as a field initializer while the activity is built on the main thread, so it runs
     * messages on the main looper; every worker thread in this class reports through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            // arg1 carries the action number chosen by the caller of changeOrderState: 1 after
            // cancelling, 9 after confirming receipt, 10 after deleting and 11 after cancelling a
            // refund; each shows its toast and closes the screen.
            case 3: //退货、取消成功
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                if (msg.arg1 == 1) {
                    ToastUtils.showToast(getApplicationContext(), "取消订单成功");
                    finish();
                } else if (msg.arg1 == 2) {
                    ToastUtils.showToast(getApplicationContext(), "申请退货已提交");
                    finish();
                }
                if (msg.arg1 == 9) {
                    ToastUtils.showToast(getApplicationContext(), "确认收货成功");
                    finish();
                }

                if (msg.arg1 == 10) {
                    ToastUtils.showToast(getApplicationContext(), "订单删除成功");
                    finish();
                }

                if (msg.arg1 == 11) {
                    ToastUtils.showToast(getApplicationContext(), "订单已经取消退款");
                    finish();
                }

                break;
            case 4:  //退货、取消失败
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                // On a server error obj holds the server's message; when changeOrderState caught
                // an exception obj is null, so the generic "network error" toast is shown, and the
                // screen stays open in both cases.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    ToastUtils.showToast(getApplicationContext(), msg.obj.toString());
                } else {
                    ToastUtils.showToast(getApplicationContext(), "网络异常");
                }
                break;
            // arg1 is the payment type passed to continueBuy: 3 starts Alipay, 9 starts the WeChat
            // payment, and 1 is a balance payment already settled by the server; any other type
            // only closes the wait dialog.
            case 5: //继续支付
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                Log.d(TAG, "支付方式: " + msg.arg1);
                PayBean payBean = (PayBean) msg.obj;
                if (msg.arg1 == 3) { // 支付宝支付
                    startAliPay(payBean.getJsonResult().getPay_param());
                } else if (msg.arg1 == 9) { // 微信支付
                    // pay_param is a JSON string whose nested "params" object must hold prepayid,
                    // noncestr, timestamp and sign; a missing key throws JSONException and shows
                    // "server data error".
                    String orderInfo = payBean.getJsonResult().getPay_param();
                    try {
                        JSONObject json = new JSONObject(orderInfo);
                        JSONObject params = json.getJSONObject("params");
                        toWxPay(params.getString("prepayid"), params.getString("noncestr")
                                , params.getString("timestamp"), params.getString("sign"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(getApplicationContext(), "服务器数据错误");
                    }
                } else if (msg.arg1 == 1) {
                    // Code 0 means the balance payment went through, so the screen is replaced by
                    // PayStateActivity with type 1.
                    if (payBean.getCode() == 0) {
                        inputPwd.dismiss();
                        Intent intent1 = new Intent(OrderDetailActivity.this, PayStateActivity.class);
                        intent1.putExtra("type", 1);
                        // The double is turned into a float through its text form, e.g. 12.5
                        // becomes "12.5" and then 12.5f.
                        intent1.putExtra("pirce", Float.parseFloat(String.valueOf(totalPrice)));
                        if (orderdetail != null) {
                            intent1.putExtra("orderid", String.valueOf(orderdetail.getJsonResult().getOrderId()));
                            intent1.putExtra("storelogo", orderdetail.getJsonResult().getStoreLogoUrl());
                            intent1.putExtra("storename", orderdetail.getJsonResult().getStoreName());
                        }
                        startActivity(intent1);
                        finish();
                    } else {
                        // Codes 10011 and 10013 keep the password dialog open and show the retry
                        // dialog, whose re-edit button clears the typed digits so the user can try
                        // again; other codes close the password dialog and show the server
                        // message.
                        if (payBean.getCode() == 10011 || payBean.getCode() == 10013) {
                            PayPwdErrDialog payPwdErrDialog = new PayPwdErrDialog(OrderDetailActivity.this);
                            payPwdErrDialog.show();
                            payPwdErrDialog.getReEdit().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inputPwd.getPayPwdEditText().clearText();
                                    payPwdErrDialog.dismiss();
                                }
                            });
                        } else {
                            inputPwd.dismiss();
                            ToastUtils.showToast(OrderDetailActivity.this, payBean.getMsg());
                        }
                    }
                }
                break;
            // Sent by continueBuy after an exception and by changeOrderState when no user is
            // signed in; it only closes the wait dialog, with no toast.
            case 6:
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                break;
            case -100:
                Log.d(TAG, "支付回调: ");
                // Result map from PayTask.payV2, posted by startAliPay.
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                for (String key : map.keySet()) {
                }

                // 状态 9000（支付成功）跳转到 type 1，其余跳转到 type 2
                if (!((String) map.get("resultStatus")).equals("9000")) {
                    // Any status other than 9000 opens PayStateActivity with type 2, so a
                    // cancelled or failed Alipay payment still leaves this screen.
                    Intent intent1 = new Intent(OrderDetailActivity.this, PayStateActivity.class);
                    intent1.putExtra("type", 2);
                    intent1.putExtra("pirce", Float.parseFloat(String.valueOf(totalPrice)));
                    if (orderdetail != null) {
                        intent1.putExtra("orderid", String.valueOf(orderdetail.getJsonResult().getOrderId()));
                        intent1.putExtra("storelogo", orderdetail.getJsonResult().getStoreLogoUrl());
                        intent1.putExtra("storename", orderdetail.getJsonResult().getStoreName());
                    }
                    startActivity(intent1);
                    finish();
                } else {
                    Intent intent1 = new Intent(OrderDetailActivity.this, PayStateActivity.class);
                    intent1.putExtra("type", 1);
                    intent1.putExtra("pirce", Float.parseFloat(String.valueOf(totalPrice)));
                    if (orderdetail != null) {
                        intent1.putExtra("orderid", String.valueOf(orderdetail.getJsonResult().getOrderId()));
                        intent1.putExtra("storelogo", orderdetail.getJsonResult().getStoreLogoUrl());
                        intent1.putExtra("storename", orderdetail.getJsonResult().getStoreName());
                    }
                    startActivity(intent1);
                    finish();
                }

                break;
            case 3000:
                // Config fetched by queryConf; this message is only posted after case 11 has run,
                // so orderdetail is already set here.
                SystemConfBean obj = (SystemConfBean) msg.obj;
                if (orderdetail.getJsonResult().getState() == 3) {
                    try {

                        // caseStatus 4 hides the delivery line for state 3 orders; otherwise an
                        // estimate is built from the pay time.
                        if (orderdetail.getJsonResult().getCaseStatus() == 4) {
                            delivery_time.setVisibility(View.GONE);
                        } else {
                            String pay_time = orderdetail.getJsonResult().getPayTime();

                            // parse(String) need not consume the whole text, so a pay time with
                            // trailing seconds still parses; text shorter than this pattern
                            // throws, and the catch below leaves the line as it was.
                            SimpleDateFormat pay = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date payTime = pay.parse(pay_time);
                            String psTime = TimeUtil.getDateTomorrow(payTime, "MM月dd日");
                            // Reads "Delivery time: needs a transfer from the central warehouse,
                            // expected %s".
                            String time = String.format("送达时间：需要总仓调货，预计%s送达", psTime);
                            delivery_time.setText(time);
                            delivery_time.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (orderdetail.getJsonResult().getState() == 4) {
                    try {
                        if (orderdetail.getJsonResult().getCaseStatus() == 4) {
                            delivery_time.setVisibility(View.GONE);
                        } else {
                            //预计送达时间
                            String pay_time = orderdetail.getJsonResult().getPayTime();
                            // Adds the configured sys_delivery_time hours to the pay time, e.g. a
                            // pay time of 10:00:00 with a setting of 2 gives 12:00:00 on the same
                            // day.
                            String newDate = addDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pay_time), obj.getJsonResult().getSysconfig().getSys_delivery_time(), "yyyy-MM-dd HH:mm:ss");
                            String time = String.format("送达时间：预计%s送达", newDate);
                            delivery_time.setText(time);
                            delivery_time.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (orderdetail.getJsonResult().getState() == 2) {
                    // Pickup orders (state 2) never show a delivery estimate; states other than 2,
                    // 3 and 4 leave the line as the layout set it.
                    delivery_time.setVisibility(View.GONE);
                }

                break;
            case 11:
                // setData renders first; queryConf then starts the config request whose message
                // 3000 fills the delivery line, and the initial wait dialog closes last.
                setData(orderdetail);
                queryConf();
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void initData() {

        // The app id used here must match request.appId in toWxPay.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        buttonlayout = (RelativeLayout) findViewById(R.id.button_layout);
        btn2 = (Button) findViewById(R.id.btn2);
        btn1 = (Button) findViewById(R.id.btn1);
        paytime = (TextView) findViewById(R.id.pay_time);        //付款时间
        //State_hint,自提门店：,state_hint1
        state_hint = (TextView) findViewById(R.id.state_hint);
        tv_deliverpricetip = (TextView) findViewById(R.id.tv_deliverpricetip);
        tv_deliverprice = (TextView) findViewById(R.id.tv_deliverprice);
        state_hint1 = (TextView) findViewById(R.id.state_hint1);
        createtime = (TextView) findViewById(R.id.create_time);
        ordernum = (TextView) findViewById(R.id.order_num);      //订单编号
        delivery_time = (TextView) findViewById(R.id.delivery_time);  //送达时间


        totalprice = (TextView) findViewById(R.id.total_price);
        rec = (RecyclerView) findViewById(R.id.rec);
        recaddress = (TextView) findViewById(R.id.rec_address);
        recphone = (TextView) findViewById(R.id.rec_phone);
        recname = (TextView) findViewById(R.id.rec_name);
        locimg = (ImageView) findViewById(R.id.loc_img);
        orderstate = (TextView) findViewById(R.id.order_state);
        headview = (HeadLayout) findViewById(R.id.head_view);

        orderid = getIntent().getStringExtra("orderid");
        // -1 when the caller passes no entry type, which leaves the item rows' buttons and
        // navigation on their default rules.
        entrytype = getIntent().getIntExtra("entrytype", -1);

        ordernumber = getIntent().getStringExtra("ordernumber");
        storelogo = getIntent().getStringExtra("storelogo");
        storename = getIntent().getStringExtra("storename");
        caninteger = getIntent().getIntExtra("caninteger", -1);
        LogUtil.i("ExchangeGoodsBean", "orderid:" + orderid + "，storelogo:" + storelogo + "，storename:" + storename);
        // Registered here and unregistered in onDestroy; the same payBroadcastReceiver instance
        // must be used in both places.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACCTION_PAY_SUCCESS);
        intentFilter.addAction(ACCTION_PAY_OTHER);
        registerReceiver(payBroadcastReceiver, intentFilter);


        //判断orderid或ordernumber是否有效

        if ((orderid != null && orderid.length() > 0 && !orderid.equalsIgnoreCase("null")) ||
                (ordernumber != null && ordernumber.length() > 0 && !ordernumber.equalsIgnoreCase("null"))) {

            // Either a usable orderid or a usable ordernumber is enough, where usable means
            // non-empty and not the text "null"; e.g. orderid "null" with ordernumber "A1" passes,
            // and MyThread then queries by order number.
            dialog = DialogUtil.showWaitDialog(this);
            // overTime must run before MyThread starts, because the thread calls removeCallbacks
            // on myHandler and run.
            overTime();
            new MyThread(this).start();
        } else {
            //通过allBean 解析数据，并赋值
            curPageData = getIntent().getSerializableExtra("allBean");
            OrderInfo.JsonResultBean.AllBean.ListBeanX listBean = (OrderInfo.JsonResultBean.AllBean.ListBeanX) curPageData;
            listBean.getShippingStatus();
            orderid = String.valueOf(listBean.getOrderId());
            storelogo = listBean.getStoreLogoUrl();
            storename = listBean.getStoreName();
            // For points orders caninteger comes from the first goods entry, and only when the
            // list is not empty.
            if (listBean.getIsIntegral() == 1) {
                if (listBean.getList().size() > 0) {
                    caninteger = listBean.getList().get(0).getCanIntegral();
                }
            }
            LogUtil.i("ExchangeGoodsBean", "orderid:" + orderid + ",storelogo:" + storelogo + ",storename:" + storename + ",caninteger:" + caninteger);
            dialog = DialogUtil.showWaitDialog(this);
            overTime();
            new MyThread(this).start();

        }


    }

    /**
     * Starts MyHandler's runnable, bound to the initial wait dialog; MyThread removes this
     * runnable once the order request returns.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, TAG, null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);

    }

    /**
     * Renders the fetched order and chooses the button bar; it finishes the screen at once when
     * the goods list is null, because the adapter and several buttons index into that list.
     */
    public void setData(final OrderDetail data) {
        if (data.getJsonResult().getOrderGoods().getList() == null) {
            ToastUtils.showToast(getApplicationContext(), "服务器数据错误");
            finish();
            return;
        }
        createtime.setText("创建时间：" + data.getJsonResult().getAddTime());
        ordernum.setText("订单编号：" + data.getJsonResult().getOrderNumber());
        paytime.setText("付款时间：" + data.getJsonResult().getPayTime());        //付款时间
        // The delivery fee only appears for state 3 and 4 orders.
        if (data.getJsonResult().getState() == 3 || data.getJsonResult().getState() == 4) {
            tv_deliverpricetip.setText("配送费：");
            tv_deliverprice.setText("¥ " + data.getJsonResult().getOrderExpress());
            tv_deliverpricetip.setVisibility(View.VISIBLE);
            tv_deliverprice.setVisibility(View.VISIBLE);
        }

        // Stores are labelled "delivery store" for state 3 and 4 and "pickup store" for state 2;
        // other states keep the layout's hidden labels.
        if (data.getJsonResult().getState() == 3 || data.getJsonResult().getState() == 4) {
            state_hint.setText("配送门店：");
            state_hint1.setText(data.getJsonResult().getToStoreName());
            state_hint.setVisibility(View.VISIBLE);
            state_hint1.setVisibility(View.VISIBLE);

        } else if (data.getJsonResult().getState() == 2) {
            //自提门店 hint
            state_hint.setText("自提门店：");
            state_hint1.setText(data.getJsonResult().getToStoreName());
            state_hint.setVisibility(View.VISIBLE);
            state_hint1.setVisibility(View.VISIBLE);
        }
        orderstate.setText(data.getJsonResult().getOrderStatusDesc());
        recphone.setText(data.getJsonResult().getTel());
        recname.setText(data.getJsonResult().getConsignee());

        // A null, empty or literal "null" address is shown as blank.
        if (data.getJsonResult().getAddress() == null || data.getJsonResult().getAddress().length() <= 0 || data.getJsonResult().getAddress().equalsIgnoreCase("null")) {
            recaddress.setText("");
        } else {
            recaddress.setText(data.getJsonResult().getAddress());//具体地址
        }

        // A new adapter and layout manager are built on each call, so the list always reflects the
        // order passed in.
        myAdapter = new MySmallItemAdapter();
        LinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(this);
        // Points orders show total points and cash orders show the order amount, e.g. a cash order
        // with orderAmount 58.0 gives totalPrice 58.0.
        totalPrice = 0;
        LogUtil.i("ExchangeGoodsBean", "getIsIntegral:" + data.getJsonResult().getIsIntegral());
        if (data.getJsonResult().getIsIntegral() == 1) {
            //总积分
            totalPrice = data.getJsonResult().getTotalIntegral();
        } else {
            totalPrice += data.getJsonResult().getOrderAmount();  // app显示的总价就是ordamount
        }

        // Cash orders show the price only when payStatus is 2; points orders prefer the caller's
        // "price" extra text as given, and otherwise show "Points: " with the total.
        if (data.getJsonResult().getIsIntegral() == 0) {
            if (data.getJsonResult().getPayStatus() == 2) {
                totalprice.setText("¥ " + totalPrice);
            }
        } else {
            String integralExchange = getIntent().getStringExtra("price");
            if (integralExchange != null && integralExchange.length() > 0) {
                totalprice.setText(integralExchange);
            } else {
                totalprice.setText("积分：" + totalPrice);
            }

        }


        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(manager);
        rec.setAdapter(myAdapter);
        // The adapter also keeps the whole order, because its row buttons need the order's
        // statuses and type.
        myAdapter.setmData(data, data.getJsonResult().getOrderGoods().getList());

        // Unpaid orders (payStatus 1, shippingStatus not 6, orderStatus 1) get btn1 to cancel and
        // btn2 to pay.
        if (data.getJsonResult().getPayStatus() == 1 && data.getJsonResult().getShippingStatus() != 6
                && data.getJsonResult().getOrderStatus() == 1) { //未付款

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(OrderDetailActivity.this).setTitle("确认取消订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CancelOrderBean cancelOrderBean = new CancelOrderBean();
                                    // Status 6 with action 1 makes the handler show "order
                                    // cancelled" and close the screen.
                                    cancelOrderBean.setStatus(6);
                                    cancelOrderBean.setOrderId(data.getJsonResult().getOrderId());
                                    cancelOrderBean.setOrderNumber(data.getJsonResult().getOrderNumber());

                                    // waitDialog is replaced before the request so the handler
                                    // dismisses this dialog rather than an older one.
                                    waitDialog = DialogUtil.showWaitDialog(OrderDetailActivity.this);
                                    changeOrderState(cancelOrderBean, mHandler, 1);
                                    // This dialog is the confirm dialog passed to the listener,
                                    // not the activity's dialog field.
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lists the payment options the server sent with the order; picking one stores
                    // it in the paytype field, not in the local variable.
                    final PayDialog dialog = new PayDialog(OrderDetailActivity.this, R.style.MyDialogStyle, data.getJsonResult().getPaymentSettlement(),
                            new PayDialog.OnSelectPayListener() {
                                @Override
                                public void onSelect(ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX data) {
                                    paytype = data;
                                }
                            });
                    dialog.setPrice((float) totalPrice);
                    dialog.getOk().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // Nothing happens after OK until an option has been picked.
                            if (paytype != null) {
                                // Type 1 asks for a payment password; only a full 6-digit entry is
                                // sent, as Md5.Bit32 of the digits, and shorter entries are
                                // ignored.
                                if (paytype.getPaymentType() == 1) {
                                    inputPwd = new InputPayPasswordDialog(OrderDetailActivity.this);
                                    inputPwd.show();
                                    inputPwd.getPayPwdEditText().setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                                        @Override
                                        public void onFinish(String pwd) {
                                            if (pwd.length() == 6) {
                                                try {
                                                    waitDialog = DialogUtil.showWaitDialog(OrderDetailActivity.this);

                                                    // Reset to the cash amount even for points orders,
                                                    // so PayStateActivity receives the amount actually
                                                    // paid.
                                                    totalPrice = data.getJsonResult().getOrderAmount();
                                                    LogUtil.i("ExchangeGoodsBean", "totalPrice:" + totalPrice);
                                                    // State 1 and the money type of the chosen option
                                                    // are sent; the reply comes back as handler message
                                                    // 5 with arg1 set to the payment type.
                                                    continueBuy(data.getJsonResult().getOrderId(), paytype.getPaymentType(), paytype.getVirtualMoney().getMoneyType(),
                                                            1, Md5.Bit32(pwd), mHandler);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Other payment types send no password; continueBuy leaves
                                    // payPassword out when pwd is empty.
                                    totalPrice = data.getJsonResult().getOrderAmount();

                                    continueBuy(data.getJsonResult().getOrderId(),
                                            paytype.getPaymentType(), paytype.getVirtualMoney().getMoneyType(),
                                            1, "", mHandler);

                                }
                            }
                        }
                    });
                    dialog.show();
                }
            });
            buttonlayout.setVisibility(View.VISIBLE);
        } else if (data.getJsonResult().getShippingStatus() == 0 || data.getJsonResult().getShippingStatus() == 1 || data.getJsonResult().getShippingStatus() == 12) {

            if (data.getJsonResult().getState() == 2) {

                List<ItemBean> maps = new ArrayList<>();
                // Map apps found on the device are collected once per setData call; an empty list
                // makes the navigation button show a toast instead of a chooser.
                maps.addAll(MapUtils.getMapApk(this));
                buttonlayout.setVisibility(View.VISIBLE);
                btn2.setText("自提码");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pickup dialog is only built when the order has a delivery point;
                        // without one the button does nothing.
                        if (myPoiCodedialog == null) {
                            if (data.getJsonResult().getDeliveryPoi() != null) {
                                final double lat = data.getJsonResult().getDeliveryPoi().getLatitude();
                                final double lng = data.getJsonResult().getDeliveryPoi().getLongitude();
                                final String name = data.getJsonResult().getDeliveryPoi().getName();
                                myPoiCodedialog = new MyPoiCodedialog(OrderDetailActivity.this, R.style.MyDialogStyle2
                                        , data.getJsonResult().getOrderNumber()
                                        , data.getJsonResult().getPickupPwd()
                                        , data.getJsonResult().getDeliveryPoi().getAddr()
                                        , data.getJsonResult().getDeliveryPoi().getName()
                                        , new MyPoiCodedialog.OnNavigation() {
                                    @Override
                                    public void onNavi() {
                                        if (maps.size() > 0) {
                                            if (mapDialog != null) {
                                                mapDialog.show();
                                            } else {
                                                mapDialog = new MapDialog(OrderDetailActivity.this, R.style.MyDialogStyle2, maps
                                                        , new MapDialog.OnSelectMap() {
                                                    @Override
                                                    public void onSelect(ItemBean itemBean) {

                                                        mapDialog.dismiss();
                                                        // The chosen app is matched by its package name in
                                                        // ItemBean's detail, and each branch builds that
                                                        // app's own URI scheme.
                                                        if (itemBean.getDetail().equals("com.baidu.BaiduMap")) {
                                                            try {
                                                                Intent intent = new Intent();
                                                                // Coordinates are passed through
                                                                // MapUtils.gaoDeToBaidu for this app only; the other
                                                                // two apps receive lat and lng unchanged.
                                                                double[] latlng = MapUtils.gaoDeToBaidu(lat, lng);
                                                                intent.setData(Uri.parse("baidumap://map/marker?location="
                                                                        + latlng[0] + "," + latlng[1] + "&title=" + name));
                                                                startActivity(intent);
                                                            } catch (Exception e) {
                                                                ToastUtils.showToast(OrderDetailActivity.this, "您尚未安装百度地图或地图版本过低");
                                                                Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
                                                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                                startActivity(it);
                                                                e.printStackTrace();
                                                            }
                                                        } else if (itemBean.getDetail().equals("com.autonavi.minimap")) {
                                                            //高德
                                                            try {
                                                                // Intent.getIntent parses the URI text, and the
                                                                // catch handles a URI that cannot be parsed.
                                                                Intent intent = Intent.getIntent("androidamap://route?sourceApplication="
                                                                        + OrderDetailActivity.this.getResources().getString(R.string.app_name)
                                                                        + "&sname=我的位置&dlat=" + lat
                                                                        + "&dlon=" + lng
                                                                        + "&dname=" + name
                                                                        + "&dev=1&m=2&t=3");
                                                                startActivity(intent);
                                                            } catch (URISyntaxException e) {
                                                                ToastUtils.showToast(OrderDetailActivity.this, "您尚未安装高德地图或地图版本过低");
                                                                Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
                                                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                                startActivity(it);
                                                                e.printStackTrace();
                                                            }
                                                        } else if (itemBean.getDetail().equals("com.tencent.map")) {
                                                            //腾讯地图
                                                            try {
                                                                Intent intent = new Intent();
                                                                intent.setAction(Intent.ACTION_VIEW);
                                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + lat + "," + lng));
                                                                startActivity(intent);
                                                            } catch (Exception e) {
                                                                ToastUtils.showToast(OrderDetailActivity.this, "您尚未安装腾讯地图或地图版本过低");
                                                                Uri uri = Uri.parse("market://details?id=" + "com.tencent.map");
                                                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                                startActivity(it);
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    }
                                                });
                                                mapDialog.show();
                                            }
                                        } else {
                                            ToastUtils.showToast(OrderDetailActivity.this, "没有安装地图软件，请安装后重试！");
                                        }
                                    }
                                });
                                myPoiCodedialog.show();
                            }
                        } else {
                            myPoiCodedialog.show();
                        }
                    }
                });
                btn1.setVisibility(View.GONE);
            } else if (data.getJsonResult().getState() == 3) {
                // State 3 orders in this branch only offer the delivery view on btn2.
                buttonlayout.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.GONE);
                btn2.setText("查看配送");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, MeLookDeliveryInfoActivity.class);
                        // The delivery trace, first goods image and recipient details go to
                        // MeLookDeliveryInfoActivity; store fields are added only when a delivery
                        // store exists.
                        intent.putExtra("deliveryInfo", orderdetail.getJsonResult().getOrderTrace());
                        intent.putExtra("goodimg", orderdetail.getJsonResult().getOrderGoods().getList().get(0).getGoodsImg());
                        intent.putExtra("OrderStatusDesc", orderdetail.getJsonResult().getOrderStatusDesc());
                        intent.putExtra("Tel", orderdetail.getJsonResult().getTel());
                        intent.putExtra("Consignee", orderdetail.getJsonResult().getConsignee());
                        intent.putExtra("Address", orderdetail.getJsonResult().getAddress());
                        if (orderdetail.getJsonResult().getDeliveryStore() != null) {
                            intent.putExtra("Title", orderdetail.getJsonResult().getDeliveryStore().getTitle());
                            intent.putExtra("StoreAddress", orderdetail.getJsonResult().getDeliveryStore().getAddress());
                            intent.putExtra("DeliveryStoreTel", orderdetail.getJsonResult().getDeliveryStore().getTel());
                        }

                        startActivity(intent);
                    }
                });
            } else {

                // Other states in this shipping group have no actions, so the bar is hidden.
                buttonlayout.setVisibility(View.GONE);
            }
        } else if (data.getJsonResult().getShippingStatus() == 2 || data.getJsonResult().getShippingStatus() == 7 || data.getJsonResult().getShippingStatus() == 9
                || data.getJsonResult().getShippingStatus() == 11) {

            // shippingStatus 2, 7, 9 or 11 with orderStatus 5 offers delete plus cancel-refund;
            // any other orderStatus offers delivery or logistics plus confirm receipt.
            if (data.getJsonResult().getOrderStatus() == 5) {
                btn2.setText("删除订单");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setTitle("确认删除订单？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CancelOrderBean cancelOrderBean = new CancelOrderBean();
                                        // Status 9 with action 10 makes the handler show "order
                                        // deleted" and close the screen.
                                        cancelOrderBean.setStatus(9);
                                        cancelOrderBean.setOrderId(data.getJsonResult().getOrderId());
                                        cancelOrderBean.setOrderNumber(data.getJsonResult().getOrderNumber());

                                        waitDialog = DialogUtil.showWaitDialog(context);
                                        changeOrderState(cancelOrderBean, mHandler, 10);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

                    }
                });
                // caseStatus 4 hides cancel-refund, leaving only delete.
                if (data.getJsonResult().getCaseStatus() == 4) {
                    btn1.setVisibility(View.GONE);
                } else {
                    btn1.setText("取消退款");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(context).setTitle("确认取消退款？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            CancelOrderBean cancelOrderBean = new CancelOrderBean();
                                            // Status 10 with action 11 makes the handler show
                                            // "refund cancelled" and close the screen.
                                            cancelOrderBean.setStatus(10);
                                            cancelOrderBean.setOrderId(data.getJsonResult().getOrderId());
                                            cancelOrderBean.setOrderNumber(data.getJsonResult().getOrderNumber());

                                            waitDialog = DialogUtil.showWaitDialog(context);
                                            changeOrderState(cancelOrderBean, mHandler, 11);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();

                        }
                    });
                }
            } else {

                // btn1 is only given new text and a listener for state 3 and state 1.
                if (data.getJsonResult().getState() == 3) {    //state=3，需要查看配送
                    btn1.setText("查看配送");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, MeLookDeliveryInfoActivity.class);
                            intent.putExtra("deliveryInfo", orderdetail.getJsonResult().getOrderTrace());
                            intent.putExtra("goodimg", orderdetail.getJsonResult().getOrderGoods().getList().get(0).getGoodsImg());
                            intent.putExtra("OrderStatusDesc", orderdetail.getJsonResult().getOrderStatusDesc());
                            if (orderdetail.getJsonResult().getDeliveryStore() != null) {
                                intent.putExtra("Title", orderdetail.getJsonResult().getDeliveryStore().getTitle());
                            }
                            intent.putExtra("Tel", orderdetail.getJsonResult().getTel());
                            intent.putExtra("Consignee", orderdetail.getJsonResult().getConsignee());
                            intent.putExtra("Address", orderdetail.getJsonResult().getAddress());

                            if (orderdetail.getJsonResult().getDeliveryStore() != null) {
                                intent.putExtra("StoreAddress", orderdetail.getJsonResult().getDeliveryStore().getAddress());
                                intent.putExtra("DeliveryStoreTel", orderdetail.getJsonResult().getDeliveryStore().getTel());
                            }
                            startActivity(intent);
                        }
                    });


                } else if (data.getJsonResult().getState() == 1) {   //正常物流

                    btn1.setText("查看物流");

                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The express screen gets the order number, the logistics number and
                            // the order id.
                            Intent intent = new Intent(OrderDetailActivity.this, ExpressActivity.class);
                            intent.putExtra("orderNo", data.getJsonResult().getOrderNumber());
                            intent.putExtra("data", data.getJsonResult().getLogisticsNumberx());
                            intent.putExtra("orderId", data.getJsonResult().getOrderId());
                            startActivity(intent);
                        }
                    });


                }
                // Confirm receipt sends status 3 with action 9, which shows "receipt confirmed"
                // and closes the screen.
                btn2.setText("确认收货");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(OrderDetailActivity.this).setTitle("确认收货？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CancelOrderBean cancelOrderBean = new CancelOrderBean();
                                        cancelOrderBean.setStatus(3);
                                        cancelOrderBean.setOrderId(data.getJsonResult().getOrderId());
                                        cancelOrderBean.setOrderNumber(data.getJsonResult().getOrderNumber());

                                        waitDialog = DialogUtil.showWaitDialog(OrderDetailActivity.this);
                                        changeOrderState(cancelOrderBean, mHandler, 9);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

                    }
                });
            }

            // The bar is shown for both the delete and the confirm-receipt variants of this group.
            buttonlayout.setVisibility(View.VISIBLE);

        } else if (data.getJsonResult().getShippingStatus() == 3) {
            // shippingStatus 3 with orderStatus 4 shows a separate delete view plus review; with
            // orderStatus 3 it offers delivery or logistics plus confirm receipt; other
            // orderStatus values change nothing here.
            if (data.getJsonResult().getOrderStatus() == 4) {
                findViewById(R.id.delete_order).setVisibility(View.VISIBLE);
                findViewById(R.id.delete_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(OrderDetailActivity.this).setTitle("确认删除订单？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CancelOrderBean cancelOrderBean = new CancelOrderBean();
                                        cancelOrderBean.setStatus(9);
                                        cancelOrderBean.setOrderId(data.getJsonResult().getOrderId());
                                        cancelOrderBean.setOrderNumber(data.getJsonResult().getOrderNumber());

                                        waitDialog = DialogUtil.showWaitDialog(OrderDetailActivity.this);
                                        changeOrderState(cancelOrderBean, mHandler, 10);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                });
                btn2.setText("评价");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, PinJiaOrderActivity.class);
                        // The whole order is passed as allBean, so OrderDetail must be storable in
                        // an Intent extra.
                        intent.putExtra("allBean", data);
                        startActivity(intent);
                    }
                });
                if (data.getJsonResult().getState() == 3) {    //state=3，需要查看配送
                    btn1.setText("查看配送");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, MeLookDeliveryInfoActivity.class);
                            intent.putExtra("deliveryInfo", orderdetail.getJsonResult().getOrderTrace());
                            intent.putExtra("goodimg", orderdetail.getJsonResult().getOrderGoods().getList().get(0).getGoodsImg());
                            intent.putExtra("OrderStatusDesc", orderdetail.getJsonResult().getOrderStatusDesc());
                            intent.putExtra("Title", orderdetail.getJsonResult().getDeliveryStore().getTitle());
                            intent.putExtra("Tel", orderdetail.getJsonResult().getTel());
                            intent.putExtra("Consignee", orderdetail.getJsonResult().getConsignee());
                            intent.putExtra("Address", orderdetail.getJsonResult().getAddress());

                            intent.putExtra("StoreAddress", orderdetail.getJsonResult().getDeliveryStore().getAddress());
                            intent.putExtra("DeliveryStoreTel", orderdetail.getJsonResult().getDeliveryStore().getTel());
                            startActivity(intent);
                        }
                    });
                } else if (data.getJsonResult().getState() == 1) {   //正常物流

                    btn1.setText("查看物流");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, ExpressActivity.class);
                            intent.putExtra("orderNo", data.getJsonResult().getOrderNumber());
                            intent.putExtra("data", data.getJsonResult().getLogisticsNumberx());
                            intent.putExtra("orderId", data.getJsonResult().getOrderId());
                            startActivity(intent);
                        }
                    });
                } else if (data.getJsonResult().getState() == 2) {          //自提门店
                    // Pickup orders have no tracking to show, so btn1 is hidden.
                    btn1.setVisibility(View.GONE);
                }
                buttonlayout.setVisibility(View.VISIBLE);
            } else if (data.getJsonResult().getOrderStatus() == 3) {
                if (data.getJsonResult().getState() == 3) {    //state=3，需要查看配送
                    btn1.setText("查看配送");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, MeLookDeliveryInfoActivity.class);
                            intent.putExtra("deliveryInfo", orderdetail.getJsonResult().getOrderTrace());
                            intent.putExtra("goodimg", orderdetail.getJsonResult().getOrderGoods().getList().get(0).getGoodsImg());
                            intent.putExtra("OrderStatusDesc", orderdetail.getJsonResult().getOrderStatusDesc());
                            intent.putExtra("Title", orderdetail.getJsonResult().getDeliveryStore().getTitle());
                            intent.putExtra("Tel", orderdetail.getJsonResult().getTel());
                            intent.putExtra("Consignee", orderdetail.getJsonResult().getConsignee());
                            intent.putExtra("Address", orderdetail.getJsonResult().getAddress());

                            intent.putExtra("StoreAddress", orderdetail.getJsonResult().getDeliveryStore().getAddress());
                            intent.putExtra("DeliveryStoreTel", orderdetail.getJsonResult().getDeliveryStore().getTel());
                            startActivity(intent);
                        }
                    });
                } else if (data.getJsonResult().getState() == 1) {   //正常物流

                    btn1.setText("查看物流");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, ExpressActivity.class);
                            intent.putExtra("orderNo", data.getJsonResult().getOrderNumber());
                            intent.putExtra("data", data.getJsonResult().getLogisticsNumberx());
                            intent.putExtra("orderId", data.getJsonResult().getOrderId());
                            startActivity(intent);
                        }
                    });
                }
                btn2.setText("确认收货");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(OrderDetailActivity.this).setTitle("确认收货？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CancelOrderBean cancelOrderBean = new CancelOrderBean();
                                        cancelOrderBean.setStatus(3);
                                        cancelOrderBean.setOrderId(data.getJsonResult().getOrderId());
                                        cancelOrderBean.setOrderNumber(data.getJsonResult().getOrderNumber());

                                        waitDialog = DialogUtil.showWaitDialog(OrderDetailActivity.this);
                                        changeOrderState(cancelOrderBean, mHandler, 9);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

                    }
                });
                buttonlayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fetches the system config on its own thread with an empty data object and posts it as
     * message 3000; failures are only logged, so the delivery line keeps its previous state.
     */
    public void queryConf() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject data = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    data.put("data", jsonObject);
                    String res = ServiceCore.doAppRequest("archive/getsysconfig", data.toString());

                    // Parsed with Gson here, while the order and payment replies in this class are
                    // parsed with fastjson.
                    SystemConfBean confBean = new Gson().fromJson(res, SystemConfBean.class);

                    Message message = mHandler.obtainMessage();
                    message.what = 3000;
                    message.obj = confBean;
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Rebuilt on each setData call.
     */
    MySmallItemAdapter myAdapter;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // Layout resource for this screen, returned as an Object.
        return R.layout.activity_order_detail;
    }


    /**
     * Fetches the order off the main thread; it holds the activity only through a WeakReference so
     * a closed screen is not kept alive by the request, and all UI work is handed to mHandler.
     */
    static class MyThread extends Thread {
        WeakReference<OrderDetailActivity> mWeakReference;

        public MyThread(OrderDetailActivity orderDetailActivity) {
            mWeakReference = new WeakReference<OrderDetailActivity>(orderDetailActivity);
        }

        @Override
        public void run() {
            super.run();
            if (mWeakReference.get() != null) {
                JSONObject data = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {

                    // The body carries store, user and either orderId or orderNumber, wrapped by
                    // Utils.encodeJsonParam before it is sent.
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("username", App.getUserName());
                    // orderId wins when it is non-empty and not the text "null"; otherwise
                    // orderNumber is sent if set, and with neither the request has no order key.
                    if (!TextUtils.isEmpty(mWeakReference.get().orderid) && !mWeakReference.get().orderid.equalsIgnoreCase("null")) {
                        jsonObject.put("orderId", mWeakReference.get().orderid);
                    } else if (mWeakReference.get().ordernumber != null) {
                        jsonObject.put("orderNumber", mWeakReference.get().ordernumber);
                    }
                    data.put("data", Utils.encodeJsonParam(jsonObject));
                    String res = ServiceCore.doAppRequest("order/getorderinfo", data.toString());
                    // The watchdog is removed as soon as the server answers, before parsing, so
                    // parse errors are reported by the catch below.
                    mWeakReference.get().myHandler.removeCallbacks(mWeakReference.get().run);
                    mWeakReference.get().orderdetail = JSON.parseObject(res, OrderDetail.class);
                    LogUtil.i("ExchangeGoodsBean", "orderdetail:" + res);
                    // The store name and logo from the intent replace the server's values, so
                    // PayStateActivity later receives the caller's store data.
                    mWeakReference.get().orderdetail.getJsonResult().setStoreName(mWeakReference.get().storename);
                    mWeakReference.get().orderdetail.getJsonResult().setStoreLogoUrl(mWeakReference.get().storelogo);
                    mWeakReference.get().isIntegral = mWeakReference.get().orderdetail.getJsonResult().getIsIntegral();

                    // Message 11 makes the handler render the order and request the config on the
                    // main thread.
                    Message message = mWeakReference.get().mHandler.obtainMessage();
                    message.what = 11;
                    mWeakReference.get().mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    final OrderDetailActivity activity = mWeakReference.get();
                    if (activity != null) {
                        activity.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (activity.dialog != null) {
                                    activity.dialog.dismiss();
                                }
                                ToastUtils.showToast(activity.getApplicationContext(), "网络异常");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Non-static, so rows read the activity's isIntegral, entrytype and totalPrice, and can start
     * screens or finish the activity.
     */
    class MySmallItemAdapter extends RecyclerView.Adapter<MySmallItemAdapter.MyViewHolder> {

        private List<OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX> mData = new ArrayList<>();
        OrderDetail orderdetail;

        /**
         * Keeps the caller's list reference rather than a copy, then redraws every row.
         */
        public void setmData(OrderDetail data, List<OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX> mData) {
            this.mData = mData;
            orderdetail = data;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.adapter_order_detail_small_item, parent, false);
            // Scales the inflated row with AutoUtils before the holder looks up its views.
            AutoUtils.auto(v);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX listBean = mData.get(position);
            Glide.with(OrderDetailActivity.this).load(listBean.getGoodsImg()).into(holder.iamge);
            holder.name.setText(listBean.getGoodsName());
            //规格
            if (listBean.getGspecInfo() == null || listBean.getGspecInfo().length() <= 0 || listBean.getGspecInfo().equalsIgnoreCase("null")) {
                holder.info.setText("");
            } else {
                holder.info.setText(listBean.getGspecInfo());
            }
            holder.num.setText("x" + listBean.getNumber());
            // Cash orders show the item price; points orders split the total points by this item's
            // quantity, e.g. 300 points with quantity 3 shows 100.
            if (isIntegral == 0) {
                holder.price.setText("¥ " + listBean.getPrice());
            } else {
                //总积分/商品数量=单个商品的积分
                holder.price.setText("积分：" + orderdetail.getJsonResult().getTotalIntegral() / listBean.getNumber());
            }
            // Reset first because holders are recycled, so a row never keeps another row's button.
            holder.mTab1.setVisibility(View.GONE);
            // Delivered and paid orders (shippingStatus 1, payStatus 2) show refund on non-gift
            // cash items; points orders keep the button invisible but still taking up space.
            if (orderdetail.getJsonResult().getShippingStatus() == 1 && orderdetail.getJsonResult().getPayStatus() == 2) {
                if (isIntegral == 0) {

                    // Entry types 1000 and 1001 never show per-item refund or after-sale buttons.
                    if (entrytype == 1000 || entrytype == 1001) {
                        holder.mTab1.setVisibility(View.GONE);
                    } else {
                        if (listBean.getIsGift() == 1) {
                            holder.mTab1.setVisibility(View.GONE);
                        } else {

                            holder.mTab1.setVisibility(View.VISIBLE);
                            holder.mTab1.setText("申请退款");
                            holder.mTab1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(OrderDetailActivity.this, CancelOrderActivity.class);
                                    intent.putExtra("allBean", orderdetail);
                                    // The refund screen gets the whole order plus the activity's
                                    // current totalPrice.
                                    intent.putExtra("totalPrice", totalPrice);
                                    startActivity(intent);

                                }
                            });
                        }
                    }

                } else {

                    holder.mTab1.setVisibility(View.INVISIBLE);
                }

            } else if (orderdetail.getJsonResult().getShippingStatus() == 5 && orderdetail.getJsonResult().getOrderStatus() != 5) {

                if (entrytype == 1000 || entrytype == 1001) {
                    holder.mTab1.setVisibility(View.GONE);
                } else {
                    holder.mTab1.setVisibility(View.VISIBLE);
                    holder.mTab1.setText("申请售后");
                    holder.mTab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //allBean 给批次列表，curData 给对应商品
                            Intent intent = new Intent(OrderDetailActivity.this, SelectOrderServiceTypeActivity.class);
                            intent.putExtra("allBean", orderdetail);
                            // allBean gives the whole order and curData the tapped item; this
                            // screen closes after starting the after-sale flow.
                            intent.putExtra("curData", (Serializable) mData.get(position));
                            startActivity(intent);
                            finish();
                        }
                    });
                }

            } else if (isIntegral == 0 && (orderdetail.getJsonResult().getShippingStatus() != 7 &&
                    orderdetail.getJsonResult().getPayStatus() == 2 && orderdetail.getJsonResult().getOrderStatus() != 5)) {
                if (entrytype == 1000 || entrytype == 1001) {
                    holder.mTab1.setVisibility(View.GONE);
                } else {
                    holder.mTab1.setVisibility(View.VISIBLE);
                    holder.mTab1.setText("申请售后");
                    holder.mTab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //allBean 给批次列表，curData 给对应商品
                            Intent intent = new Intent(OrderDetailActivity.this, SelectOrderServiceTypeActivity.class);
                            intent.putExtra("allBean", orderdetail);
                            intent.putExtra("curData", (Serializable) mData.get(position));
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            } else {
                holder.mTab1.setVisibility(View.INVISIBLE);
            }

            // Only cash orders make rows clickable; entrytype 1000 opens
            // OneCentLuckDetailActivity, 1001 opens nothing, and any other value picks the product
            // screen from the order type.
            if (isIntegral == 0) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entrytype == 1000) {
                            Intent intent = new Intent(OrderDetailActivity.this, OneCentLuckDetailActivity.class);
                            intent.putExtra("goodsId", listBean.getGoodsId());
                            startActivity(intent);
                        } else if (entrytype != 1001) {
                            Intent intent = null;
                            // orderType 2 opens the group screen while buyings.going is 1,
                            // orderType 3 opens the MiaoSha screen while seckill.going is 1, and
                            // every other case opens CommodityDetail2Activity.
                            if (orderdetail.getJsonResult().getOrderType() == 2) {
                                if (orderdetail.getJsonResult().getBuyings().getGoing() == 1) {
                                    intent = new Intent(OrderDetailActivity.this, CommodityGroupDetailActivity.class);
                                } else {
                                    intent = new Intent(OrderDetailActivity.this, CommodityDetail2Activity.class);
                                }
                            } else if (orderdetail.getJsonResult().getOrderType() == 3) {
                                if (orderdetail.getJsonResult().getSeckill().getGoing() == 1) {
                                    intent = new Intent(OrderDetailActivity.this, CommodityMiaoShaDetailActivity.class);
                                } else {
                                    intent = new Intent(OrderDetailActivity.this, CommodityDetail2Activity.class);
                                }
                            } else {
                                intent = new Intent(OrderDetailActivity.this, CommodityDetail2Activity.class);
                            }
                            intent.putExtra("goodsId", listBean.getGoodsId());
                            intent.putExtra("goodImg", listBean.getGoodsImg());
                            startActivity(intent);
                        }
                    }
                };
                holder.rela_item.setOnClickListener(listener); //商品详情可跳转
            } else {
                // Cleared explicitly because a recycled holder may still carry a listener from a
                // cash order row.
                holder.rela_item.setOnClickListener(null); //积分商品不可跳转
            }

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView num;
            private TextView info;
            private TextView name;
            private ImageView iamge;
            private TextView price;
            private Button mTab1;
            private RelativeLayout rela_item;

            public MyViewHolder(View itemView) {
                super(itemView);
                num = (TextView) itemView.findViewById(R.id.num);
                info = (TextView) itemView.findViewById(R.id.info);
                name = (TextView) itemView.findViewById(R.id.name);
                iamge = (ImageView) itemView.findViewById(R.id.iamge);
                price = (TextView) itemView.findViewById(R.id.price);
                mTab1 = (Button) itemView.findViewById(R.id.tab_1);
                rela_item = (RelativeLayout) itemView.findViewById(R.id.rela_item);
            }
        }
    }

    /**
     * Static so callers can pass their own handler; with no signed-in user it sends message 6
     * straight away on the calling thread, otherwise it posts the status change and replies with 3
     * (arg1 = action, obj = OrderInfo) or 4 (obj = server message, or empty on exception).
     */
    public static void changeOrderState(final CancelOrderBean bean, final Handler lisener, final int action) {

        if (App.sUser == null) {
            lisener.sendEmptyMessage(6);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "order/updatestatus";
                JSONObject obj = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("username", App.getUserName());
                    jsonObject.put("orderId", bean.getOrderId());
                    jsonObject.put("orderNumber", bean.getOrderNumber());
                    jsonObject.put("status", bean.getStatus());
                    // Optional fields are sent only when set: non-empty orderGoodsId and remark,
                    // and shippingStatus, reason and addressId other than -1.
                    if (!TextUtils.isEmpty(bean.getOrderGoodsId())) {
                        jsonObject.put("orderGoodsId", bean.getOrderGoodsId());
                    }
                    if (bean.getShippingStatus() != -1) {
                        jsonObject.put("shippingStatus", bean.getShippingStatus());
                    }
                    if (bean.getReason() != -1) {
                        jsonObject.put("reason", bean.getReason());
                    }
                    if (!TextUtils.isEmpty(bean.getRemark())) {
                        jsonObject.put("remark", bean.getRemark());
                    }
                    if (bean.getAddressId() != -1) {
                        jsonObject.put("addressId", bean.getAddressId());
                    }
                    // An amount is only sent for status 7 or 8, never for the cancel, delete,
                    // confirm or refund-cancel calls in this class.
                    if (bean.getStatus() == 7 || bean.getStatus() == 8) {
                        jsonObject.put("amount", bean.getAmount());
                    }
                    obj.put("data", jsonObject);
                    String s = ServiceCore.doAppRequest(url, obj.toString());
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",s:" + s);
                    OrderInfo orderInfo = JSON.parseObject(s, OrderInfo.class);
                    // Code 0 means success; any other code forwards the server's message text for
                    // the failure toast.
                    if (orderInfo.getCode() == 0) {
                        Message message = lisener.obtainMessage();
                        message.what = 3;
                        message.obj = orderInfo;
                        message.arg1 = action;
                        lisener.sendMessage(message);
                    } else {
                        Message message = lisener.obtainMessage();
                        message.obj = orderInfo.getMsg();
                        message.what = 4;
                        lisener.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty message 4 has no obj, so the handler shows the generic "network
                    // error" toast.
                    lisener.sendEmptyMessage(4);
                }
            }
        }

        ).start();
    }

    /**
     * Adds whole hours in milliseconds and formats with the given pattern; hours is a long, so the
     * product is computed in long, e.g. 24 hours adds 86,400,000 ms.
     */
    public String addDate(Date date, long hours, String pattern) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long t = date.getTime();
        t = t + hours * 60 * 60 * 1000;
        Date newDate = new Date(t);
        return format.format(newDate);

    }

    /**
     * This same instance is registered in initData and unregistered in onDestroy.
     */
    PayBroadcastReceiver payBroadcastReceiver = new PayBroadcastReceiver();

    /**
     * The success action opens PayStateActivity with type 1 and the other action with type 2,
     * carrying the same extras as the Alipay path, then closes this screen.
     */
    private class PayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent i) {
            String action = i.getAction();
            if (ACCTION_PAY_SUCCESS.equals(action)) {
                Intent intent = new Intent(OrderDetailActivity.this, PayStateActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("pirce", Float.parseFloat(String.valueOf(totalPrice)));
                if (orderdetail != null) {
                    intent.putExtra("orderid", String.valueOf(orderdetail.getJsonResult().getOrderId()));
                    intent.putExtra("storelogo", orderdetail.getJsonResult().getStoreLogoUrl());
                    intent.putExtra("storename", orderdetail.getJsonResult().getStoreName());
                }
                startActivity(intent);
                finish();

            } else if (ACCTION_PAY_OTHER.equals(action)) {
                Intent intent = new Intent(OrderDetailActivity.this, PayStateActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("pirce", Float.parseFloat(String.valueOf(totalPrice)));
                if (orderdetail != null) {
                    intent.putExtra("orderid", String.valueOf(orderdetail.getJsonResult().getOrderId()));
                    intent.putExtra("storelogo", orderdetail.getJsonResult().getStoreLogoUrl());
                    intent.putExtra("storename", orderdetail.getJsonResult().getStoreName());
                }
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with registerReceiver in initData; unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(payBroadcastReceiver);
    }

    /**
     * Senders must broadcast these exact action strings for PayBroadcastReceiver to react.
     */
    public static final String ACCTION_PAY_SUCCESS = "com.nongyao.test1";
    public static final String ACCTION_PAY_OTHER = "com.nongyao.test2";


    /**
     * Builds a payment request from the server's prepay id, nonce, timestamp and sign together
     * with this app's fixed app and partner ids, then hands it to the payment app.
     */
    private void toWxPay(String prepayId, String noncestr, String timestamp, String sign) {

        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = prepayId;
        // The package value is fixed, and the sign is used as the server computed it.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;

        List<BasicNameValuePair> signParams = new LinkedList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("appid", request.appId));
        signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));
        signParams.add(new BasicNameValuePair("package", request.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", request.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", request.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));

        // sendReq only reports whether the request was handed off; the payment outcome arrives
        // elsewhere and is not handled here.
        Log.d(TAG, "toWxPay: " + api.sendReq(request));

    }

    /**
     * Joins each pair as key=value followed by '&', appends "key=" and the API key, and returns
     * the MD5 of the whole text, e.g. pairs appid=A and noncestr=N give the MD5 of
     * "appid=A&noncestr=N&key=" followed by the key.
     */
    private String genAppSign(List<BasicNameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getKey());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");

        return Md5Utils.GetMD5Code(sb.toString() + "YOUR_WECHAT_API_KEY");
    }


    /**
     * Mutable key and value holder for genAppSign's input.
     */
    class BasicNameValuePair {

        String key, value;

        public BasicNameValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * Same watchdog setup as overTime, but bound to waitDialog for the payment request;
     * continueBuy's thread removes run1 when the server replies.
     */
    public void overTime1() {
        myHandler1 = new MyHandler();
        myHandler1.getInstence(myHandler1, this, TAG, null, null, waitDialog);
        run1 = myHandler1.new MyRunnable();
        myHandler1.post(run1);

    }

    /**
     * With no signed-in user it returns without sending any message; otherwise it starts the
     * watchdog and posts continuepay on a worker thread, replying with message 5 or, on any
     * exception, message 6.
     */
    public void continueBuy(final int orderid, final int payment, final int moneyType, final int status, final String pwd, final Handler handle) {

        if (App.sUser == null) {
            return;
        }
        overTime1();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "order/continuepay";
                JSONObject obj = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("username", App.getUserName());

                    jsonObject.put("orderId", orderid);
                    jsonObject.put("payment", payment);
                    jsonObject.put("moneyType", moneyType);
                    // payPassword is only included for password payments; an empty pwd leaves it
                    // out.
                    if (!TextUtils.isEmpty(pwd)) {
                        jsonObject.put("payPassword", pwd);
                    }

                    // status is sent as "state", next to the payment and money type.
                    jsonObject.put("state", status);

                    obj.put("data", jsonObject);

                    String s = ServiceCore.doAppRequest(url, obj.toString());
                    myHandler1.removeCallbacks(run1);
                    LogUtil.i("ExchangeGoodsBean", "s:" + s);
                    PayBean payBean = JSON.parseObject(s, PayBean.class);
                    Message message = handle.obtainMessage();
                    message.what = 5;
                    message.obj = payBean;
                    // arg1 carries the payment type, which picks the Alipay, WeChat or balance
                    // branch in handler case 5.
                    message.arg1 = payment;
                    handle.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();

                    handle.sendEmptyMessage(6);
                }
            }
        }).start();
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread, and its result map is
     * posted back as message -100.
     */
    private void startAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask 对象
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                //调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = -100;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
