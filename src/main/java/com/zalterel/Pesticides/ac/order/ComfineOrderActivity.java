package com.zalterel.Pesticides.ac.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalterel.Pesticides.Bean.CardBean;
import com.zalterel.Pesticides.Bean.CollectGoodsAddress;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.PayBean;
import com.zalterel.Pesticides.Bean.SystemConfBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.CardActivity;
import com.zalterel.Pesticides.ac.user.CollectGoodsAddressEditActivity;
import com.zalterel.Pesticides.ac.user.CollectgoodsAddressActivity;
import com.zalterel.Pesticides.ac.user.SetPayPwdActivityActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.service.LocationConfig;
import com.zalterel.Pesticides.util.ContextExit;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.util.Md5Utils;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.TimeUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.common.InputPayPasswordDialog;
import com.zalterel.Pesticides.widget.common.PayDialog;
import com.zalterel.Pesticides.widget.common.PayPwdEditText;
import com.zalterel.Pesticides.widget.common.PayPwdErrDialog;
import com.zalterel.Pesticides.widget.switchbutton.SwitchButton;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getActivityView supplies the layout id and initData does all setup; both override BaseActivity
 * hooks. doHandlerMessage is the single place where worker-thread results touch the views.
 */
public class ComfineOrderActivity extends BaseActivity {
    private static final String TAG = "ComfineOrderActivity";

    private Button ok;
    private TextView payprice;
    private RecyclerView rec;
    private TextView phone;
    private TextView address;
    private TextView name;
    private HeadLayout headview;
    private RelativeLayout selectaddress;
    private RelativeLayout addresslayout;
    /**
     * Current order snapshot. It starts as the intent extra "data" and is replaced by each
     * order/checkout reply in case 1111. Amounts, postage flag, delivery tabs, payment settlement
     * and the first group's store logo and name are all read from it.
     */
    ComfineOrderBean mTargetData;
    MyAdapter myAdapter;
    /**
     * Cart identifier from the intent. It is sent unchanged in every checkout, coupon
     * (card/mycoupon) and cartpay request, and it is passed to CardActivity.
     */
    String cartId;
    /**
     * Wait dialog for payment and claim requests. It is also handed to the cartpay timer in
     * overTime. Message cases 0, 1, 1000, 1001, 1109 and 1110 dismiss it when it is set.
     */
    Dialog dialog;
    /**
     * Wait dialog for order/checkout. Case 1111 dismisses it only while ContextExit still reports
     * the context as valid.
     */
    Dialog mWaitDialog;
    /**
     * Timer for cartpay requests, created fresh by each overTime call. The request threads remove
     * run as soon as the server has answered.
     */
    MyHandler myHandler;
    /**
     * Timer for order/checkout, created by overTime1. The checkout thread removes run1 once the
     * reply has been read.
     */
    MyHandler myHandler1;
    MyHandler.MyRunnable run;
    MyHandler.MyRunnable run1;
    /**
     * Payment-method chooser. It is created lazily on the first confirm click and reused
     * afterwards. Its OK listener is set again every time it is shown, so the latest flow decides
     * which request is sent.
     */
    PayDialog mPayDialog;
    /**
     * Delivery address in use. Case 0 sets it from the address list, and it is sent as addressId
     * to cartpay, and as addressId plus coordinates to checkout.
     */
    CollectGoodsAddress.JsonResultBean.ListBean mCurAddress;
    /**
     * Last payment method reported by the PayDialog listener. It stays null until the user taps
     * one, and both OK handlers refuse to continue while it is null.
     */
    ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX selectPaytype;
    /**
     * Six-digit password from InputPayPasswordDialog. Requests carry only its Md5.Bit32 form, and
     * the logged copy of the request drops that field.
     */
    private String payPassword = "";
    /**
     * Built during construction on the main thread, so the no-argument Handler binds to the main
     * looper. Messages sent from the worker threads below are therefore handled on the UI thread,
     * in doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };
    /**
     * Entry mode from intent extra "entertype", default 1. 100 and 101 route confirm to
     * pickDrawGood or pickDrawGoodByPay. 1, 2, 100 and 101 enable the coupon row and the delivery
     * tips. 101 hides the time tips. 100 also returns result code 10000 after case 1000.
     */
    int entertype = 1;
    /**
     * Buyer notes, one slot per order group. initData fills it with empty strings so index 0
     * exists before any typing. The EditText watchers overwrite slots and grow the list when a
     * position is past its end. Only index 0 is ever put into a request.
     */
    private List<String> mesageList = new ArrayList<>();
    /**
     * Latest PayBean reply, set in cases 1000 and 1109. The -100 case and PayBroadcastReceiver
     * read the order id from it, and the receiver ignores broadcasts while it is null.
     */
    PayBean bean;
    /**
     * Password-entry dialog for payment type 1. It is created per payment attempt, dismissed on
     * success or on 1110, and kept open after a wrong password so the user can retype.
     */
    InputPayPasswordDialog inputPwd;
    /**
     * WeChat API handle created in initData with the app id. toWxPay sends payment requests
     * through it.
     */
    private IWXAPI api;
    /**
     * Fills a PayReq from the prepay fields parsed in case 1109, plus the fixed app id, partner id
     * and the "Sign=WXPay" package value. The sign field takes the server-supplied signature
     * rather than one computed here. sendReq hands the request to the WeChat app, and the outcome
     * does not return through this method.
     */
    private void toWxPay(String prepayId, String nonceStr, String timeStamp, String sign) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = prepayId;
        LogUtil.i("ComfineOrderActivity", "toWxPay: " + prepayId);
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        // The pairs are listed in ascending key order (appid, noncestr, package, partnerid,
        // prepayid, timestamp), the same order genAppSign would join them in.
        List<BasicNameValuePair> signParams = new LinkedList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("appid", request.appId));
        signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));
        signParams.add(new BasicNameValuePair("package", request.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", request.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", request.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));
        LogUtil.i(TAG, "toWxPay: " + JSON.toJSONString(request));
        LogUtil.i(TAG, "toWxPay: " + request.sign);
        api.sendReq(request);
    }

    /**
     * Joins each pair as key=value& in list order, appends key= and the API key, and returns
     * Md5Utils.GetMD5Code of that string. For pairs (appid, A) and (noncestr, N) the input is
     * "appid=A&noncestr=N&key=" followed by the key. Pairs are not sorted here, so their order is
     * the caller's responsibility.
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
        sb.append("YOUR_WECHAT_API_KEY");


        return Md5Utils.GetMD5Code(sb.toString());
    }

    /**
     * Dispatches results from the worker threads by msg.what. Each case casts msg.obj to the type
     * its sender stored there, so a sender and its case must agree on both the code and the object
     * type. A code with no case here, such as 100001, is ignored by this switch.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            // Address list result (CollectGoodsAddress), requested by initData and
            // onActivityResult through getAllAddress. It picks the address, updates the header and
            // continues to location and checkout.
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                CollectGoodsAddress collectGoodsAddress = (CollectGoodsAddress) msg.obj;
                // The entry flagged isdefault == 1 is taken first; otherwise the first address is
                // used. With an empty list mCurAddress keeps whatever it held before, which may
                // still be null.
                boolean foundDefault = false;
                for (int i = 0; i < collectGoodsAddress.getJsonResult().getList().size(); i++) {
                    if (collectGoodsAddress.getJsonResult().getList().get(i).getIsdefault() == 1) {
                        mCurAddress = collectGoodsAddress.getJsonResult().getList().get(i);
                        foundDefault = true;
                        break;
                    }
                }
                if (!foundDefault && collectGoodsAddress.getJsonResult().getList() != null && collectGoodsAddress.getJsonResult().getList().size() > 0) {
                    mCurAddress = collectGoodsAddress.getJsonResult().getList().get(0);
                }
                // With no address, the "select address" row is shown, which opens the edit screen.
                // Otherwise the filled address block is shown, which opens the address list.
                if (mCurAddress == null) {
                    selectaddress.setVisibility(View.VISIBLE);
                    addresslayout.setVisibility(View.GONE);
                } else {
                    name.setText(mCurAddress.getConsignee());
                    phone.setText(mCurAddress.getTel());
                    // Street address and house number on two lines.
                    address.setText(String.format("%s\n%s", mCurAddress.getAddress(), mCurAddress.getHouseNumber()));
                    selectaddress.setVisibility(View.GONE);
                    addresslayout.setVisibility(View.VISIBLE);
                }
                // The lists of other pickup points and stores are emptied because a new address
                // changes which locations apply. getLocation then leads to a fresh checkout,
                // either directly or after the first location fix.
                pois.clear();
                storess.clear();
                getLocation();
                break;
            // Case 1 only closes the wait dialog.
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // Success reply from pickDrawGood, the path taken when no payment is collected. It
            // shows a "reward claimed" toast and closes the screen, and with entertype 100 the
            // caller receives result code 10000 first.
            case 1000:
                if (dialog != null) {
                    dialog.dismiss();
                }
                bean = (PayBean) msg.obj;
                ToastUtils.showToast(getApplicationContext(), "恭喜领取奖励成功");
                if(entertype == 100) {
                    setResult(10000);
                }
                finish();
                break;
            // Failure reply from pickDrawGood. msg.obj is the server's message string, shown as a
            // toast while the screen stays open.
            case 1001:
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                break;
            // Successful cartpay reply from drawGood or buyGood. arg1 carries the payment type: 3
            // hands pay_param to the Alipay PayTask, 9 parses pay_param as JSON for WeChat, and 1
            // completes a password-confirmed payment. Any other type only closes the wait dialog.
            case 1109:
                bean = (PayBean) msg.obj;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (msg.arg1 == 3) {
                    startAliPay(bean.getJsonResult().getPay_param());
                } else if (msg.arg1 == 9) {
                    // For type 9, pay_param must be a JSON string whose "params" object holds
                    // prepayid, noncestr, timestamp and sign. A missing key or malformed text
                    // throws JSONException, which ends in a "server data error" toast and no
                    // payment request.
                    String jsonString = bean.getJsonResult().getPay_param();
                    LogUtil.i(TAG, "doHandlerMessage: " + jsonString);
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        JSONObject paramsJson = json.getJSONObject("params");
                        String prepayId = paramsJson.getString("prepayid");
                        String nonceStr = paramsJson.getString("noncestr");
                        String timeStamp = paramsJson.getString("timestamp");
                        String sign = paramsJson.getString("sign");
                        toWxPay(prepayId, nonceStr, timeStamp, sign);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(getApplicationContext(), "服务器数据错误");
                    }
                } else if (msg.arg1 == 1) {
                    // Code 0: the password dialog closes and PayStateActivity opens with type 1,
                    // the current totalPrice, the order id, and the first group's store logo and
                    // name. This screen then finishes.
                    if (bean.getCode() == 0) {
                        inputPwd.dismiss();
                        Intent intent = new Intent(ComfineOrderActivity.this, PayStateActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("pirce", String.valueOf(totalPrice));
                        intent.putExtra("orderid", bean.getJsonResult().getOrderId());
                        intent.putExtra("storelogo", mTargetData.getJsonResult().getList().get(0).getStoreLogoUrl());
                        intent.putExtra("storename", mTargetData.getJsonResult().getList().get(0).getStoreName());
                        LogUtil.i("ExchangeGoodsBean", "orderid1:" + bean.getJsonResult().getOrderId());
                        startActivity(intent);
                        finish();
                    } else if (bean.getCode() == 10011) {
                        ToastUtils.showToast(getApplicationContext(), "支付密码错误");
                        final PayPwdErrDialog com_dialog = new PayPwdErrDialog(ComfineOrderActivity.this);
                        com_dialog.show();
                        com_dialog.getReEdit().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                inputPwd.getPayPwdEditText().clearText();
                                com_dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            // Failure path shared by drawGood and buyGood. Both dialogs are closed. A toast
            // appears only when the server supplied a message, so an exception, which is sent with
            // no obj, closes the dialogs silently.
            case 1110:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (inputPwd != null) {
                    inputPwd.dismiss();
                }
                String des = msg.obj == null ? "" : String.valueOf(msg.obj);
                if (des.length() > 0) {
                    ToastUtils.showToast(getApplicationContext(), des);
                }
                break;
            // New checkout result. It replaces mTargetData and rebinds the order groups;
            // MyAdapter.setmData re-selects the delivery tab. It then starts CustomThread to look
            // up a default coupon for the new order amount.
            case 1111:
                if (mWaitDialog != null) {
                    // The dismiss is skipped once the context is no longer valid, for example
                    // after the screen has been finished.
                    if (ContextExit.isValidContext(context)) {
                        mWaitDialog.dismiss();
                    }
                }
                mTargetData = (ComfineOrderBean) msg.obj;
                myAdapter.setmData(mTargetData.getJsonResult().getList());
                new CustomThread(this).start();
                break;
            // Result map from PayTask.payV2, posted by startAliPay's thread. Only resultStatus
            // "9000" opens PayStateActivity with type 1; any other status opens it with type 2. In
            // both cases this screen finishes. bean must already hold the cartpay reply, because
            // its order id is read here.
            case -100:
                Map<String, String> rawResult = (Map<String, String>) msg.obj;
                for (String key : rawResult.keySet()) {
                    LogUtil.i(TAG, "doHandlerMessage: " + key + "    " + rawResult.get(key));
                }
                if (rawResult.get("resultStatus").equals("9000")) {//支付成功
                    Intent intent = new Intent(ComfineOrderActivity.this, PayStateActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("pirce", String.valueOf(totalPrice));
                    intent.putExtra("orderid", bean.getJsonResult().getOrderId());
                    intent.putExtra("storelogo", mTargetData.getJsonResult().getList().get(0).getStoreLogoUrl());
                    intent.putExtra("storename", mTargetData.getJsonResult().getList().get(0).getStoreName());
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(ComfineOrderActivity.this, PayStateActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("pirce", String.valueOf(totalPrice));
                    intent.putExtra("orderid", bean.getJsonResult().getOrderId());
                    intent.putExtra("storelogo", mTargetData.getJsonResult().getList().get(0).getStoreLogoUrl());
                    intent.putExtra("storename", mTargetData.getJsonResult().getList().get(0).getStoreName());
                    startActivity(intent);
                    finish();
                }
                break;
            // System configuration from queryConf. Only the first copy is kept; later replies are
            // dropped.
            case 3000:
                if (systemConfBean == null) {
                    systemConfBean = (SystemConfBean) msg.obj;
                }
                break;
            // Sent by CustomThread after it picked a default coupon. It rebinds the groups so the
            // coupon row shows the coupon, then recomputes the total. With no express choice, the
            // base is the order amount plus the store's fee when store delivery is active,
            // otherwise just the order amount. With express and postage flag 0 the base is the
            // first group's amount; with any other flag it is the order amount.
            case 100000:
                myAdapter.notifyDataSetChanged();
                double total = 0;
                if (express == null) {
                    if (storesBean != null && store != null) {
                        total = mTargetData.getJsonResult().getOrderAmount() + store.getMoney();
                    } else {
                        total = mTargetData.getJsonResult().getOrderAmount();
                    }
                } else if (mTargetData.getJsonResult().getPostage() == 0) {
                    if (mTargetData.getJsonResult().getList() != null && mTargetData.getJsonResult().getList().get(0) != null) {
                        total = mTargetData.getJsonResult().getList().get(0).getOrderAmount();
                    }
                } else {
                    total = mTargetData.getJsonResult().getOrderAmount();
                }
                // reduceCost is divided by 100 and rounded to 2 places before it is subtracted.
                // Example: base 63.5 and reduceCost 1000 give 63.50 − 10.00 = 53.50.
                if (cardbean != null) {
                    BigDecimal bigDecimal1 = new BigDecimal(cardbean.getReduceCost()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal bigDecimal2 = new BigDecimal(total);
                    total = bigDecimal2.subtract(bigDecimal1).setScale(2, RoundingMode.HALF_UP).doubleValue();
                }
                totalPrice = total;
                // new BigDecimal(double) keeps the exact binary value, so setScale(2, HALF_UP) is
                // what turns 53.5 into the text "53.50".
                payprice.setText(new BigDecimal(total).setScale(2, RoundingMode.HALF_UP).toString());
                break;
        }
    }


    /**
     * Amount the user will pay. It is shown in pay_price, sent as total_fee by drawGood and
     * buyGood, and passed to PayStateActivity. Binding, tab and list clicks, coupon results and
     * onActivityResult all overwrite it, so it holds whatever the last recompute left.
     */
    double totalPrice;

    /**
     * Cut-off and delivery times for the store-delivery tip. It stays null until the getsysconfig
     * reply arrives, and while it is null no timed tip text is built.
     */
    SystemConfBean systemConfBean;
    LayoutInflater inflater;

    /**
     * Posts archive/getsysconfig with an empty data object on a worker thread, then sends the
     * Gson-parsed reply as message 3000. Errors are only printed, which leaves systemConfBean
     * null.
     */
    public void queryConf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject data = new JSONObject();
                    jsonObject.put("data", data);
                    String s = ServiceCore.doAppRequest("archive/getsysconfig", jsonObject.toString());
                    SystemConfBean systemConfBean = new Gson().fromJson(s, SystemConfBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3000;
                    msg.obj = systemConfBean;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    PayBroadcastReceiver payBroadcastReceiver = new PayBroadcastReceiver();
    /**
     * Custom action strings. Broadcasts carrying these actions decide the outcome screen for
     * payments whose result does not come back through mHandler.
     */
    public static final String ACCTION_PAY_SUCCESS = "com.nongyao.test1";
    public static final String ACCTION_PAY_OTHER = "com.nongyao.test2";

    /**
     * Turns a payment-result broadcast into the outcome screen. ACCTION_PAY_SUCCESS opens
     * PayStateActivity with type 1 and ACCTION_PAY_OTHER with type 2; either then finishes this
     * screen. Both are ignored until a cartpay reply with a jsonResult has been stored in bean,
     * because the order id comes from it.
     */
    private class PayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String accion = intent.getAction();
            if (bean != null) {
                if (bean.getJsonResult() != null) {
                    if (ACCTION_PAY_SUCCESS.equals(accion)) {
                        Intent intent1 = new Intent(ComfineOrderActivity.this, PayStateActivity.class);
                        intent1.putExtra("type", 1);
                        intent1.putExtra("pirce", String.valueOf(totalPrice));
                        intent1.putExtra("orderid", bean.getJsonResult().getOrderId());
                        intent1.putExtra("storelogo", mTargetData.getJsonResult().getList().get(0).getStoreLogoUrl());
                        intent1.putExtra("storename", mTargetData.getJsonResult().getList().get(0).getStoreName());
                        startActivity(intent1);
                        finish();
                    } else if (ACCTION_PAY_OTHER.equals(accion)) {
                        Intent intent2 = new Intent(ComfineOrderActivity.this, PayStateActivity.class);
                        intent2.putExtra("type", 2);
                        intent2.putExtra("pirce", String.valueOf(totalPrice));
                        intent2.putExtra("orderid", bean.getJsonResult().getOrderId());
                        intent2.putExtra("storelogo", mTargetData.getJsonResult().getList().get(0).getStoreLogoUrl());
                        intent2.putExtra("storename", mTargetData.getJsonResult().getList().get(0).getStoreName());
                        startActivity(intent2);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration at the end of initData, so the activity is not kept alive by
        // the system after it is destroyed.
        if (payBroadcastReceiver != null) {
            unregisterReceiver(payBroadcastReceiver);
        }
    }

    // 在 date 上加 hour 小时，按 pattern 格式化
    static String addDate(Date date, long hour, String pattern) throws Exception {
        // The pattern is formatted in the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Hours are turned into milliseconds and added. For example, hour 2 at 14:30 adds
        // 7,200,000 ms, which formats with "HH:mm" as 16:30.
        long Time = date.getTime() + hour * 60L * 60L * 1000L;
        return format.format(new Date(Time));
    }

    /**
     * Setup runs in this order: views and a disabled confirm button; the config query; the
     * order-group list; the confirm handler, only when the order has groups and payment
     * settlement; the address request that starts the address → location → checkout chain; the
     * WeChat API; and the pay-result receiver.
     */
    @Override
    public void initData() {
        ImmersionBar.with(this).navigationBarColor(R.color.white).statusBarDarkFont(true).init();
        inflater = LayoutInflater.from(this);
        // The order passed in by the caller. If it, its result or its lists are missing, an "order
        // data empty" toast is shown and confirm gets no click handler.
        mTargetData = (ComfineOrderBean) getIntent().getSerializableExtra("data");
        entertype = getIntent().getIntExtra("entertype", 1);
        cartId = getIntent().getStringExtra("cartId");
        ok = (Button) findViewById(R.id.ok);
        payprice = (TextView) findViewById(R.id.pay_price);
        rec = (RecyclerView) findViewById(R.id.rec);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        name = (TextView) findViewById(R.id.name);
        headview = (HeadLayout) findViewById(R.id.head_view);
        selectaddress = (RelativeLayout) findViewById(R.id.select_address);
        // Confirm starts grey and unclickable. Binding a delivery option that can be fulfilled
        // turns it red and clickable.
        ok.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
        ok.setClickable(false);
        // Opens the address editor with request 5; onActivityResult then reloads the address list.
        selectaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComfineOrderActivity.this, CollectGoodsAddressEditActivity.class);
                startActivityForResult(intent, 5);
            }
        });
        addresslayout = (RelativeLayout) findViewById(R.id.address_layout);
        // Starts the config request early, so the cut-off times are usually present when a
        // store-delivery row is bound.
        queryConf();
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        if (mTargetData != null) {
            if (mTargetData.getJsonResult() != null) {
                if (mTargetData.getJsonResult().getList() != null && mTargetData.getJsonResult().getPaymentSettlement() != null) {
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Payment needs a pickup point or an address, then a delivery mode:
                            // pickup point, store or express. A selected store with isRange == 0
                            // blocks payment with an out-of-range toast.
                            if (poiBean != null || mCurAddress != null) {
                                if (storesBean != null || poiBean != null || express != null) {
                                    if (storesBean != null && storesBean.getIsRange() == 0) {
                                        ToastUtils.showToast(getApplicationContext(), "所选门店不在配送范围");
                                        return;
                                    }
                                    // The chooser is built once from the order's payment
                                    // settlement. Its listener only records the tapped method in
                                    // selectPaytype.
                                    if (mPayDialog == null) {
                                        mPayDialog = new PayDialog(ComfineOrderActivity.this, R.style.MyDialogStyle2, mTargetData.getJsonResult().getPaymentSettlement(), new PayDialog.OnSelectPayListener() {
                                            @Override
                                            public void onSelect(ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX listBeanX) {
                                                selectPaytype = listBeanX;
                                            }
                                        });
                                    }
                                    // With entertype 100 a zero order amount skips payment and
                                    // posts the order through pickDrawGood behind a wait dialog,
                                    // while a positive amount goes through the pay chooser. An
                                    // express order with postage flag 0 takes the pay path.
                                    if (entertype == 100) {
                                        if (express != null) {//快递
                                            if (mTargetData.getJsonResult().getPostage() == 0) {
                                                pickDrawGoodByPay();
                                            } else {
                                                if (mTargetData.getJsonResult().getOrderAmount() > 0) {
                                                    pickDrawGoodByPay();
                                                } else {
                                                    dialog = DialogUtil.showWaitDialog(ComfineOrderActivity.this);
                                                    pickDrawGood();
                                                }
                                            }
                                        } else {
                                            if (mTargetData.getJsonResult().getOrderAmount() > 0) {
                                                pickDrawGoodByPay();
                                            } else {
                                                dialog = DialogUtil.showWaitDialog(ComfineOrderActivity.this);
                                                pickDrawGood();
                                            }
                                        }
                                    } else if(entertype == 101) {
                                        pickDrawGoodByPay();
                                    }else {
                                        // Normal purchase. The chooser shows totalPrice, and its
                                        // OK button leads to buyGood.
                                        mPayDialog.setPrice(totalPrice);
                                        mPayDialog.show();
                                        mPayDialog.getOk().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (selectPaytype == null) {
                                                    Toast.makeText(ComfineOrderActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Type 1 needs a pay password. Users whose account
                                                    // has none are sent to set one, and the flow stops
                                                    // there. Others get a six-digit entry dialog whose
                                                    // completion calls buyGood with the method's
                                                    // virtual-money type. Every other type calls buyGood
                                                    // at once with an empty money type.
                                                    final int type = selectPaytype.getPaymentType();
                                                    mPayDialog.dismiss();
                                                    Log.d(TAG, "type:" + type);
                                                    if (type == 1) {
                                                        if (App.sUser.getJsonResult().getIsSettingPayPassword() == 0) {
                                                            startActivity(new Intent(ComfineOrderActivity.this, SetPayPwdActivityActivity.class));
                                                            return;
                                                        }
                                                        inputPwd = new InputPayPasswordDialog(ComfineOrderActivity.this);
                                                        inputPwd.show();
                                                        inputPwd.getPayPwdEditText().setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                                                            @Override
                                                            public void onFinish(String pwd) {
                                                                // Only a complete six-digit entry sends the request.
                                                                if (pwd.length() == 6) {
                                                                    payPassword = pwd;
                                                                    dialog = DialogUtil.showWaitDialog(ComfineOrderActivity.this);
                                                                    buyGood(type, mHandler, String.valueOf(selectPaytype.getVirtualMoney().getMoneyType()));
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        dialog = DialogUtil.showWaitDialog(ComfineOrderActivity.this);
                                                        buyGood(type, mHandler, "");
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), "请选择配送方式");
                                }
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "请填写收货地址");
                            }
                        }
                    });
                    // One empty note per order group, so mesageList.get(0) exists even when the
                    // user never types a note.
                    for (int i = 0; i < mTargetData.getJsonResult().getList().size(); i++) {
                        mesageList.add("");
                    }
                    headview.getmTitleTv().setText("确认订单");
                } else {
                    ToastUtils.showToast(this, "订单数据为空！");
                }
            } else {
                ToastUtils.showToast(this, "订单数据为空！");
            }
        } else {
            ToastUtils.showToast(this, "订单数据为空！");
        }
        // Loads the saved addresses. The CollectGoodsAddress reply is handled in case 0, which
        // moves on to location and checkout.
        CollectgoodsAddressActivity.getAllAddress(mHandler);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Opens the address list with inter = 1 and request 5, so choosing there reloads the
        // addresses here.
        addresslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComfineOrderActivity.this, CollectgoodsAddressActivity.class);
                intent.putExtra("inter", 1);
                startActivityForResult(intent, 5);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACCTION_PAY_SUCCESS);
        filter.addAction(ACCTION_PAY_OTHER);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it. Older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payBroadcastReceiver, filter);
        }
    }

    /**
     * Posts order/cartpay for an order with no charge collected. Payment is fixed at 2, and no
     * coupon code or password is sent. The reply comes back as 1000 on code 0 or as 1001 with the
     * server message, and an exception sends 1110.
     */
    private void pickDrawGood() {
        if (App.sUser == null) {
            return;
        }
        // The same out-of-range check as the confirm click, repeated here because this method
        // reads storesBean again.
        if (storesBean != null && storesBean.getIsRange() == 0) {
            ToastUtils.showToast(context, "所选门店不在配送范围");
            return;
        }
        // Starts the timeout runnable before the network thread; the thread removes it once a
        // reply arrives.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    JSONObject data = new JSONObject();

                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    data.put("clientType", "android");
                    // addressId is sent only when an address is known. A pickup order can go
                    // without one.
                    if (mCurAddress != null) {
                        data.put("addressId", mCurAddress.getAddressId());
                    }
                        data.put("cartId", cartId);
                        data.put("orderNumber", mTargetData.getJsonResult().getOrderNumber());
                        //1：快递 2：门店自提 3：门店配送
                        String state = "";
                        // Delivery mode by precedence: a pickup point wins over a store, which
                        // wins over express. state is set to 2, 3 or 1 to match, and stays empty
                        // when nothing is chosen.
                        if (poiBean != null) {
                            state = "2";
                            data.put("deliveryPoiId", poiBean.getPoiId());
                        } else if (storesBean != null) {
                            data.put("deliveryStoreId", storesBean.getStoreId());
                            state = "3";
                        } else if (express != null) {
                            data.put("kuaidi", express.getCode());
                            state = "1";
                        }
                        data.put("state", state);
                        data.put("payment", 2);
                        if (mesageList.size() > 0) {
                            data.put("message", mesageList.get(0));
                        }
                        // total_fee here comes from server amounts, not totalPrice. With express
                        // and postage flag 0 it is the first group's amount; in every other case
                        // it is the whole order amount.
                        double total_fee = 0;
                        if (express != null) {
                            if (mTargetData.getJsonResult().getPostage() == 0) {
                                total_fee = mTargetData.getJsonResult().getList().get(0).getOrderAmount();
                            } else {
                                total_fee = mTargetData.getJsonResult().getOrderAmount();
                            }
                        } else {
                            total_fee = mTargetData.getJsonResult().getOrderAmount();
                        }
                        data.put("appCode", "101501");
                        data.put("isSeparate", isSwitch);
                        data.put("groupByDelivery", "1");
                        data.put("total_fee", total_fee);
                        obj.put("data", data);
                        LogUtil.i("ExchangeGoodsBean", obj.toString());
                        String s = ServiceCore.doAppRequest("order/cartpay", obj.toString());
                        // Stops the timeout as soon as the server has answered, before parsing.
                        if (myHandler != null && run != null) {
                            myHandler.removeCallbacks(run);
                        }
                        LogUtil.i("ExchangeGoodsBean", "s:" + s);
                        // fastjson parse. An unparsable or null reply throws, which the catch
                        // turns into message 1110.
                        PayBean payBean = JSON.parseObject(s, PayBean.class);
                        if (payBean.getCode() == 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = 1000;
                            message.obj = payBean;
                            mHandler.sendMessage(message);
                        } else {
                            Message mesage = mHandler.obtainMessage();
                            mesage.what = 1001;
                            mesage.obj = payBean.getMsg();
                            mHandler.sendMessage(mesage);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1110);
                }
            }
        }).start();
    }

    /**
     * Shows the pay chooser for entertype 100 and 101 and points its OK button at drawGood. Unlike
     * the normal flow, every payment type here reads the method's virtual-money type, not only
     * type 1.
     */
    private void pickDrawGoodByPay() {
        mPayDialog.show();
        // The price is set after show, so the chooser displays the current totalPrice.
        mPayDialog.setPrice(totalPrice);
        mPayDialog.getOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPaytype == null) {
                    Toast.makeText(ComfineOrderActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    final int type = selectPaytype.getPaymentType();
                    mPayDialog.dismiss();
                    Log.e("tag", "type:" + type);
                    if (type == 1) {
                        if (App.sUser.getJsonResult().getIsSettingPayPassword() == 0) {
                            startActivity(new Intent(ComfineOrderActivity.this, SetPayPwdActivityActivity.class));
                            return;
                        }
                        inputPwd = new InputPayPasswordDialog(ComfineOrderActivity.this);
                        inputPwd.show();
                        inputPwd.getPayPwdEditText().setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                            @Override
                            public void onFinish(String pwd) {
                                if (pwd.length() == 6) {
                                    payPassword = pwd;
                                    dialog = DialogUtil.showWaitDialog(ComfineOrderActivity.this);
                                    drawGood(type, mHandler, String.valueOf(selectPaytype.getVirtualMoney().getMoneyType()));
                                }
                            }
                        });
                    } else {
                        dialog = DialogUtil.showWaitDialog(ComfineOrderActivity.this);
                        drawGood(type, mHandler, String.valueOf(selectPaytype.getVirtualMoney().getMoneyType()));
                    }
                }
            }
        });
    }

    /**
     * Posts order/cartpay with the chosen payment type, the Md5.Bit32 password for type 1, the
     * coupon code when one is selected, and totalPrice as total_fee. Code 0 sends 1109 with arg1 =
     * type so doHandlerMessage can route it to a wallet or to the result screen. A server error
     * sends 1110 with its message, and an exception sends an empty 1110.
     */
    public void drawGood(int type, Handler mHandler, String moneytype) {
        if (App.sUser == null) {
            return;
        }
        // Same out-of-range guard as the confirm click, checked again because storesBean can
        // change while the chooser is open.
        if (storesBean != null && storesBean.getIsRange() == 0) {
            ToastUtils.showToast(context, "所选门店不在配送范围");
            return;
        }
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    if (mCurAddress != null) {
                        data.put("addressId", mCurAddress.getAddressId());
                    }
                        data.put("cartId", cartId);
                        data.put("orderNumber", mTargetData.getJsonResult().getOrderNumber());
                        //1：快递 2：门店自提 3：门店配送
                        String state = "";
                        if (poiBean != null) {
                            state = "2";
                            data.put("deliveryPoiId", poiBean.getPoiId());
                        } else if (storesBean != null) {
                            data.put("deliveryStoreId", storesBean.getStoreId());
                            state = "3";
                        } else if (express != null) {
                            data.put("kuaidi", express.getCode());
                            state = "1";
                        }
                        if (cardbean != null) {
                            data.put("cardCode", cardbean.getCardCode());
                        }
                        data.put("state", state);
                        data.put("payment", type);
                        if (type == 1) {
                            data.put("payPassword", Md5.Bit32(payPassword));
                        }
                        data.put("moneyType", moneytype);
                        // total_fee is the displayed total after coupon and delivery fee, unlike
                        // pickDrawGood, which sends server amounts.
                        data.put("total_fee", totalPrice);
                        if (mesageList.size() > 0) {
                            data.put("message", mesageList.get(0));
                        }
                        data.put("isSeparate", isSwitch);
                        data.put("groupByDelivery", "1");
                        data.put("clientType", "android");
                        data.put("appCode", "101501");
                        obj.put("data", data);
                        // The log line uses a copy without payPassword, so the password form never
                        // reaches the log.
                        JSONObject logData = new JSONObject(data.toString());
                        logData.remove("payPassword");
                        LogUtil.i("ExchangeGoodsBean", logData.toString());
                        String s = ServiceCore.doAppRequest("order/cartpay", obj.toString());
                        // Removes the timeout before parsing, so the timer's action does not also
                        // run after a reply.
                        if (myHandler != null && run != null) {
                            myHandler.removeCallbacks(run);
                        }
                        LogUtil.i("ExchangeGoodsBean", "s:" + s);
                        PayBean payBean = JSON.parseObject(s, PayBean.class);
                        if (payBean.getCode() == 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = 1109;
                            message.obj = payBean;
                            message.arg1 = type;
                            mHandler.sendMessage(message);
                        } else {
                            Message mesage = mHandler.obtainMessage();
                            mesage.what = 1110;
                            mesage.obj = payBean.getMsg();
                            mHandler.sendMessage(mesage);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1110);
                }
            }
        }).start();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // Layout for the screen.
        return R.layout.activity_comfine_order;
    }

    /**
     * Outer list with one row per order group of mTargetData. Each row holds the delivery tabs,
     * the chosen pickup point or store, the list of other choices, the coupon row, the buyer note
     * and a nested MySmallItemAdapter for the goods.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX> mData = new ArrayList<>();

        /**
         * Takes the checkout groups, re-selects the delivery tab so the user's mode carries over
         * between checkouts, refreshes tablist and rebinds.
         */
        public void setmData(List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX> mData) {
            this.mData = mData;
            // If the previous tab was store delivery (state 3) or pickup (state 2), the first tab
            // with that state in the new data is checked; otherwise the first tab is. When no tab
            // has that state, listBeanXX keeps the old object and only the name match below marks
            // a tab.
            if (mTargetData.getJsonResult().getExpressSelect().getList().size() > 0) {
                if (listBeanXX != null && listBeanXX.getState() == 3) {
                    for (int i = 0; i < mTargetData.getJsonResult().getExpressSelect().getList().size(); i++) {
                        if (mTargetData.getJsonResult().getExpressSelect().getList().get(i).getState() == 3) {
                            mTargetData.getJsonResult().getExpressSelect().getList().get(i).setCheck(true);
                            listBeanXX = mTargetData.getJsonResult().getExpressSelect().getList().get(i);
                            break;
                        }
                    }
                } else if (listBeanXX != null && listBeanXX.getState() == 2) {
                    for (int i = 0; i < mTargetData.getJsonResult().getExpressSelect().getList().size(); i++) {
                        if (mTargetData.getJsonResult().getExpressSelect().getList().get(i).getState() == 2) {
                            mTargetData.getJsonResult().getExpressSelect().getList().get(i).setCheck(true);
                            listBeanXX = mTargetData.getJsonResult().getExpressSelect().getList().get(i);
                            break;
                        }
                    }
                } else {
                    mTargetData.getJsonResult().getExpressSelect().getList().get(0).setCheck(true);
                    listBeanXX = mTargetData.getJsonResult().getExpressSelect().getList().get(0);
                }
            }
            // tablist is the list behind the shared tab adapter, so it is refilled in place rather
            // than replaced.
            tablist.clear();
            tablist.addAll(mTargetData.getJsonResult().getExpressSelect().getList());
            for (int i = 0; i < tablist.size(); i++) {
                // Tabs are matched by name, ignoring case, and only the first match is checked.
                if (listBeanXX.getName().equalsIgnoreCase(tablist.get(i).getName())) {
                    tablist.get(i).setCheck(true);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ComfineOrderActivity.MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comfine_order_item, parent, false);
            AutoUtils.auto(inflate);
            return new ComfineOrderActivity.MyAdapter.MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ComfineOrderActivity.MyAdapter.MyViewHolder holder, final int position) {

            // Group being bound. Its goods lists are merged further down.
            final ComfineOrderBean.JsonResultBean.ListBeanXXXXX itemBean = mData.get(position);


            // Recycled rows still carry the previous watcher in their tag. It is removed first so
            // typing in one row does not also write another row's slot.
            if (holder.mesgage.getTag() instanceof TextWatcher) {
                holder.mesgage.removeTextChangedListener((TextWatcher) holder.mesgage.getTag());
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The position is read at typing time because the holder may have been rebound
                    // to another row. NO_POSITION occurs while the row is being removed or laid
                    // out, and such edits are dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    while (mesageList.size() <= pos) {
                        mesageList.add("");
                    }
                    mesageList.set(pos, holder.mesgage.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.mesgage.addTextChangedListener(watcher);
            holder.mesgage.setTag(watcher);
            // The coupon row is active only for these entry modes and is hidden otherwise.
            if (entertype == 1 || entertype == 2 || entertype == 100 || entertype == 101) {
                holder.rela_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the coupon list with the order amount and cart id. The pick
                        // returns through onActivityResult under request 2000.
                        Intent in = new Intent(ComfineOrderActivity.this, CardActivity.class);
                        in.putExtra("orderamount", mTargetData.getJsonResult().getOrderAmount());
                        in.putExtra("cartId", cartId);
                        startActivityForResult(in, 2000);
                    }
                });
                if (cardbean != null) {
                    holder.tv_carddesc.setText(cardbean.getTitle());
                    holder.tv_cardshow.setVisibility(View.VISIBLE);
                } else {
                    // "无可用" (none available) appears only after CustomThread has finished and
                    // found nothing. Before that the text stays blank.
                    if (isCardCheck) {
                        holder.tv_carddesc.setText("无可用");
                    } else {
                        holder.tv_carddesc.setText("");
                    }
                    holder.tv_cardshow.setVisibility(View.GONE);
                }

            } else {
                holder.rela_card.setVisibility(View.GONE);
            }
            // A new horizontal layout manager is set on every bind, which resets the tab row's
            // scroll position.
            RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(ComfineOrderActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rec_tab.setLayoutManager(linearLayoutManager);
            // A single tab adapter over tablist is created on the first bind and shared. Later
            // binds only refresh it, and it keeps the holder captured at creation for its
            // visibility changes.
            if (adapter == null) {
                adapter = new CommonAdapter<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX>(ComfineOrderActivity.this, R.layout.flowtab_layout, tablist) {
                    @Override
                    protected void convert(ViewHolder myholder, final ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX flwoBean, final int position) {
                        myholder.setText(R.id.flow_tab, flwoBean.getName());
                        TextView fls_tab = myholder.getView(R.id.flow_tab);
                        fls_tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 43);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, 86);
                        lp.rightMargin = 10;
                        fls_tab.setLayoutParams(lp);
                        AutoUtils.auto(fls_tab);
                        if (flwoBean.isCheck()) {
                            myholder.setBackgroundRes(R.id.flow_tab, R.drawable.shap_shop_select);
                            myholder.setTextColor(R.id.flow_tab, getResources().getColor(R.color.bgcolor3));
                            // Binding a checked tab makes it the current delivery mode, so
                            // listBeanXX tracks whatever the tab list last drew as checked.
                            listBeanXX = flwoBean;
                            // The switch row, which opens the list of other choices, is shown only
                            // when the mode has more than one pickup point or store. With exactly
                            // one it becomes invisible, and an empty list leaves it as it was.
                            if (listBeanXX.getState() == 2 && listBeanXX.getPois() != null && listBeanXX.getPois().size() > 0) {
                                if (listBeanXX.getPois().size() <= 1) {
                                    if (holder.rela_switch.getVisibility() == View.VISIBLE) {
                                        holder.rela_switch.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (holder.rela_switch.getVisibility() == View.INVISIBLE) {
                                        holder.rela_switch.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (listBeanXX.getState() == 3 && listBeanXX.getStores() != null && listBeanXX.getStores().size() > 0) {
                                if (listBeanXX.getStores().size() <= 1) {
                                    if (holder.rela_switch.getVisibility() == View.VISIBLE) {
                                        holder.rela_switch.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (holder.rela_switch.getVisibility() == View.INVISIBLE) {
                                        holder.rela_switch.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            myholder.setBackgroundRes(R.id.flow_tab, R.drawable.shape_shop_nomal);
                            myholder.setTextColor(R.id.flow_tab, getResources().getColor(R.color.bgcolor2));
                        }
                        myholder.setOnClickListener(R.id.flow_tab, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Changing mode drops the pickup and store choices and collapses
                                // the list of other choices, then marks the tapped tab, matched by
                                // name.
                                poiBean = null;
                                storesBean = null;
                                isSwitchStoreShow = false;
                                isPoiSwitchShow = false;
                                isSwitchStore = false;
                                isPoiSwitch = false;
                                holder.recycleview_send.setVisibility(View.GONE);
                                holder.tv_other.setVisibility(View.GONE);
                                for (int i = 0; i < tablist.size(); i++) {
                                    if (tablist.get(i).getName().equals(flwoBean.getName())) {
                                        tablist.get(i).setCheck(true);
                                        listBeanXX = tablist.get(i);
                                    } else {
                                        tablist.get(i).setCheck(false);
                                    }
                                }
                                // Re-queries checkout so amounts and options match the new mode.
                                // The reply rebinds through case 1111.
                                checkout();
                            }
                        });
                    }
                };
                holder.rec_tab.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The alternate list, its label and the location text are reset on every bind; the
            // branches below fill them again.
            holder.recycleview_send.setVisibility(View.GONE);
            holder.tv_other.setVisibility(View.GONE);
            holder.tv_title.setText("");
            holder.tv_address.setText("");
            // Pickup mode with at least one point.
            if (listBeanXX != null && listBeanXX.getState() == 2 && listBeanXX.getPois() != null && listBeanXX.getPois().size() > 0) {
                // An existing pickup choice is kept. Otherwise the first point becomes both the
                // choice and the default that the alternate list leaves out.
                if (poiBean != null) {
                    defaultpoiBean = poiBean;
                } else {
                    poiBean = listBeanXX.getPois().get(0);
                    defaultpoiBean = listBeanXX.getPois().get(0);
                }
                holder.tv_title.setText(String.format("%s(%s)", poiBean.getName(), poiBean.getDistanceDesc()));
                holder.tv_address.setText(poiBean.getAddr());
                if (entertype == 1 || entertype == 2 || entertype == 100 || entertype == 101) {
                    Log.d(TAG, "门店自提_IsInstantDelivery:" + mTargetData.getJsonResult().getList().get(0).getIsInstantDelivery());
                    // The first group's IsInstantDelivery picks the tip and the button state. 2
                    // shows tomorrow's arrival date, 1 shows "门店有货" (in stock), and any other
                    // value hides the tip and disables confirm.
                    if (mTargetData.getJsonResult().getList().get(0).getIsInstantDelivery() == 2) {
                        String warn = "";
                        try {
                            String datetext = TimeUtil.getTomorrow("MM月dd日");
                            warn = String.format("预计商品到店时间：明天（%s）早上到店", datetext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final SpannableStringBuilder style = new SpannableStringBuilder(warn);
                        // Index 9 starts just after "预计商品到店时间：", so only the date part is red. If
                        // TimeUtil throws, warn is empty, and setSpan with start 9 on an empty
                        // text throws.
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#D0362A")), 9, warn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_good2storetime.setText(style);
                        if (holder.tv_good2storetime.getVisibility() == View.GONE) {
                            holder.tv_good2storetime.setVisibility(View.VISIBLE);
                        }
                        ok.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                        ok.setClickable(true);
                    } else if (mTargetData.getJsonResult().getList().get(0).getIsInstantDelivery() == 1) {//有货

                        String warn = "门店有货";
                        final SpannableStringBuilder style = new SpannableStringBuilder(warn);
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#D0362A")), 0, warn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_good2storetime.setText(style);
                        if (holder.tv_good2storetime.getVisibility() == View.GONE) {
                            holder.tv_good2storetime.setVisibility(View.VISIBLE);
                        }
                        ok.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                        ok.setClickable(true);
                    } else {
                        if (holder.tv_good2storetime.getVisibility() == View.VISIBLE) {
                            holder.tv_good2storetime.setVisibility(View.GONE);
                        }
                        ok.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
                        ok.setClickable(false);

                    }
                    String warn = "";
                    // An open time that is empty or the literal text "null" falls back to "门店工作日"
                    // (store working days). The span from index 7 colors everything after
                    // "门店自提时间：".
                    if (poiBean.getOpenTime() != null && poiBean.getOpenTime().length() > 0 && !poiBean.getOpenTime().equalsIgnoreCase("null")) {
                        warn = "门店自提时间：" + poiBean.getOpenTime();
                    } else {
                        warn = "门店自提时间：门店工作日";
                    }
                    final SpannableStringBuilder style = new SpannableStringBuilder(warn);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#D0362A")), 7, warn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_storepoitime.setText(style);
                    // Entry mode 101 hides both time tips. Other modes show the pickup time.
                    if (entertype == 101) {
                        holder.tv_storepoitime.setVisibility(View.GONE);
                        holder.tv_good2storetime.setVisibility(View.GONE);
                    } else {
                        holder.tv_storepoitime.setVisibility(View.VISIBLE);
                    }
                }
                holder.tv_storedeliverytip.setVisibility(View.GONE);
                holder.rela_poitip.setVisibility(View.VISIBLE);
                // Pickup has no delivery fee, so the total is the order amount minus any coupon.
                // Example: 58.5 with reduceCost 500 gives 53.5. Without a coupon the text is
                // Double.toString, such as "58.5", with no rounding to two places.
                totalPrice = mTargetData.getJsonResult().getOrderAmount();
                String text = String.valueOf(totalPrice);
                if (cardbean != null) {
                    BigDecimal bigDecimal1 = new BigDecimal(cardbean.getReduceCost()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal bigDecimal2 = new BigDecimal(totalPrice);
                    BigDecimal bigDecimal3 = bigDecimal2.subtract(bigDecimal1).setScale(2, RoundingMode.HALF_UP);
                    totalPrice = bigDecimal3.doubleValue();
                    text = String.valueOf(bigDecimal3.doubleValue());
                }
                payprice.setText(text);
                holder.deliveryprice_messgae.setVisibility(View.GONE);
                holder.rela_a.setVisibility(View.VISIBLE);
                // Refreshes the other-points list while it is built, leaving out the current
                // default. Only the first matching poiId is removed.
                if (poiAdapter != null) {
                    pois.clear();
                    pois.addAll(listBeanXX.getPois());
                    for (int i = 0; i < pois.size(); i++) {
                        if (defaultpoiBean != null) {
                            if (pois.get(i).getPoiId() == defaultpoiBean.getPoiId()) {
                                pois.remove(i);
                                break;
                            }
                        }
                    }
                    poiAdapter.notifyDataSetChanged();
                }
            } else if (listBeanXX != null && (listBeanXX.getState() == 3 || listBeanXX.getState() == 4)) {
                if (listBeanXX.getStores() != null && listBeanXX.getStores().size() > 0) {
                    // The same keep-or-default rule as pickup, using the first store.
                    if (storesBean != null) {
                        defaultstoresBean = storesBean;
                    } else {
                        storesBean = listBeanXX.getStores().get(0);
                        defaultstoresBean = listBeanXX.getStores().get(0);
                    }
                    holder.rela_poitip.setVisibility(View.GONE);
                    if (storesBean != null) {
                        holder.tv_title.setText(String.format("%s(%s)", storesBean.getTitle(), storesBean.getDistanceDesc()));
                        holder.tv_address.setText(storesBean.getAddress());
                        Log.d(TAG, "门店配送_IsInstantDelivery:" + mTargetData.getJsonResult().getList().get(0).getIsInstantDelivery());
                        if (entertype == 1 || entertype == 2 || entertype == 100 || entertype == 101) {
                            // The first group's IsInstantDelivery. 1 and 7 build a time-window
                            // tip; 2, 5, 3 and 4 show fixed texts and keep confirm enabled; 8 and
                            // 6 disable it.
                            int storeTip = mTargetData.getJsonResult().getList().get(0).getIsInstantDelivery();
                            if (storeTip == 1 || storeTip == 7) {
                                double now_time = 0;
                                String tip = "";
                                // Without system config the tip text is left as it was, but
                                // confirm is still enabled.
                                if (systemConfBean != null) {
                                    String sys_order_time = systemConfBean.getJsonResult().getSysconfig().getSys_order_time();
                                    double order_time = 0;
                                    if (sys_order_time != null && sys_order_time.length() > 0) {
                                        // "10:00" becomes 1000.0 by dropping the colon, so times
                                        // compare as HHmm numbers. A blank value leaves 0.
                                        order_time = Double.valueOf(sys_order_time.replace(":", ""));
                                    }
                                    String sys_deadline_time = systemConfBean.getJsonResult().getSysconfig().getSys_deadline_time();
                                    double deadline_time = 0;
                                    if (sys_deadline_time != null && sys_deadline_time.length() > 0) {
                                        deadline_time = Double.valueOf(sys_deadline_time.replace(":", ""));
                                    }
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HHmm");
                                    String time = sdf.format(new Date());
                                    // The current time as an HHmm number, for example 09:30 gives
                                    // 930.
                                    now_time = Double.valueOf(time.split(" ")[1]);
                                    String timetext = "";
                                    try {
                                        timetext = TimeUtil.getTomorrow("MM月dd日");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Three windows. Before order_time: delivered this morning.
                                    // From order_time up to deadline_time: delivered within
                                    // sys_delivery_time hours from now. From deadline_time to
                                    // 23:59: delivered tomorrow morning. Example: order 10:00,
                                    // deadline 16:00, now 14:30 gives the middle branch. When no
                                    // window matches the tip stays empty.
                                    if (now_time < order_time && now_time >= 0) {
                                        tip = String.format("现货，%s前下单，预计今天(%s)早上送达", systemConfBean.getJsonResult().getSysconfig().getSys_order_time(), new SimpleDateFormat("MM月dd日").format(new Date()));
                                    } else if (now_time >= order_time && now_time < deadline_time) {
                                        try {
                                            // sys_delivery_time must parse as a whole number of
                                            // hours. A failure is caught and the tip stays empty.
                                            String datetimetext = addDate(new Date(), Long.valueOf(systemConfBean.getJsonResult().getSysconfig().getSys_delivery_time()), "HH:mm");
                                            tip = String.format("现货，现在下单，预计今天%s前送达", datetimetext);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (now_time >= deadline_time && now_time <= 2359) {
                                        tip = String.format("现货，23:59前下单，预计明天(%s)早上送达", timetext);
                                    }
                                    final SpannableStringBuilder style = new SpannableStringBuilder(tip);
                                    // Colors the first two characters, "现货". An empty tip makes
                                    // setSpan throw for this range.
                                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.tv_storedeliverytip.setText(style);
                                }
                                ok.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                                ok.setClickable(true);
                            } else if (storeTip == 2 || storeTip == 5) {
                                String pdtStatus = "";
                                final SpannableStringBuilder style;
                                try {
                                    pdtStatus = String.format("需要总仓调货，预计明天(%s)送达", TimeUtil.getTomorrow("MM月dd日"));
                                    style = new SpannableStringBuilder(pdtStatus);
                                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.tv_storedeliverytip.setText(style);
                                    ok.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                                    ok.setClickable(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (storeTip == 3) {
                                // The spans for 3, 4 and the default color the whole text, whose
                                // lengths are 6, 8 and 6 characters.
                                String pdtStatus = "节假期不配送";
                                final SpannableStringBuilder style = new SpannableStringBuilder(pdtStatus);
                                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.tv_storedeliverytip.setText(style);
                                ok.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                                ok.setClickable(true);
                            } else if (storeTip == 4) {
                                String pdtStatus = "不营业，无法配送";
                                final SpannableStringBuilder style = new SpannableStringBuilder(pdtStatus);
                                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.tv_storedeliverytip.setText(style);
                                ok.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                                ok.setClickable(true);
                            } else if (storeTip == 8) {
                                // 8 (no stock) and 6 (no nearby store) show plain text and disable
                                // confirm.
                                String warn = "无货";
                                holder.tv_storedeliverytip.setText(warn);
                                holder.tv_storedeliverytip.setTextColor(getResources().getColor(R.color.status_color));
                                ok.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
                                ok.setClickable(false);
                            } else if (storeTip == 6) {
                                String warn = "附近没有门店";
                                holder.tv_storedeliverytip.setText(warn);
                                holder.tv_storedeliverytip.setTextColor(getResources().getColor(R.color.status_color));
                                ok.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
                                ok.setClickable(false);
                            } else {
                                String warn = "附近没有门店";
                                final SpannableStringBuilder style = new SpannableStringBuilder(warn);
                                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.tv_storedeliverytip.setText(style);
                                ok.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                                ok.setClickable(true);
                            }
                            if (entertype == 101) {
                                holder.tv_storedeliverytip.setVisibility(View.GONE);
                            } else {
                                holder.tv_storedeliverytip.setVisibility(View.VISIBLE);
                            }
                        }
                        // Store delivery adds this mode's fee: order 58.5 + fee 5 = 63.5, minus
                        // any coupon, shown rounded to two places.
                        totalPrice = mTargetData.getJsonResult().getOrderAmount() + listBeanXX.getMoney();
                        if (cardbean != null) {
                            BigDecimal bigDecimal1 = new BigDecimal(cardbean.getReduceCost()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                            BigDecimal bigDecimal2 = new BigDecimal(totalPrice);
                            BigDecimal bigDecimal3 = bigDecimal2.subtract(bigDecimal1).setScale(2, RoundingMode.HALF_UP);
                            totalPrice = bigDecimal3.doubleValue();
                        }
                        payprice.setText(new BigDecimal(totalPrice).setScale(2, RoundingMode.HALF_UP).toString());
                        String text = "";
                        if (listBeanXX != null) {
                            // The red span starts (fee text + one space).length() + 4 characters
                            // from the end. With fee 5.0 that is 8 characters, covering four
                            // padding spaces, "5.0" and "元".
                            text = "配送费：                     " + listBeanXX.getMoney() + "元";
                            SpannableStringBuilder style = new SpannableStringBuilder(text);
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#D0362A")), text.length() - (listBeanXX.getMoney() + " ").length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.deliveryprice_messgae.setText(style);
                            holder.deliveryprice_messgae.setVisibility(View.VISIBLE);
                        } else {
                            holder.deliveryprice_messgae.setVisibility(View.GONE);
                        }
                        // The location block is hidden when the store mode has no stores.
                        if (holder.rela_a.getVisibility() == View.GONE) {
                            holder.rela_a.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (holder.rela_a.getVisibility() == View.VISIBLE) {
                            holder.rela_a.setVisibility(View.GONE);
                        }
                    }
                }
                // Refreshes the other-stores list, leaving out the current default; only the first
                // matching storeId is removed.
                if (storeAdapter != null) {
                    storess.clear();
                    storess.addAll(listBeanXX.getStores());
                    if (defaultstoresBean != null) {
                        for (int i = 0; i < storess.size(); i++) {
                            if (storess.get(i).getStoreId() == defaultstoresBean.getStoreId()) {
                                storess.remove(i);
                                break;
                            }
                        }
                    }
                    storeAdapter.notifyDataSetChanged();
                }
            }
            // The switch state becomes isSwitch, which checkout-to-pay requests send as isSeparate
            // (1 on, 0 off).
            holder.switchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isSwitch = 1;
                    } else {
                        isSwitch = 0;
                    }
                }
            });
            // Expands or collapses the list of other pickup points or stores. Opening a store list
            // clears the pickup choice and vice versa, so only one of poiBean and storesBean stays
            // set.
            holder.rela_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listBeanXX.getState() == 2) {
                        isPoiSwitch = true;
                        isSwitchStore = false;
                        storesBean = null;
                    } else if (listBeanXX.getState() == 3 || listBeanXX.getState() == 4) {
                        isSwitchStore = true;
                        isPoiSwitch = false;
                        poiBean = null;
                    }
                    // Each tap flips the shown flag for the active kind. The first tap expands and
                    // the second collapses.
                    if (isSwitchStore) {
                        if (isSwitchStoreShow) {
                            if (holder.recycleview_send.getVisibility() == View.VISIBLE) {
                                holder.recycleview_send.setVisibility(View.GONE);
                            }
                            holder.tv_other.setVisibility(View.GONE);
                            isSwitchStoreShow = false;
                        } else {
                            if (holder.recycleview_send.getVisibility() == View.GONE) {
                                holder.recycleview_send.setVisibility(View.VISIBLE);
                            }
                            holder.tv_other.setVisibility(View.VISIBLE);
                            isSwitchStoreShow = true;
                        }
                    } else {
                        if (isPoiSwitchShow) {
                            if (holder.recycleview_send.getVisibility() == View.VISIBLE) {
                                holder.recycleview_send.setVisibility(View.GONE);
                            }
                            holder.tv_other.setVisibility(View.GONE);
                            isPoiSwitchShow = false;
                        } else {
                            if (holder.recycleview_send.getVisibility() == View.GONE) {
                                holder.recycleview_send.setVisibility(View.VISIBLE);
                            }
                            holder.tv_other.setVisibility(View.VISIBLE);
                            isPoiSwitchShow = true;
                        }
                    }

                    // A collapse ends here. The rest builds the list only when it has just been
                    // opened.
                    if (isSwitchStore && isSwitchStoreShow == false) {
                        return;
                    }
                    if (isPoiSwitch && isPoiSwitchShow == false) {
                        return;
                    }


                    // payprice shows the plain order amount. totalPrice changes here only when a
                    // coupon applies.
                    holder.tv_other.setVisibility(View.VISIBLE);
                    String text = String.valueOf(mTargetData.getJsonResult().getOrderAmount());
                    if (cardbean != null) {
                        BigDecimal bigDecimal1 = new BigDecimal(cardbean.getReduceCost()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                        BigDecimal bigDecimal2 = new BigDecimal(mTargetData.getJsonResult().getOrderAmount());
                        BigDecimal bigDecimal3 = bigDecimal2.subtract(bigDecimal1).setScale(2, RoundingMode.HALF_UP);
                        totalPrice = bigDecimal3.doubleValue();
                        text = String.valueOf(bigDecimal3.doubleValue());
                    }
                    payprice.setText(text);
                    // A new layout manager each time the list opens.
                    holder.recycleview_send.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(ComfineOrderActivity.this));
                    // Pickup list. store is cleared and the fee line hidden because pickup has no
                    // fee. Old check marks are cleared and the current default left out, so only
                    // the other points are listed.
                    if (listBeanXX.getState() == 2 && listBeanXX.getPois() != null) {
                        pois.clear();
                        store = null;
                        holder.deliveryprice_messgae.setVisibility(View.GONE);
                        for (int i = 0; i < listBeanXX.getPois().size(); i++) {
                            if (listBeanXX.getPois().get(i).isCheck()) {
                                listBeanXX.getPois().get(i).setCheck(false);
                            }
                        }
                        pois.addAll(listBeanXX.getPois());
                        for (int i = 0; i < pois.size(); i++) {
                            if (defaultpoiBean != null) {
                                if (pois.get(i).getPoiId() == defaultpoiBean.getPoiId()) {
                                    pois.remove(i);
                                    break;
                                }
                            }
                        }
                        // A new adapter is built each time the list opens and kept in poiAdapter,
                        // so later binds refresh it.
                        poiAdapter = new CommonAdapter<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.PoisBean>(ComfineOrderActivity.this, R.layout.item_express_select_layout, pois) {
                            @Override
                            protected void convert(ViewHolder myholder, final ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.PoisBean poisBean, int position) {
                                myholder.getView(R.id.tv_overdistance).setVisibility(View.GONE);
                                myholder.setText(R.id.tv_title, String.format("%s(%s)", poisBean.getName(), poisBean.getDistanceDesc()));
                                myholder.setText(R.id.tv_address, poisBean.getAddr());
                                RelativeLayout rela_content = myholder.getView(R.id.rela_content);
                                if (poisBean.isCheck()) {
                                    rela_content.setBackground(getResources().getDrawable(R.drawable.red_shape_select));
                                } else {
                                    rela_content.setBackground(getResources().getDrawable(R.drawable.red_shape_unselect));
                                }
                                myholder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Entries are matched by name. Checking one makes it both
                                        // the choice and the new default, and unchecking sets
                                        // poiBean back to defaultpoiBean. Entries before the match
                                        // are unchecked. The list collapses and checkout runs with
                                        // the new point.
                                        for (int i = 0; i < pois.size(); i++) {
                                            if (pois.get(i).getName().equals(poisBean.getName())) {
                                                if (pois.get(i).isCheck()) {
                                                    pois.get(i).setCheck(false);
                                                    poiBean = defaultpoiBean;
                                                } else {
                                                    pois.get(i).setCheck(true);
                                                    poiBean = pois.get(i);
                                                    defaultpoiBean = pois.get(i);
                                                }
                                                break;
                                            } else {
                                                pois.get(i).setCheck(false);
                                            }
                                        }
                                        isPoiSwitch = false;
                                        isPoiSwitchShow = false;
                                        checkout();
                                    }
                                });
                            }
                        };
                        holder.recycleview_send.setAdapter(poiAdapter);
                        // Pickup total: the order amount minus any coupon.
                        totalPrice = mTargetData.getJsonResult().getOrderAmount();
                        if (cardbean != null) {
                            BigDecimal bigDecimal1 = new BigDecimal(cardbean.getReduceCost()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                            BigDecimal bigDecimal2 = new BigDecimal(mTargetData.getJsonResult().getOrderAmount());
                            BigDecimal bigDecimal3 = bigDecimal2.subtract(bigDecimal1).setScale(2, RoundingMode.HALF_UP);
                            totalPrice = bigDecimal3.doubleValue();
                            text = String.valueOf(bigDecimal3.doubleValue());
                        }
                        payprice.setText(text);
                    } else if (listBeanXX.getState() == 3 && listBeanXX.getStores() != null) {
                        storess.clear();
                        for (int i = 0; i < listBeanXX.getStores().size(); i++) {
                            if (listBeanXX.getStores().get(i).isCheck()) {
                                listBeanXX.getStores().get(i).setCheck(false);
                            }
                        }
                        // store remembers the mode whose fee applies, which case 100000 and
                        // onActivityResult add to the total.
                        store = listBeanXX;
                        storess.addAll(listBeanXX.getStores());
                        if (defaultstoresBean != null) {
                            for (int i = 0; i < storess.size(); i++) {
                                if (storess.get(i).getStoreId() == defaultstoresBean.getStoreId()) {
                                    storess.remove(i);
                                    break;
                                }
                            }
                        }
                        // Order amount plus this mode's fee, minus any coupon, as in the bind
                        // code.
                        totalPrice = mTargetData.getJsonResult().getOrderAmount() + listBeanXX.getMoney();
                        if (cardbean != null) {
                            BigDecimal bigDecimal1 = new BigDecimal(cardbean.getReduceCost()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                            BigDecimal bigDecimal2 = new BigDecimal(totalPrice);
                            BigDecimal bigDecimal3 = bigDecimal2.subtract(bigDecimal1).setScale(2, RoundingMode.HALF_UP);
                            totalPrice = bigDecimal3.doubleValue();
                        }
                        payprice.setText(new BigDecimal(totalPrice).setScale(2, RoundingMode.HALF_UP).toString());
                        if (store != null) {
                            text = "配送费：                     " + store.getMoney() + "元";
                            SpannableStringBuilder style = new SpannableStringBuilder(text);
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#D0362A")), text.length() - (store.getMoney() + " ").length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.deliveryprice_messgae.setText(style);
                            holder.deliveryprice_messgae.setVisibility(View.VISIBLE);
                        } else {
                            holder.deliveryprice_messgae.setVisibility(View.GONE);
                        }
                        // A new store adapter each time the list opens.
                        storeAdapter = new CommonAdapter<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean>(ComfineOrderActivity.this, R.layout.item_express_select_layout, storess) {
                            @Override
                            protected void convert(ViewHolder myholder, final ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean storesBean, int position) {
                                RelativeLayout rela_content = myholder.getView(R.id.rela_content);
                                // Stores with isRange == 0 are dimmed to 40% and only show an
                                // out-of-range toast when tapped. In-range stores are drawn at
                                // full opacity and can be chosen.
                                if (storesBean.getIsRange() == 0) {
                                    myholder.getView(R.id.tv_overdistance).setVisibility(View.GONE);
                                    myholder.getView(R.id.rela_content).setAlpha(0.4f);
                                    myholder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ToastUtils.showToast(ComfineOrderActivity.this, "不在配送范围");
                                        }
                                    });
                                } else {
                                    if (storesBean.isCheck()) {
                                        rela_content.setBackground(getResources().getDrawable(R.drawable.red_shape_select));
                                    } else {
                                        rela_content.setBackground(getResources().getDrawable(R.drawable.red_shape_unselect));
                                    }
                                    myholder.getView(R.id.tv_overdistance).setVisibility(View.GONE);
                                    myholder.getView(R.id.rela_content).setAlpha(1.0f);
                                    myholder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Matched by title. Checking a store makes it both the
                                            // selection and the new default, and unchecking sets
                                            // storesBean back to defaultstoresBean.
                                            // ComfineOrderActivity.this is needed because the
                                            // parameter has the same name as the field.
                                            for (int i = 0; i < storess.size(); i++) {
                                                if (storess.get(i).getTitle().equals(storesBean.getTitle())) {
                                                    if (storess.get(i).isCheck()) {

                                                        storess.get(i).setCheck(false);
                                                        ComfineOrderActivity.this.storesBean = defaultstoresBean;
                                                    } else {
                                                        storess.get(i).setCheck(true);
                                                        ComfineOrderActivity.this.storesBean = storess.get(i);
                                                        defaultstoresBean = storess.get(i);
                                                    }
                                                    break;
                                                } else {
                                                    storess.get(i).setCheck(false);
                                                }
                                            }
                                            isSwitchStore = false;
                                            isSwitchStoreShow = false;
                                            // Collapses the list and re-queries checkout with the
                                            // chosen store.
                                            checkout();
                                        }
                                    });
                                }
                                myholder.setText(R.id.tv_title, String.format("%s(%s)", storesBean.getTitle(), storesBean.getDistanceDesc()));
                                myholder.setText(R.id.tv_address, storesBean.getAddress());
                            }
                        };
                        holder.recycleview_send.setAdapter(storeAdapter);
                    } else if (listBeanXX.getState() == 1 && listBeanXX.getList() != null) {
                        expresss.clear();
                        store = null;
                        holder.deliveryprice_messgae.setVisibility(View.GONE);
                        for (int i = 0; i < listBeanXX.getList().size(); i++) {
                            if (listBeanXX.getList().get(i).isCheck()) {
                                listBeanXX.getList().get(i).setCheck(false);
                            }
                        }
                        expresss.addAll(listBeanXX.getList());
                        // A single courier is pre-checked.
                        if (expresss.size() == 1) {
                            expresss.get(0).setCheck(true);
                        }
                        // The express adapter is built once over expresss and reused, so later
                        // openings only refresh it.
                        if (expressAdapter == null) {
                            expressAdapter = new CommonAdapter<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.ListBean>(ComfineOrderActivity.this, R.layout.item_express_select_layout, expresss) {
                                @Override
                                protected void convert(ViewHolder myholder, final ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.ListBean listBean, int position) {
                                    // With one option, binding it selects that option as express.
                                    // With several, a tap selects one and shrinks expresss to that
                                    // entry, so the list then shows only the choice.
                                    if (expresss.size() == 1) {
                                        express = expresss.get(0);
                                    } else {
                                        myholder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                for (int i = 0; i < expresss.size(); i++) {
                                                    if (expresss.get(i).getName().equals(listBean.getName())) {
                                                        express = expresss.get(i);
                                                        break;
                                                    }
                                                }

                                                expresss.clear();
                                                express.setCheck(true);
                                                expresss.add(express);
                                                Log.i("MainFragment", "快递：" + express.getName());
                                                expressAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                    RelativeLayout rela_content = myholder.getView(R.id.rela_content);
                                    if (listBean.isCheck()) {
                                        rela_content.setBackground(getResources().getDrawable(R.drawable.red_shape_select));
                                    } else {
                                        rela_content.setBackground(getResources().getDrawable(R.drawable.red_shape_unselect));
                                    }
                                    // Express price text. Flag 0 uses the first group's amount
                                    // minus any coupon, with "(含运费:x元)" naming that group's
                                    // shipping. Any other flag uses the order amount with "(包邮)",
                                    // and no coupon is applied to that value.
                                    if (mTargetData.getJsonResult().getList() != null && mTargetData.getJsonResult().getList().get(0) != null) {
                                        String text = "";
                                        if (mTargetData.getJsonResult().getPostage() == 0) {
                                            text = String.valueOf(mTargetData.getJsonResult().getList().get(0).getOrderAmount());
                                            totalPrice = mTargetData.getJsonResult().getList().get(0).getOrderAmount();
                                            if (cardbean != null) {
                                                BigDecimal bigDecimal1 = new BigDecimal(cardbean.getReduceCost()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                                                BigDecimal bigDecimal2 = new BigDecimal(mTargetData.getJsonResult().getList().get(0).getOrderAmount());
                                                BigDecimal bigDecimal3 = bigDecimal2.subtract(bigDecimal1).setScale(2, RoundingMode.HALF_UP);
                                                totalPrice = bigDecimal3.doubleValue();
                                                text = String.valueOf(bigDecimal3.doubleValue());
                                            }
                                            if (mTargetData.getJsonResult().getList() != null && mTargetData.getJsonResult().getList().get(0) != null) {
                                                payprice.setText(text + "(含运费:" + mTargetData.getJsonResult().getList().get(0).getExpress() + "元)");
                                            }
                                        } else {
                                            text = String.valueOf(mTargetData.getJsonResult().getOrderAmount());
                                            totalPrice = mTargetData.getJsonResult().getOrderAmount();
                                            payprice.setText(text + "(包邮)");
                                        }
                                    }
                                    myholder.getView(R.id.tv_title).setVisibility(View.GONE);
                                    myholder.setText(R.id.tv_address, listBean.getName());
                                    myholder.getView(R.id.tv_desc).setVisibility(View.GONE);
                                    myholder.getView(R.id.tv_overdistance).setVisibility(View.GONE);
                                }
                            };
                            holder.recycleview_send.setAdapter(expressAdapter);
                        } else {
                            expressAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // The group's two goods lists are shown as one list, normal goods first, then the
            // separate list.
            List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX.ListBeanXXXX> temp_list = new ArrayList<>();
            if (itemBean.getList() != null && itemBean.getList().size() > 0) {
                // The first item of each part is flagged with isFirst and type 1 or 2.
                // MySmallItemAdapter uses these flags to decide where the warehouse-transfer
                // header goes.
                itemBean.getList().get(0).setFirst(true);
                itemBean.getList().get(0).setType(1);
            }
            if (itemBean.getSeparateList() != null && itemBean.getSeparateList().size() > 0) {
                itemBean.getSeparateList().get(0).setFirst(true);
                itemBean.getSeparateList().get(0).setType(2);
            }

            // The dispatch-choice row appears only when the group has both kinds of goods.
            if (itemBean.getSeparateList() != null && itemBean.getList() != null && itemBean.getSeparateList().size() > 0 && itemBean.getList().size() > 0) {
                holder.rela_dispatchdelivery.setVisibility(View.VISIBLE);
            } else {
                holder.rela_dispatchdelivery.setVisibility(View.GONE);
            }

            if (itemBean.getList() != null && itemBean.getList().size() > 0) {
                temp_list.addAll(itemBean.getList());
            }
            if (itemBean.getSeparateList() != null && itemBean.getSeparateList().size() > 0) {
                temp_list.addAll(itemBean.getSeparateList());
            }
            holder.myItemAdapter.setmData(temp_list);
            // The subtotal shows the whole order amount rounded to two places, not the group's own
            // amount.
            String text = new BigDecimal(mTargetData.getJsonResult().getOrderAmount()).setScale(2, RoundingMode.HALF_UP).toString();
            String summary = "共" + (itemBean.getCounts() + itemBean.getSeparateCounts()) + "件商品         小计" + text + "元";
            final SpannableStringBuilder style = new SpannableStringBuilder(summary);
            // Colors the last text.length() + 4 characters. With "58.50" that is 9 characters: the
            // space before "小计", "小计", "58.50" and "元".
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#D0362A")), summary.length() - text.length() - 4, summary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.totalmessgae.setText(style);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * View references for one group row. The nested goods list and its adapter are created
         * once per holder and reused on rebinding.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView rec;
            private TextView totalmessgae;
            private RelativeLayout messaglayout;
            private EditText mesgage;
            private TextView peisong;
            private TextView deliveryprice_messgae;
            RelativeLayout rela_dispatchdelivery;

            RelativeLayout rela_a;
            RelativeLayout rela_poitip;
            private RelativeLayout rela_poiaddress;
            private TextView tv_distence;
            private TextView tv_poiaddress;
            TextView tv_poitip;
            TextView tv_storedeliverytip;
            RecyclerView recycleview_send;
            TextView tv_address, tv_title, tv_other;
            TextView tv_storepoitime, tv_good2storetime;
            RelativeLayout rela_switch;
            SwitchButton switchbutton;
            RelativeLayout rela_card;
            TextView tv_carddesc;
            TextView tv_cardshow;
            RecyclerView rec_tab;
            MySmallItemAdapter myItemAdapter;


            public MyViewHolder(View itemView) {
                super(itemView);
                totalmessgae = (TextView) itemView.findViewById(R.id.total_messgae);
                messaglayout = (RelativeLayout) itemView.findViewById(R.id.messag_layout);
                mesgage = (EditText) itemView.findViewById(R.id.mesgage);
                peisong = (TextView) itemView.findViewById(R.id.peisong);
                rela_dispatchdelivery = (RelativeLayout) itemView.findViewById(R.id.rela_dispatchdelivery);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                tv_storepoitime = (TextView) itemView.findViewById(R.id.tv_storepoitime);
                rela_poitip = (RelativeLayout) itemView.findViewById(R.id.rela_poitip);
                tv_good2storetime = (TextView) itemView.findViewById(R.id.tv_good2storetime);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_other = (TextView) itemView.findViewById(R.id.tv_other);
                switchbutton = (SwitchButton) itemView.findViewById(R.id.switchbutton);
                tv_cardshow = (TextView) itemView.findViewById(R.id.tv_cardshow);
                rela_switch = (RelativeLayout) itemView.findViewById(R.id.rela_switch);
                deliveryprice_messgae = (TextView) itemView.findViewById(R.id.deliveryprice_messgae);
                rec = itemView.findViewById(R.id.rec);
                rela_poiaddress = itemView.findViewById(R.id.rela_poiaddress);
                tv_distence = itemView.findViewById(R.id.tv_distence);
                tv_poiaddress = itemView.findViewById(R.id.tv_poiaddress);
                tv_poitip = itemView.findViewById(R.id.tv_poitip);
                rec_tab = (RecyclerView) itemView.findViewById(R.id.rec_tab);
                tv_storedeliverytip = itemView.findViewById(R.id.tv_storedeliverytip);
                recycleview_send = (RecyclerView) itemView.findViewById(R.id.recycleview_send);
                rela_card = (RelativeLayout) itemView.findViewById(R.id.rela_card);
                rela_a = (RelativeLayout) itemView.findViewById(R.id.rela_a);
                tv_carddesc = (TextView) itemView.findViewById(R.id.tv_carddesc);
                // A vertical layout manager and a fresh MySmallItemAdapter per holder.
                // onBindViewHolder only swaps the adapter's data.
                LinearLayoutManager linearLayoutManager2 = new RecyclerViewNoBugLinearLayoutManager(ComfineOrderActivity.this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                rec.setLayoutManager(linearLayoutManager2);
                myItemAdapter = new MySmallItemAdapter();
                rec.setAdapter(myItemAdapter);

            }
        }
    }


    /**
     * Goods rows within a group: image, name, spec, unit price and quantity, plus an optional
     * warehouse-transfer header.
     */
    class MySmallItemAdapter extends RecyclerView.Adapter<ComfineOrderActivity.MySmallItemAdapter.MyViewHolder> {

        private List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX.ListBeanXXXX> mData = new ArrayList<>();

        /**
         * The list is taken by reference, not copied, and the whole adapter is redrawn.
         */
        public void setmData(List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX.ListBeanXXXX> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public ComfineOrderActivity.MySmallItemAdapter.MyViewHolder
        onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comfine_order_item_item_item, parent, false);
            AutoUtils.auto(inflate);
            return new ComfineOrderActivity.MySmallItemAdapter.MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ComfineOrderActivity.MySmallItemAdapter.MyViewHolder holder, final int position) {
            final ComfineOrderBean.JsonResultBean.ListBeanXXXXX.ListBeanXXXX itemBean = mData.get(position);
            Glide.with(ComfineOrderActivity.this).load(itemBean.getGoodsImg()).into(holder.img);
            holder.shopname.setText(itemBean.getGoodsName());
            holder.shopclass.setText(itemBean.getGspecInfo());
            // Modes 1, 2 and 100 make the first test true, so they never show the header. For mode
            // 101 the first normal item also hides it. The inner test can then pass only for mode
            // 101 on the first separate item (type 2), which is the one row that shows
            // "以下商品需要总仓调货".
            if (entertype == 1 || entertype == 2 || entertype == 100 || (entertype == 101 && itemBean.isFirst() && itemBean.getType() == 1)) {
                holder.tv_switch.setVisibility(View.GONE);
            } else {
                if (entertype == 1 || entertype == 2 || entertype == 100 || (entertype == 101 && itemBean.isFirst() && itemBean.getType() == 2)) {
                    holder.tv_switch.setText("以下商品需要总仓调货，预计明天送达:");
                    holder.tv_switch.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_switch.setVisibility(View.GONE);
                }
            }
            double price = 0;
            // For statex 1 the member price applies only to a logged-in user with a user group id
            // above 0 and a positive member price. statex 2, 3, 6 and 7 use the regular price, and
            // any other statex shows 0.
            if (itemBean.getStatex() == 1) {
                if (App.sUser == null || !App.sUser.isLogin() || App.sUser.getJsonResult() == null || App.sUser.getJsonResult().getUserGroupId() <= 0 || itemBean.getMemberPrice() <= 0) {
                    price = itemBean.getPrice();
                } else {
                    price = itemBean.getMemberPrice();
                }
            } else if (itemBean.getStatex() == 3) {
                price = itemBean.getPrice();
            } else if (itemBean.getStatex() == 2) {
                price = itemBean.getPrice();
            } else if (itemBean.getStatex() == 6) {
                price = itemBean.getPrice();
            } else if (itemBean.getStatex() == 7) {
                price = itemBean.getPrice();
            }

            // The price is appended with Double.toString, so 12.0 shows as "¥ 12.0".
            String priceText = "¥ " + price;
            SpannableString str = new SpannableString(priceText);
            // Sizes "¥ " by AutoUtils' percent-height scaling of 36.
            str.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(36)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.shopprice.setText(str);
            holder.mNumber.setText("x" + itemBean.getNumber());

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView shopprice;
            private TextView shopclass;
            private TextView shopname;
            private TextView hotflag;
            private TextView mNumber;
            private ImageView img;
            private TextView tv_switch;


            public MyViewHolder(View itemView) {
                super(itemView);
                shopprice = (TextView) itemView.findViewById(R.id.shop_price);
                shopclass = (TextView) itemView.findViewById(R.id.shop_class);
                shopname = (TextView) itemView.findViewById(R.id.shop_name);
                hotflag = (TextView) itemView.findViewById(R.id.hot_flag);
                img = (ImageView) itemView.findViewById(R.id.img);
                mNumber = itemView.findViewById(R.id.num);
                tv_switch = (TextView) itemView.findViewById(R.id.tv_switch);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the pay chooser if it is open, otherwise finishes the screen. super.onKeyUp
        // still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mPayDialog != null && mPayDialog.isShowing()) {
                mPayDialog.dismiss();
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5 comes back from the address editor or list. Reloading addresses re-runs case
        // 0, then location and checkout.
        if (requestCode == 5) {
            CollectgoodsAddressActivity.getAllAddress(mHandler);
        } else if (requestCode == 2000) {
            if (data != null) {
                if (data.getSerializableExtra("card") != null) {
                    cardbean = (CardBean.JsonResultBean.ListBean) data.getSerializableExtra("card");
                    myAdapter.notifyDataSetChanged();
                    totalPrice = 0;
                    if (express != null) {
                        if (mTargetData.getJsonResult().getPostage() == 0) {
                            if (mTargetData.getJsonResult().getList() != null && mTargetData.getJsonResult().getList().get(0) != null) {
                                totalPrice = mTargetData.getJsonResult().getList().get(0).getOrderAmount();
                            }
                        } else {
                            totalPrice = mTargetData.getJsonResult().getOrderAmount();
                        }
                    } else if (store != null) {
                        totalPrice = mTargetData.getJsonResult().getOrderAmount() + store.getMoney();
                    } else {
                        totalPrice = mTargetData.getJsonResult().getOrderAmount();
                    }
                    if (cardbean != null) {
                        BigDecimal bigDecimal1 = new BigDecimal(cardbean.getReduceCost()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                        BigDecimal bigDecimal2 = new BigDecimal(totalPrice);
                        BigDecimal bigDecimal3 = bigDecimal2.subtract(bigDecimal1).setScale(2, RoundingMode.HALF_UP);
                        totalPrice = bigDecimal3.doubleValue();
                    }
                    // Rounded text, with the same postage suffix rule as the express list.
                    String text = new BigDecimal(totalPrice).setScale(2, RoundingMode.HALF_UP).toString();

                    if (express != null) {
                        if (mTargetData.getJsonResult().getPostage() == 0) {
                            payprice.setText(text + "(含运费:" + mTargetData.getJsonResult().getList().get(0).getExpress() + "元)");
                        } else {
                            payprice.setText(text + "(包邮)");
                        }
                    } else {
                        payprice.setText(text);
                    }
                }
            }
        }

    }

    /**
     * Before the first location fix, MyThread starts location, and the fix triggers checkout. Once
     * first is true, checkout runs directly with the stored fix or address.
     */
    private void getLocation() {
        if (!first) {
            new MyThread(ComfineOrderActivity.this).start();
        } else {
            checkout();
        }
    }

    /**
     * Created once by MyThread and reused for later location starts.
     */
    LocationConfig locationConfig;
    /**
     * Last fix from LocationConfig. checkout uses it only when no address is set.
     */
    AMapLocation aMapLocation;

    /**
     * Posts a MyHandler runnable with time 30, tied to the current dialog. What it does when it
     * runs is defined by MyHandler. Each request thread removes it once a reply arrives.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, TAG, null, null, dialog);
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }

    /**
     * The normal purchase request. It is the same cartpay call as drawGood with a caller-supplied
     * handler, and it sends the note at index 0 without checking the list size. Replies come back
     * as 1109 with arg1 = type, or as 1110.
     */
    private void buyGood(int type, Handler sHandler, String moneytype) {
        if (App.sUser == null) {
            return;
        }
        if (storesBean != null && storesBean.getIsRange() == 0) {
            ToastUtils.showToast(context, "所选门店不在配送范围");
            return;
        }

        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("cartId", cartId);
                    data.put("username", App.getUserName());
                    if (mCurAddress != null) {
                        data.put("addressId", mCurAddress.getAddressId());
                    }
                    //1：快递 2：门店自提 3：门店配送
                    String state = "";
                    // Same mode precedence as pickDrawGood: pickup point, then store, then
                    // express.
                    if (poiBean != null) {
                        state = "2";
                        data.put("deliveryPoiId", poiBean.getPoiId());
                    } else if (storesBean != null) {
                        data.put("deliveryStoreId", storesBean.getStoreId());
                        state = "3";
                    } else if (express != null) {
                        data.put("kuaidi", express.getCode());
                        state = "1";
                    }
                    if (cardbean != null) {
                        data.put("cardCode", cardbean.getCardCode());
                    }
                    data.put("state", state);
                    data.put("message", mesageList.get(0));
                    data.put("payment", type);
                    if (type == 1) {
                        data.put("payPassword", Md5.Bit32(payPassword));
                    }
                    data.put("clientType", "android");
                    data.put("moneyType", moneytype);
                    data.put("total_fee", totalPrice);
                    data.put("appCode", "101501");
                    data.put("isSeparate", isSwitch);
                    data.put("groupByDelivery", "1");
                    obj.put("data", data);
                    JSONObject logData = new JSONObject(data.toString());
                    logData.remove("payPassword");
                    LogUtil.i("ExchangeGoodsBean", logData.toString());
                    String s = ServiceCore.doAppRequest("order/cartpay", obj.toString());
                    if (myHandler != null && run != null) {
                        myHandler.removeCallbacks(run);
                    }
                    LogUtil.i("ExchangeGoodsBean", "s:" + s);
                    PayBean payBean = JSON.parseObject(s, PayBean.class);
                    LogUtil.i("ExchangeGoodsBean", "Code：" + payBean.getCode());
                    if (payBean.getCode() == 0) {
                        Message message = sHandler.obtainMessage();
                        message.what = 1109;
                        message.obj = payBean;
                        message.arg1 = type;
                        sHandler.sendMessage(message);
                    } else {
                        Message mesage = sHandler.obtainMessage();
                        mesage.what = 1110;
                        mesage.obj = payBean.getMsg();
                        sHandler.sendMessage(mesage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sHandler.sendEmptyMessage(1110);
                }
            }
        }).start();
    }

    /**
     * Timeout for checkout, tied to whatever mWaitDialog holds when it is called.
     */
    public void overTime1() {
        myHandler1 = new MyHandler();
        myHandler1.getInstence(myHandler1, this, TAG, null, null, mWaitDialog);
        run1 = myHandler1.new MyRunnable();
        run1.time = 30;
        myHandler1.post(run1);
    }

    /**
     * Separate-dispatch switch value sent as isSeparate. It starts at 0 until the switch is
     * toggled.
     */
    int isSwitch;

    /**
     * Re-queries order/checkout for the current cart, area and delivery choice, on a worker
     * thread. The reply arrives as 1111 and rebuilds the rows. On an exception nothing is sent to
     * mHandler, so the wait dialog is left to the timer started in overTime1.
     */
    public void checkout() {
        overTime1();
        mWaitDialog = DialogUtil.showWaitDialog(App.sThis.getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("cartId", cartId);
                    data.put("storeId", App.areaId);
                    data.put("groupByDelivery", "1");
                    data.put("groupByStore", 1);
                    // Here a store choice takes precedence over a pickup point, the reverse of the
                    // cartpay requests. The two rarely differ because choosing one clears the
                    // other.
                    if (storesBean != null) {
                        data.put("deliveryStoreId", storesBean.getStoreId());
                    } else if (poiBean != null) {
                        data.put("deliveryPoiId", poiBean.getPoiId());
                    }
                    // An address supplies both addressId and coordinates. Without one, the
                    // location fix supplies coordinates if it exists, and otherwise no position is
                    // sent.
                    if (mCurAddress != null) {
                        data.put("addressId", mCurAddress.getAddressId());
                        data.put("longitude", mCurAddress.getLongitude());
                        data.put("latitude", mCurAddress.getLatitude());
                    } else {
                        if (aMapLocation != null) {
                            data.put("longitude", aMapLocation.getLongitude());
                            data.put("latitude", aMapLocation.getLatitude());
                        }
                    }
                    obj.put("data", data);
                    Log.i("ExchangeGoodsBean", "obj:" + obj.toString());
                    String s = ServiceCore.doAppRequest("order/checkout", obj.toString());
                    // myHandler1 and run1 were set by overTime1 just before this thread started.
                    myHandler1.removeCallbacks(run1);
                    ComfineOrderBean orderBean = JSON.parseObject(s, ComfineOrderBean.class);
                    Message msg = new Message();
                    msg.what = 1111;
                    msg.obj = orderBean;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Pickup points shown in the list of other choices, excluding the current default. The list is
     * refilled in place because poiAdapter holds a reference to it.
     */
    List<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.PoisBean> pois = new ArrayList<>();
    /**
     * Stores shown in the list of other choices, kept in place for storeAdapter the same way.
     */
    List<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean> storess = new ArrayList<>();
    /**
     * Express couriers behind expressAdapter. A tap shrinks the list to the chosen courier.
     */
    List<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.ListBean> expresss = new ArrayList<>();
    com.zhy.adapter.recyclerview.CommonAdapter storeAdapter = null;
    com.zhy.adapter.recyclerview.CommonAdapter poiAdapter = null;
    com.zhy.adapter.recyclerview.CommonAdapter expressAdapter = null;
    /**
     * Shared adapter for the delivery-mode tabs, bound to tablist and created on the first row
     * bind.
     */
    com.zhy.adapter.recyclerview.CommonAdapter adapter;
    /**
     * Current delivery-mode tab. Its state is 1 for express, 2 for pickup points, and 3 or 4 for
     * store delivery. Its money is the delivery fee.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX listBeanXX;
    /**
     * Chosen delivery store, or null. Out-of-range stores (isRange == 0) block every payment path.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean storesBean;
    /**
     * Store left out of the alternate list and restored when a tapped store is unchecked.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean defaultstoresBean;
    /**
     * Store-delivery tab whose fee is added to totals. It is set when the store list opens and
     * cleared by the pickup and express lists.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX store;
    /**
     * Chosen courier. A non-null value means express mode when no pickup point or store is set.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.ListBean express;
    /**
     * Chosen pickup point, or null. It takes precedence over store and express in cartpay
     * requests.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.PoisBean poiBean;
    /**
     * Pickup point left out of the alternate list and restored when a tapped point is unchecked.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.PoisBean defaultpoiBean;
    /**
     * Delivery-mode tabs from the current checkout, refilled by MyAdapter.setmData.
     */
    List<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX> tablist = new ArrayList<>();

    /**
     * Selected coupon. It is set by CustomThread's default pick or by CardActivity's result, its
     * reduceCost / 100 is subtracted from totals, and its code is sent with cartpay.
     */
    CardBean.JsonResultBean.ListBean cardbean;

    /**
     * Looks up the user's coupons after each checkout and picks a default. A WeakReference lets
     * the activity be collected while the request runs; once collected, nothing is sent.
     */
    static class CustomThread extends Thread {
        WeakReference<ComfineOrderActivity> mWeakReference;

        public CustomThread(ComfineOrderActivity act) {
            mWeakReference = new WeakReference<ComfineOrderActivity>(act);
        }

        @Override
        public void run() {
            super.run();
            if (mWeakReference.get() != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("storeId", App.areaId);
                    data.put("cartId", mWeakReference.get().cartId);
                    data.put("page", 1);
                    data.put("pageSize", 100);
                    jsonObject.put("data", data);
                    String s = ServiceCore.doAppRequest("card/mycoupon", jsonObject.toString());
                    // Clears the cartpay timeout, if one is pending, as the other request threads
                    // do.
                    if (mWeakReference.get().myHandler != null && mWeakReference.get().run != null) {
                        mWeakReference.get().myHandler.removeCallbacks(mWeakReference.get().run);
                    }
                    CardBean cardBean = JSON.parseObject(s, CardBean.class);
                    if (cardBean.getJsonResult() != null) {
                        if (cardBean.getJsonResult().getCounts() > 0) {
                            // Takes the first coupon with isAccept == 1 whose threshold, convertx
                            // / 100, does not exceed the order amount. Example: convertx 5000
                            // gives 50.00, so an order of 58.5 qualifies. An already-selected
                            // cardbean is not cleared when none matches.
                            for (int i = 0; i < cardBean.getJsonResult().getList().size(); i++) {
                                CardBean.JsonResultBean.ListBean card = cardBean.getJsonResult().getList().get(i);
                                if (card.getIsAccept() == 1) {
                                    BigDecimal bigDecimal1 = new BigDecimal(card.getConvertx()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                                    if (mWeakReference.get().mTargetData.getJsonResult().getOrderAmount() >= bigDecimal1.doubleValue()) {
                                        mWeakReference.get().cardbean = card;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Marks the lookup as finished, so the coupon row can say none is available.
                    mWeakReference.get().isCardCheck = true;
                    if (mWeakReference.get().cardbean != null) {
                        // 100000 recomputes totals with the coupon. 100001 has no case in
                        // doHandlerMessage.
                        mWeakReference.get().mHandler.sendEmptyMessage(100000);
                        LogUtil.i("ExchangeGoodsBean", "默认卡券:" + mWeakReference.get().cardbean.getTitle());
                    } else {
                        mWeakReference.get().mHandler.sendEmptyMessage(100001);
                        LogUtil.i("ExchangeGoodsBean", "没有默认卡券");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 支付宝支付业务
     */
    private void startAliPay(final String orderInfo) {
        // PayTask.payV2 blocks until the payment UI returns, so it runs on its own thread. Passing
        // true shows the SDK's loading indicator. The result map is posted as -100.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ComfineOrderActivity.this);
                // 调用支付接口，获取支付结果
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

    boolean isCardCheck;//查询卡券是否结束
    /**
     * Set once the first location fix has triggered checkout. Later address loads then call
     * checkout directly.
     */
    boolean first;
    /**
     * True while the pickup list is the one being toggled by the switch row.
     */
    boolean isPoiSwitch;
    /**
     * Whether the pickup list is currently expanded.
     */
    boolean isPoiSwitchShow;
    /**
     * True while the store list is the one being toggled by the switch row.
     */
    boolean isSwitchStore;
    /**
     * Whether the store list is currently expanded.
     */
    boolean isSwitchStoreShow;

    /**
     * Starts location updates through LocationConfig from a background thread. The SoftReference
     * lets the activity be collected under memory pressure, and once it is collected nothing
     * happens.
     */
    static class MyThread extends Thread {
        SoftReference<ComfineOrderActivity> context;

        public MyThread(ComfineOrderActivity activity) {
            context = new SoftReference<>(activity);
        }

        @Override
        public void run() {
            if (context.get() != null) {
                LocationConfig.OnLocationListener listener;
                // The listener and LocationConfig are created only once; later runs only restart
                // location.
                if (context.get().locationConfig == null) {
                    listener = new LocationConfig.OnLocationListener() {
                        @Override
                        public void onLocation(AMapLocation aMapLocation) {
                            if (aMapLocation != null) {
                                // Only the first non-null fix is used. It is stored, triggers
                                // checkout, and sets first so that later fixes are ignored.
                                if (!context.get().first) {
                                    context.get().aMapLocation = aMapLocation;
                                    context.get().checkout();
                                    context.get().first = true;
                                }
                            }
                        }
                    };
                    context.get().locationConfig = new LocationConfig(context.get(), listener);
                }
                context.get().locationConfig.startLocation();
            }
        }
    }

    /**
     * Plain mutable key/value holder used to list signing fields for genAppSign.
     */
    class BasicNameValuePair {
        String key;
        String value;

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
}
