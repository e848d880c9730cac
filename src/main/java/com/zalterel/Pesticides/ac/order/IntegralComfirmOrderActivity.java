/*
 * Runs the confirm-order screen for goods bought with points. It lists the items, lets the user
 * pick a delivery method and an address, and then places the order. initData reads the order bean,
 * the points per unit, the quantity and the cart id from the Intent, then loads the addresses. The
 * default address triggers checkout, and its response refills the list. Server calls run on worker
 * threads through ServiceCore and come back as Message codes on mHandler, which doHandlerMessage
 * turns into view updates or a jump to PayStateActivity. Confirming either submits a points-only
 * order or, for courier delivery with a fee, opens PayDialog and pays the fee by balance, Alipay
 * or WeChat.
 */
package com.zalterel.Pesticides.ac.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalterel.Pesticides.Bean.CardBean;
import com.zalterel.Pesticides.Bean.CollectGoodsAddress;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.PayBean;
import com.zalterel.Pesticides.Bean.SystemConfBean;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.CollectgoodsAddressActivity;
import com.zalterel.Pesticides.ac.user.SetPayPwdActivityActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.ContextExit;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.util.Md5Utils;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.TimeUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.common.InputPayPasswordDialog;
import com.zalterel.Pesticides.widget.common.PayDialog;
import com.zalterel.Pesticides.widget.common.PayPwdEditText;
import com.zalterel.Pesticides.widget.common.PayPwdErrDialog;
import com.zalterel.Pesticides.widget.switchbutton.SwitchButton;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are written both on the main thread and inside worker-thread runnables. Results cross
 * back only through mHandler messages, except orderId, which the workers assign just before
 * posting.
 */
public class IntegralComfirmOrderActivity extends BaseActivity {

    private static final String TAG = "ComfineOrderActivity";


    /**
     * Returns the layout resource id. The Object return type lets the base class receive it boxed
     * as an Integer.
     */
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_integral_confirm_order;
    }


    private TextView payprice;
    private RecyclerView rec;
    private TextView address;
    private TextView name;
    private TextView phone;
    /**
     * Order data from the Intent. It is replaced by every checkout response (message 1111). Many
     * reads index its list at position 0, so that list is expected to hold at least one store
     * entry.
     */
    ComfineOrderBean mTargetData;
    private Button ok;
    private int state;
    MyAdapter myAdapter;
    /**
     * Wait dialog for checkout. overTime1 also passes it to myHandler1.
     */
    Dialog mWaitDialog;
    /**
     * Wait dialog for submitOrder. It stays open through the user-info refresh and is dismissed in
     * case 102.
     */
    Dialog showWaitDialog;
    /**
     * Wait dialog shared by address loading and the fee-payment request. Cases 0, 1, 1109 and 1110
     * dismiss it.
     */
    Dialog dialog;
    private RelativeLayout selectaddress;
    /**
     * Default address taken from the latest address list. When it is null, the select-address row
     * is shown instead of the address block.
     */
    CollectGoodsAddress.JsonResultBean.ListBean mCurAddress;
    /**
     * Address id from the order bean. submitOrder sends it only when mCurAddress is null.
     */
    private int addressId;
    private RelativeLayout addresslayout;
    private HeadLayout headview;
    public static final String ACCTION_PAY_SUCCESS = "com.nongyao.test1";
    public static final String ACCTION_PAY_OTHER = "com.nongyao.test2";
    /**
     * Built on the first courier confirm and reused afterwards. Its OK listener is set again on
     * every confirm click.
     */
    PayDialog mPayDialog;
    private int mExchangeNum; //兑换数量
    /**
     * Points per unit from the Intent. The order total is mPerIntegral * mExchangeNum, for example
     * 50 * 3 = 150.
     */
    private int mPerIntegral;
    /**
     * Cart identifier from the Intent. It is sent in the checkout, submit and pay requests.
     */
    private int cartId;
    private IWXAPI api;
    /**
     * Created again for each balance payment. Case 1109 dismisses it on success or clears its
     * digits after a wrong password.
     */
    InputPayPasswordDialog inputPwd;
    /**
     * Last six-digit entry from the password dialog. drawGood sends only its Md5.Bit32 hash.
     */
    private String payPassword = "";

    /**
     * Created during construction on the main thread, so it uses the main looper. Worker threads
     * post results here, and every message is forwarded to doHandlerMessage.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    /**
     * Handles every server result on the main thread: 0/1 for addresses, 1111 for checkout,
     * 100/101/102 for the points order, 1109/1110 for the fee payment, -100 for Alipay and 3000
     * for the system config.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            // Address list arrived. The first entry with isdefault == 1 becomes mCurAddress.
            // mCurAddress is not cleared first, so if a reloaded list has no default the earlier
            // address is kept.
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                CollectGoodsAddress bean =(CollectGoodsAddress) msg.obj;
                for (CollectGoodsAddress.JsonResultBean.ListBean item : bean.getJsonResult()
                        .getList()) {
                    if (item.getIsdefault() == 1) {
                        mCurAddress = item;
                        break;
                    }
                }
                if (mCurAddress == null) {
                    selectaddress.setVisibility(View.VISIBLE);
                    addresslayout.setVisibility(View.GONE);
                } else {
                    name.setText(mCurAddress.getConsignee());
                    phone.setText(mCurAddress.getTel());
                    address.setText(mCurAddress.getAddress());
                    selectaddress.setVisibility(View.GONE);
                    addresslayout.setVisibility(View.VISIBLE);
                }
                // Requests checkout with the chosen address so the order data, and the delivery
                // options inside it, match that address.
                checkout();
                break;
            // Address loading failed. The wait dialog is only closed and the address views are
            // left as they are.
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // The points order was accepted. getUserInfo always ends by posting 102, so the
            // success screen follows whether or not the refresh worked.
            case 100:
                //提交订单成功后获取一遍用户信息
                getUserInfo();
                break;
            case 102://获取用户信息成功
                //更新用户信息后跳转界面
                if (showWaitDialog != null)
                    showWaitDialog.dismiss();
                // Success screen with type 1. The "pirce" extra adds the courier fee only when a
                // courier is selected. For 50 x 3 points it reads "积分:150.0，运费：￥…", because
                // totalPrice is a double.
                Intent successIntent = new Intent(this, PayStateActivity.class);
                successIntent.putExtra("type", 1);
                if (express != null) {
                    successIntent.putExtra("pirce", "积分:" + String.valueOf(totalPrice) + "，运费：￥" + mTargetData.getJsonResult()
                                                                                                                        .getExpress());
                } else {
                    successIntent.putExtra("pirce", String.valueOf(totalPrice) + "积分");
                }
                successIntent.putExtra("orderid", orderId);
                // Store logo and name come from the first store entry of mTargetData.
                successIntent.putExtra("storelogo", mTargetData.getJsonResult().getList().get(0).getStoreLogoUrl());
                successIntent.putExtra("storename", mTargetData.getJsonResult().getList().get(0).getStoreName());
                successIntent.putExtra("caninteger", mPerIntegral);
                startActivity(successIntent);
                finish();
                break;
            case 101://提交订单失败
                // Failure screen with type 2. It carries the same price text but no order id.
                Intent failIntent = new Intent(this, PayStateActivity.class);
                failIntent.putExtra("type", 2);
                if (express != null) {
                    failIntent.putExtra("pirce", "积分:" + String.valueOf(totalPrice) + "，运费：￥" + mTargetData.getJsonResult()
                                                                                                                        .getExpress());
                } else {
                    failIntent.putExtra("pirce", String.valueOf(totalPrice) + "积分");
                }
                startActivity(failIntent);
                finish();
                break;
            // Checkout response. The dialog is dismissed only while the context is still valid.
            // setmData then re-selects the delivery tab inside the new data.
            case 1111:
            if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                mWaitDialog.dismiss();
            }
                mTargetData = (ComfineOrderBean) msg.obj;
                myAdapter.setmData(mTargetData.getJsonResult().getList());
                break;
            // The fee payment request failed or threw. msg.obj may carry the server message, but
            // only the wait dialog is closed here.
            case 1110:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1109:
                // The fee payment order was created. arg1 holds the payment type that drawGood
                // sent, and it chooses the branch below.
                PayBean payBean = (PayBean) msg.obj;
                dialog.dismiss();
                if (msg.arg1 == 3) { //支付宝
                    startAliPay(payBean.getJsonResult().getPay_param());
                } else if (msg.arg1 == 9) { //微信
                    String pay_param = payBean.getJsonResult().getPay_param();
                    LogUtil.i(TAG, "doHandlerMessage: " + pay_param);
                    //微信支付
                    JSONObject params = null;
                    try {
                        // pay_param is a JSON string with a nested "params" object that holds
                        // prepayid, noncestr, timestamp and sign. A missing key lands in the catch
                        // and shows a toast.
                        params = new JSONObject(pay_param).getJSONObject("params");
                        toWxPay(params.getString("prepayid"),
                                params.getString("noncestr"),
                                params.getString("timestamp"),
                                params.getString("sign"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(getApplicationContext(), "服务器数据错误");
                    }

                } else if (msg.arg1 == 1) { //余额
                    // Balance payment. Code 0 means it went through. 10011 is the wrong-password
                    // case named by the toast. Any other code leaves both dialogs as they are.
                    if (payBean.getCode() == 0) {
                        inputPwd.dismiss();
                        Intent paidIntent = new Intent(this, PayStateActivity.class);
                        paidIntent.putExtra("type", 1);
                        paidIntent.putExtra("orderid", orderId);
                        paidIntent.putExtra("storelogo", mTargetData.getJsonResult().getList().get(0).getStoreLogoUrl());
                        paidIntent.putExtra("storename", mTargetData.getJsonResult().getList().get(0).getStoreName());
                        paidIntent.putExtra("caninteger", mPerIntegral);
                        if (express != null) {
                            paidIntent.putExtra("pirce", "积分:" + String.valueOf(totalPrice) + "，运费：￥" + mTargetData
                                    .getJsonResult()
                                    .getExpress());
                        } else {
                            paidIntent.putExtra("pirce", String.valueOf(totalPrice) + "积分");
                        }
                        startActivity(paidIntent);
                        finish();
                    } else if (payBean.getCode() == 10011) {
                        ToastUtils.showToast(getApplicationContext(), "支付密码错误");
                        PayPwdErrDialog payPwdErrDialog = new PayPwdErrDialog(this);
                        payPwdErrDialog.show();
                        // The re-edit button clears the digits in the same inputPwd dialog. Its
                        // finish listener, set in the confirm flow, calls drawGood again once six
                        // digits are typed.
                        payPwdErrDialog.getReEdit().setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        inputPwd.getPayPwdEditText().clearText();
                                        payPwdErrDialog.dismiss();
                                    }
                                }
                        );
                    }
                }
                break;
            case -100:
                // Result map from PayTask.payV2. Every key and value is logged before the status
                // is checked.
                Map<String, String> result = (Map<String, String>) msg.obj;
                for (String key : result.keySet()) {
                    LogUtil.i(TAG, "doHandlerMessage: " + key + "    " + result.get(key));
                }
                String resultStatus = result.get("resultStatus");
                // Only "6001" leads to the failure screen. Any other status, including a missing
                // success code, opens the success screen with the order id.
                if (resultStatus.equals("6001")) {//取消支付
                    Intent cancelIntent = new Intent(this, PayStateActivity.class);
                    cancelIntent.putExtra("type", 2);
                    if (express != null) {
                        cancelIntent.putExtra("pirce", "积分:" + String.valueOf(totalPrice) + "，运费：￥" + mTargetData.getJsonResult()
                                                                                                                             .getExpress());
                    } else {
                        cancelIntent.putExtra("pirce", String.valueOf(totalPrice) + "积分");
                    }
                    startActivity(cancelIntent);
                    finish();
                } else {
                    Intent paidIntent = new Intent(this, PayStateActivity.class);
                    paidIntent.putExtra("type", 1);
                    paidIntent.putExtra("orderid", orderId);
                    paidIntent.putExtra("storelogo", mTargetData.getJsonResult().getList().get(0).getStoreLogoUrl());
                    paidIntent.putExtra("storename", mTargetData.getJsonResult().getList().get(0).getStoreName());
                    paidIntent.putExtra("caninteger", mPerIntegral);
                    if (express != null) {
                        paidIntent.putExtra("pirce", "积分:" + String.valueOf(totalPrice) + "，运费：￥" + mTargetData.getJsonResult()
                                                                                                                             .getExpress());
                    } else {
                        paidIntent.putExtra("pirce", String.valueOf(totalPrice) + "积分");
                    }
                    startActivity(paidIntent);
                    finish();
                }
                break;
            case 3000:
                // Only the first config received is kept. The delivery time tips read it while
                // binding rows.
                if (systemConfBean == null) {
                    systemConfBean = (SystemConfBean) msg.obj;
                }
                break;
        }
    }

    /**
     * Order messages by row position, written by each row's TextWatcher. drawGood sends only entry
     * 0.
     */
    private List<String> mesageList = new ArrayList<>();
    /**
     * The confirm click demands an address when any entry equals 1.
     */
    private List<Integer> transportTypeList = new ArrayList<>();
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initData() {

        // Loads the address list first. Its result arrives as message 0, which picks the default
        // address and then runs checkout.
        CollectgoodsAddressActivity.getAllAddress(mHandler);

        // WeChat API handle used by toWxPay to send the payment request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        Intent intent = getIntent();
        // Missing int extras default to 0, which makes the points total 0.
        mTargetData = (ComfineOrderBean) intent.getSerializableExtra("data");
        mExchangeNum = intent.getIntExtra("exchangeNum", 0);
        mPerIntegral = intent.getIntExtra("perIntegral", 0);
        cartId = intent.getIntExtra("cartId", 0);

        // Fallback address id, used only when no default address is found.
        addressId = mTargetData.getJsonResult().getAddressId();

        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Address checks come first, so a courier order without an address stops here
                // before any dialog opens.
                if (express != null && mCurAddress == null) {
                    ToastUtils.showToast(getApplicationContext(), "请填写收货地址");
                    return;
                }
                for (Integer i : transportTypeList) {
                    if (i == 1) { //快递
                        if (mCurAddress == null) {
                            ToastUtils.showToast(getApplicationContext(), "请填写收货地址");
                            return;
                        }
                    }
                }
                // Three outcomes. With no pickup point, store or courier chosen, a toast asks for
                // one. A courier with postage 0 opens PayDialog for the shipping fee. Any other
                // choice submits the points-only order.
                if (storesBean == null && poiBean == null && express == null) {
                    ToastUtils.showToast(getApplicationContext(), "请选择配送方式");
                } else if (express != null && mTargetData.getJsonResult().getPostage() == 0) { //快递并且不包邮 跳到支付页面
                    if (mPayDialog == null) {
                        mPayDialog = new PayDialog(context, R.style.MyDialogStyle2,
                                mTargetData.getJsonResult().getPaymentSettlement(),
                                new PayDialog.OnSelectPayListener() {
                                    @Override
                                    public void onSelect(ComfineOrderBean.JsonResultBean
                                            .PaymentSettlementBean.ListBeanX type) {
                                        selectPaytype = type;
                                    }
                                });
                    }
                    mPayDialog.show();
                    // The amount shown is the first store's express fee, the same value drawGood
                    // sends as total_fee.
                    mPayDialog.setPrice(mTargetData.getJsonResult().getList().get(0).getExpress());
                    mPayDialog.getOk().setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // selectPaytype is a field, so a choice from an earlier
                                    // opening of the dialog still counts here.
                                    if (selectPaytype == null) {
                                        Toast.makeText(IntegralComfirmOrderActivity.this, "请选择支付方式", Toast
                                                .LENGTH_SHORT).show();
                                        return;
                                    }
                                    final int type = selectPaytype.getPaymentType();
                                    mPayDialog.dismiss();
                                    Log.e("tag", "type:" + type);
                                    // Balance payment. If the user has no pay password (flag 0),
                                    // the setup screen opens and nothing is paid. Otherwise the
                                    // password dialog collects six digits first.
                                    if (type == 1) { //余额支付
                                        if (App.sUser.getJsonResult().getIsSettingPayPassword()
                                                == 0) {
                                            startActivity(new Intent(IntegralComfirmOrderActivity
                                                    .this,
                                                    SetPayPwdActivityActivity.class));
                                        } else {
                                            inputPwd = new InputPayPasswordDialog(IntegralComfirmOrderActivity.this);
                                            inputPwd.show();
                                            inputPwd.getPayPwdEditText().setOnTextFinishListener(
                                                    new PayPwdEditText.OnTextFinishListener() {
                                                        @Override
                                                        public void onFinish(String text) {
                                                            // Only a full six-digit entry triggers the request.
                                                            // Shorter text passed to onFinish is ignored.
                                                            if (text.length() == 6) {
                                                                payPassword = text;
                                                                dialog =
                                                                        DialogUtil
                                                                                .showWaitDialog(IntegralComfirmOrderActivity.this);
                                                                drawGood(type, mHandler,
                                                                        String.valueOf
                                                                                (selectPaytype
                                                                                        .getVirtualMoney().getMoneyType()));
                                                            }
                                                        }
                                                    }
                                            );
                                        }
                                    } else {
                                        // Every other payment type sends the request at once. Case
                                        // 1109 then hands off to Alipay or WeChat according to
                                        // arg1.
                                        dialog =
                                                DialogUtil
                                                        .showWaitDialog(IntegralComfirmOrderActivity.this);
                                        drawGood(type, mHandler,
                                                String.valueOf(selectPaytype.getVirtualMoney()
                                                        .getMoneyType()));
                                    }
                                }
                            }
                    );
                } else {
                    // Points-only path. This wait dialog stays open until case 102 after the
                    // user-info refresh.
                    showWaitDialog = DialogUtil.showWaitDialog(view.getContext());
                    submitOrder();
                }
            }
        });
        payprice = ((TextView) findViewById(R.id.pay_price));
        rec = (RecyclerView) findViewById(R.id.rec);
        phone = (TextView) findViewById(R.id.phone);

        address = (TextView) findViewById(R.id.address);
        name = (TextView) findViewById(R.id.name);
        headview = (HeadLayout) findViewById(R.id.head_view);
        selectaddress = (RelativeLayout) findViewById(R.id.select_address);
        // Opens the address picker with request code 5. onActivityResult reloads the addresses
        // when it returns result 5.
        selectaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntegralComfirmOrderActivity.this, CollectgoodsAddressActivity.class);
                startActivityForResult(intent, 5);
            }
        });
        addresslayout = (RelativeLayout) findViewById(R.id.address_layout);
        // Tapping the shown address opens the same picker with the same request code.
        addresslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntegralComfirmOrderActivity.this, CollectgoodsAddressActivity.class);
                startActivityForResult(intent, 5);
            }
        });
        LinearLayoutManager ll = new RecyclerViewNoBugLinearLayoutManager(this);
        ll.setOrientation(RecyclerView.VERTICAL);
        rec.setLayoutManager(ll);
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        // Shown until the address result (message 0 or 1) dismisses it.
        dialog = DialogUtil.showWaitDialog(this);
        List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX> list = mTargetData.getJsonResult()
                .getList();
        LogUtil.i(TAG, "initData: " + list);
        myAdapter.setmData(list);

        // Points total held as a double. For 50 x 3, totalPrice is 150.0 and priceMsg reads
        // "合计积分:150". The int product keeps priceMsg free of a decimal.
        totalPrice = mPerIntegral * mExchangeNum;
        priceMsg = "合计积分:" + mPerIntegral*mExchangeNum;
        payprice.setText(new SpannableStringBuilder(priceMsg));
        headview.getmTitleTv().setText("确认订单");

        // Loads the system config in the background. The store delivery-time tip is skipped until
        // systemConfBean is set.
        queryConf();
    }

    /**
     * 请求超时
     */
    public void overTime() {
        // Creates a MyHandler, gives it showWaitDialog, and posts its MyRunnable at once. The
        // request thread removes run with removeCallbacks after a response arrives.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "IntegralComfirmOrderActivity", null, null,
                showWaitDialog);

        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }


    /**
     * Places the points-only order. The outcome comes back as 100 (accepted, orderId stored) or
     * 101 (rejected, or any exception).
     */
    private void submitOrder() {
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject requestJson = new JSONObject();
                try {

                    JSONObject params = new JSONObject();
                    params.put("storeId",App.areaId);
                    params.put("username",App.getUserName());//用户账号（用户名或者手机号）
                    params.put("cartId", cartId);//购物车标识
                    // Uses the default address when there is one; otherwise it falls back to the
                    // id from the order bean.
                    params.put("addressId", mCurAddress != null ? mCurAddress.getAddressId() : addressId);//地址标识
                    params.put("clientType", "android");//设备类型
                    params.put("payment", 1);//支付标识ID
                    params.put("message", "");//订单留言
                    params.put("integral", mPerIntegral * mExchangeNum);//使用积分
                    // The delivery type goes out as state. A pickup point gives "2" with its
                    // poiId, a store gives "3" with its storeId, and a courier gives "1" with its
                    // code. The first non-null one in that order wins.
                    if (poiBean != null) {
                        params.put("state", "2");
                        params.put("deliveryPoiId", poiBean.getPoiId());
                    } else if (storesBean != null) {
                        params.put("state", "3");
                        params.put("deliveryStoreId", storesBean.getStoreId());
                    } else if (express != null) {
                        params.put("state", "1");
                        params.put("kuaidi", express.getCode());
                    }
                    params.put("appCode", "101501");
                    // Here params pass through Utils.encodeJsonParam before going under "data".
                    // checkout and drawGood put the raw object instead.
                    requestJson.put("data", Utils.encodeJsonParam(params));

                    String result = ServiceCore.doAppRequest("order/cartpay", requestJson.toString());

                    // Removes the pending timeout runnable once the server has answered. A parse
                    // failure after this still reaches the catch and posts 101.
                    myHandler.removeCallbacks(run);

                    PayBean data = JSON.parseObject(result, PayBean.class);
                    if (data.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        // orderId is written on this thread before message 100 is posted. The main
                        // thread reads it in case 102.
                        orderId = data.getJsonResult().getOrderId();
                        message.what = 100;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(101);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(101);
                }
            }
        }).start();
    }

    //开始支付宝支付
    String orderId="";
    /**
     * payV2 runs off the main thread. Its result map is posted as message -100 and handled in
     * doHandlerMessage.
     */
    private void startAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(IntegralComfirmOrderActivity.this);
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

    /**
     * Timeout pair for checkout. It is kept apart from run/myHandler so a checkout and an order
     * request do not replace each other's runnable.
     */
    MyHandler.MyRunnable run1;
    MyHandler myHandler1;

    /**
     * Back closes the payment dialog when it is showing; otherwise it finishes the screen. Either
     * way the key event still goes to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (mPayDialog != null && mPayDialog.isShowing()) {
                        mPayDialog.dismiss();
                    } else {
                        finish();
                    }
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Delivery choice returned with request and result code 1. All three extras are read, so a
        // missing one sets its field to null and clears any earlier choice of that kind.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                storesBean = (ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean) data
                        .getSerializableExtra("expressstore");
                poiBean = (ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.PoisBean) data.getSerializableExtra("expresspoi");
                express = (ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.ListBean) data.getSerializableExtra("express");
                myAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 5 && resultCode == 5) {
            CollectgoodsAddressActivity.getAllAddress(mHandler);

        }
    }

    /**
     * Pickup point currently chosen. submitOrder checks it first when choosing the delivery state.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.PoisBean poiBean;
    /**
     * Pickup point shown as the default. It is left out of the alternatives list by matching
     * poiId.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.PoisBean defaultpoiBean;

    /**
     * Store currently chosen, used for state "3" in submitOrder.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean storesBean;
    /**
     * Store shown as the default. It is left out of the alternatives list by matching storeId.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean defaultstoresBean;
    /**
     * Courier currently chosen. When it is set, confirming needs an address, and with postage 0 it
     * routes to the fee payment.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.ListBean express;
    /**
     * Payment method picked in PayDialog. getPaymentType() becomes drawGood's type, and the money
     * type of its virtual money is sent along.
     */
    ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX selectPaytype;
    /**
     * Coupon. When it is set, the courier price text subtracts its value from the order amount.
     */
    CardBean.JsonResultBean.ListBean cardbean;

    /**
     * Delivery-method tab adapter, built once on the first row bind and backed by tablist.
     */
    CommonAdapter adapter;

    /**
     * One row per store group in the order. Each row holds the delivery tabs, the chosen pickup
     * point or store, the alternatives list, a message box and the nested goods list.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX> mData = new ArrayList<>();

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comfine_order_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        /**
         * Replaces the rows and chooses the active delivery tab. An earlier store (state 3) or
         * pickup (state 2) choice is found again in the new data; otherwise the first method is
         * taken.
         */
        public void setmData(List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX> mData) {
            this.mData = mData;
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
            // tablist is refilled in place, so the shared tab adapter sees the new items. The
            // entry whose name matches listBeanXX, ignoring case, is marked checked.
            tablist.clear();
            tablist.addAll(mTargetData.getJsonResult().getExpressSelect().getList());
            for (int i = 0; i < tablist.size(); i++) {
                if (listBeanXX.getName().equalsIgnoreCase(tablist.get(i).getName())) {
                    tablist.get(i).setCheck(true);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int pos) {
            final ComfineOrderBean.JsonResultBean.ListBeanXXXXX itemBean = mData.get(pos);
            // A recycled holder still carries the watcher for its old position. It is removed
            // first so typing updates only the position now bound.
            if (myViewHolder.watcher != null) {
                myViewHolder.mesgage.removeTextChangedListener(myViewHolder.watcher);
            }
            myViewHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Pads the list so set(pos) is valid. For pos 2 on an empty list, three ""
                    // entries are added and index 2 is then overwritten.
                    while (mesageList.size() <= pos) {
                        mesageList.add("");
                    }
                    mesageList.set(pos, myViewHolder.mesgage.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            };
            myViewHolder.mesgage.addTextChangedListener(myViewHolder.watcher);

            LinearLayoutManager ll = new RecyclerViewNoBugLinearLayoutManager(IntegralComfirmOrderActivity.this);
            ll.setOrientation(RecyclerView.HORIZONTAL);
            myViewHolder.rec_tab.setLayoutManager(ll);
            // The tab adapter is created only once and attached to the rec_tab of the holder bound
            // at that moment. Later binds only refresh it.
            if (adapter == null) {

                adapter = new CommonAdapter<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX>
                        (IntegralComfirmOrderActivity.this, R.layout.flowtab_layout, tablist) {
                    @Override
                    protected void convert(ViewHolder holder, final ComfineOrderBean
                            .JsonResultBean.ExpressSelectBean.ListBeanXX listBean, int position) {
                        holder.setText(R.id.flow_tab, listBean.getName());
                        TextView tabView = (TextView) holder.getView(R.id.flow_tab);
                        // Text size of 43 px and height of 86 px are given in raw pixels.
                        // AutoUtils.auto then rescales the tab view.
                        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 43f);
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                                .WRAP_CONTENT, 86);
                        params.rightMargin = 10;
                        tabView.setLayoutParams(params);
                        AutoUtils.auto(tabView);
                        if (listBean.isCheck()) {
                            holder.setBackgroundRes(R.id.flow_tab, R.drawable.shap_shop_select);
                            holder.setTextColor(R.id.flow_tab, getResources().getColor(R.color.bgcolor3));
                            // Drawing the checked tab sets listBeanXX. The active method therefore
                            // follows the check flags in tablist whenever the tabs are redrawn.
                            listBeanXX = listBean;
                            // The switch row appears only when the method offers more than one
                            // pickup point. With one point it becomes INVISIBLE, which keeps its
                            // space.
                            if (listBeanXX.getState() == 2 && listBeanXX.getPois() != null && listBeanXX.getPois().size() > 0) {
                                if (listBeanXX.getPois().size() <= 1) {
                                    if (myViewHolder.rela_switch.getVisibility() == View.VISIBLE) {
                                        myViewHolder.rela_switch.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (myViewHolder.rela_switch.getVisibility() == View.INVISIBLE) {
                                        myViewHolder.rela_switch.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (listBeanXX.getState() == 3 && listBeanXX.getStores() != null && listBeanXX.getStores()
                                    .size() > 0) {
                                if (listBeanXX.getStores().size() <= 1) {
                                    if (myViewHolder.rela_switch.getVisibility() == View.VISIBLE) {
                                        myViewHolder.rela_switch.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (myViewHolder.rela_switch.getVisibility() == View.INVISIBLE) {
                                        myViewHolder.rela_switch.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            holder.setBackgroundRes(R.id.flow_tab, R.drawable.shape_shop_nomal);
                            holder.setTextColor(R.id.flow_tab, getResources().getColor(R.color.bgcolor2));
                        }
                        holder.setOnClickListener(R.id.flow_tab, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Switching tabs drops the pickup and store choices and closes the
                                // alternatives panel. The rebind then falls back to the first
                                // entry of the new method.
                                poiBean = null;
                                storesBean = null;
                                isSwitchStoreShow = false;
                                isPoiSwitchShow = false;

                                isSwitchStore = false;
                                isPoiSwitch = false;
                                myViewHolder.recycleview_send.setVisibility(View.GONE);
                                myViewHolder.tv_other.setVisibility(View.GONE);
                                for (int i = 0; i < tablist.size(); i++) {

                                    if (tablist.get(i).getName().equals(listBean.getName())) {
                                        tablist.get(i).setCheck(true);
                                        listBeanXX = tablist.get(i);
                                    } else {
                                        tablist.get(i).setCheck(false);
                                    }
                                }

                                myAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
                myViewHolder.rec_tab.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The alternatives panel starts hidden on every bind and is opened only from
            // rela_switch.
            myViewHolder.recycleview_send.setVisibility(View.GONE);
            myViewHolder.tv_other.setVisibility(View.GONE);


            // Pickup-point method (state 2) with at least one point.
            if (listBeanXX != null && listBeanXX.getState() == 2 && listBeanXX.getPois() != null && listBeanXX.getPois().size() > 0) {
                // A point the user already chose is kept as the default. Otherwise the first point
                // becomes both the chosen and the default one.
                if (poiBean != null) {
                    defaultpoiBean = poiBean;
                } else {
                    poiBean = listBeanXX.getPois().get(0);
                    defaultpoiBean = listBeanXX.getPois().get(0);
                }
                myViewHolder.tv_title.setText(String.format("%s(%s)", poiBean.getName(), poiBean.getDistanceDesc()));
                myViewHolder.tv_address.setText(poiBean.getAddr());
                String tip = "";
                if (entertype == 1) {
                    // When the first store's isInstantDelivery is 2, the arrival estimate is now
                    // plus sys_delivery_regional_time hours. For example, 14:00 plus 24 gives
                    // 14:00 the next day.
                    if (mTargetData.getJsonResult().getList().get(0).getIsInstantDelivery() == 2) {
                        try {
                            tip = String.format("预计商品到店时间：%s",
                                    addDate(new Date(), Long.valueOf(mTargetData.getJsonResult()
                                            .getSys_delivery_regional_time()), "yyyy-MM-dd HH:mm"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D0362A"));
                        // Start offset 9 is the length of the prefix "预计商品到店时间：", so only the time
                        // itself is coloured.
                        builder.setSpan(colorSpan, 9, tip.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        myViewHolder.tv_good2storetime.setText(builder);
                        if (myViewHolder.tv_good2storetime.getVisibility() == View.GONE) {
                            myViewHolder.tv_good2storetime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (myViewHolder.tv_good2storetime.getVisibility() == View.VISIBLE) {
                            myViewHolder.tv_good2storetime.setVisibility(View.GONE);
                        }
                    }
                    // An open-time string of "null" counts as absent, and the default text is
                    // used.
                    if (poiBean.getOpenTime() != null && poiBean.getOpenTime().length() > 0
                            && !poiBean.getOpenTime().equalsIgnoreCase("null")) {
                        tip = "门店自提时间：" + poiBean.getOpenTime();
                    } else {
                        tip = "门店自提时间：门店工作日";
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D0362A"));
                    // Offset 7 skips "门店自提时间：", so only the hours are coloured.
                    builder.setSpan(colorSpan, 7, tip.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    myViewHolder.tv_storepoitime.setText(builder);
                } else {
                    myViewHolder.tv_storepoitime.setVisibility(View.GONE);
                    myViewHolder.tv_good2storetime.setVisibility(View.GONE);
                }
                myViewHolder.tv_storedeliverytip.setVisibility(View.GONE);
                myViewHolder.rela_poitip.setVisibility(View.VISIBLE);
                payprice.setText(priceMsg);
                myViewHolder.deliveryprice_messgae.setVisibility(View.GONE);
                myViewHolder.rela_a.setVisibility(View.VISIBLE);
                // Refills the pickup alternatives in place. The default point is removed by poiId
                // so it is not listed twice.
                if (poiAdapter != null) {
                    pois.clear();
                    pois.addAll(listBeanXX.getPois());
                    for (int jj = 0; jj < pois.size(); jj++) {
                        if (defaultpoiBean != null && pois.get(jj).getPoiId() == defaultpoiBean.getPoiId()) {
                            pois.remove(jj);
                            break;
                        }
                    }
                    poiAdapter.notifyDataSetChanged();
                }
            } else if (listBeanXX != null && listBeanXX.getState() == 3 || listBeanXX
                    .getState() == 4) {
                //选中的门店数量>0
                if (listBeanXX.getStores() != null && listBeanXX.getStores().size() > 0) {
                    String tip = "";
                    if (storesBean != null) {
                        defaultstoresBean = storesBean;
                    } else {
                        storesBean = listBeanXX.getStores().get(0);
                        defaultstoresBean = listBeanXX.getStores().get(0);
                    }
                    myViewHolder.rela_poitip.setVisibility(View.GONE);
                    if (storesBean != null) {
                        myViewHolder.tv_title.setText(String.format("%s(%s)", storesBean.getTitle(),
                                storesBean.getDistanceDesc()));
                        myViewHolder.tv_address.setText(storesBean.getAddress());
                        if (entertype == 1) {
                            //配送信息
                            int isInstantDelivery = mTargetData.getJsonResult().getList().get(0).getIsInstantDelivery();
                            if (isInstantDelivery == 1 ||
                                    isInstantDelivery == 7) {
                                // The time becomes an HHmm number for comparison. 14:30 becomes
                                // 1430.0, and a config of "10:00" becomes 1000.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HHmm");
                                String nowTime = format.format(new Date());
                                String[] nowtimeArr = nowTime.split(" ");
                                double nowTimeInt = Double.valueOf(nowtimeArr[1]);
                                double orderTime, deadlineTime;
                                orderTime = deadlineTime = 0;
                                if (systemConfBean != null) {
                                    String tomorrow = TimeUtil.getTomorrow("MM月dd日");
                                    String sys_order_time = systemConfBean.getJsonResult().getSysconfig().getSys_order_time();
                                    if (sys_order_time != null && sys_order_time.length() > 0) {
                                        orderTime = Double.valueOf(sys_order_time.replace(":", ""));
                                    }
                                    String sys_deadline_time = systemConfBean.getJsonResult().getSysconfig().getSys_deadline_time();
                                    if (sys_deadline_time != null && sys_deadline_time.length() > 0) {
                                        deadlineTime = Double.valueOf(sys_deadline_time.replace(":", ""));
                                    }
                                    // Example with order time 10:00, deadline 16:00 and now 14:30.
                                    // 1430 is not below 1000 but is below 1600, so the tip
                                    // promises arrival today by now plus sys_delivery_time hours.
                                    if (nowTimeInt < orderTime && nowTimeInt >= 0) {
                                        tip = String.format("现货，%s前下单，预计今天(%s)早上送达",
                                                systemConfBean.getJsonResult().getSysconfig().getSys_order_time(),
                                                new SimpleDateFormat("MM月dd日").format(new Date()));
                                    } else if (nowTimeInt >= orderTime && nowTimeInt < deadlineTime){
                                        try {
                                            String arriveTime =  addDate
                                                    (new Date(), Long.valueOf(
                                                            systemConfBean.getJsonResult().getSysconfig()
                                                                    .getSys_delivery_time ()),
                                                        "HH:mm");
                                            tip = String.format("现货，%s前下单，预计今天%s前送达",
                                                    systemConfBean.getJsonResult().getSysconfig().getSys_deadline_time(),
                                                    arriveTime);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (nowTimeInt >= deadlineTime && nowTimeInt <= 2359){
                                        // After the deadline, up to 23:59, the tip promises
                                        // delivery tomorrow morning, with the date from
                                        // TimeUtil.getTomorrow.
                                        tip = String.format("现货，23:59前下单，预计明天(%s)早上送达", tomorrow);
                                    }
                                    Spannable result = new SpannableString(tip);
                                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor
                                            (R.color.status_color));
                                    // Colours the first two characters, "现货".
                                    result.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    myViewHolder.tv_storedeliverytip.setText(result);
                                }

                            } else if (isInstantDelivery == 2 ||
                                    isInstantDelivery == 5) {
                                try {
                                    String tomorrow = TimeUtil.getTomorrow("MM月dd日");
                                    tip = String.format("需要总仓调货，预计明天(%s)送达", tomorrow);
                                    Spannable result = new SpannableString(tip);
                                    ForegroundColorSpan span = new ForegroundColorSpan(getResources()
                                            .getColor (R.color.status_color));
                                    // Colours the first six characters, "需要总仓调货".
                                    result.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    myViewHolder.tv_storedeliverytip.setText(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (isInstantDelivery == 3) {
                                tip = "节假期不配送";
                                myViewHolder.tv_storedeliverytip.setText(tip);
                                myViewHolder.tv_storedeliverytip.setTextColor(getResources().getColor(R.color
                                        .status_color));
                            } else if (isInstantDelivery == 4) {
                                tip = "不营业，无法配送";
                                myViewHolder.tv_storedeliverytip.setText(tip);
                                myViewHolder.tv_storedeliverytip.setTextColor(getResources().getColor(R.color
                                        .status_color));
                            } else if (isInstantDelivery == 8) {
                                tip = "无货";
                                myViewHolder.tv_storedeliverytip.setText(tip);
                                myViewHolder.tv_storedeliverytip.setTextColor(getResources().getColor(R.color
                                        .status_color));
                            } else {
                                myViewHolder.tv_storedeliverytip.setText("");
                                myViewHolder.tv_storedeliverytip.setTextColor(getResources().getColor(R.color
                                        .status_color));
                            }
                            myViewHolder.tv_storedeliverytip.setVisibility(View.VISIBLE);
                        } else {
                            myViewHolder.tv_storedeliverytip.setVisibility(View.GONE);
                        }
                        payprice.setText(priceMsg);
                        if (myViewHolder.rela_a.getVisibility() == View.GONE) {
                            myViewHolder.rela_a.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (myViewHolder.rela_a.getVisibility() == View.VISIBLE) {
                            myViewHolder.rela_a.setVisibility(View.GONE);
                        }
                    }
                }

                // Refills the store alternatives in place. The default store is removed by
                // storeId.
                if (storeAdapter != null) {
                    storess.clear();
                    storess.addAll(listBeanXX.getStores());
                    if (defaultstoresBean != null) {

                        for (int jj = 0; jj < storess.size(); jj++) {
                            if (storess.get(jj).getStoreId() == defaultstoresBean.getStoreId()) {
                                storess.remove(jj);
                                break;
                            }
                        }
                    }

                    storeAdapter.notifyDataSetChanged();
                }
            }
            // isSwitch records the switch state as 1 or 0.
            myViewHolder.switchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isSwitch = 1;
                    } else {
                        isSwitch = 0;
                    }
                }
            });
            // Toggles the alternatives panel for the active method. The second tap on the same
            // method closes the panel and returns before the list is rebuilt.
            myViewHolder.rela_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Opening the pickup list clears storesBean, and opening the store list clears
                    // poiBean, so only one kind of place stays chosen.
                    if (listBeanXX.getState() == 2) {
                        isPoiSwitch = true;
                        isSwitchStore = false;
                        storesBean = null;
                    } else if (listBeanXX.getState() == 3 || listBeanXX.getState() == 4) {
                        isSwitchStore = true;
                        isPoiSwitch = false;
                        poiBean = null;
                    }

                    if (isSwitchStore) {
                        if (isSwitchStoreShow) {
                            if (myViewHolder.recycleview_send.getVisibility() == View.VISIBLE) {
                                myViewHolder.recycleview_send.setVisibility(View.GONE);
                            }
                            myViewHolder.tv_other.setVisibility(View.GONE);
                            isSwitchStoreShow = false;
                        } else {
                            if (myViewHolder.recycleview_send.getVisibility() == View.GONE) {
                                myViewHolder.recycleview_send.setVisibility(View.VISIBLE);
                            }
                            myViewHolder.tv_other.setVisibility(View.VISIBLE);
                            isSwitchStoreShow = true;
                        }
                    } else {
                        if (isPoiSwitchShow) {
                            if (myViewHolder.recycleview_send.getVisibility() == View.VISIBLE) {
                                myViewHolder.recycleview_send.setVisibility(View.GONE);
                            }
                            myViewHolder.tv_other.setVisibility(View.GONE);
                            isPoiSwitchShow = false;
                        } else {
                            if (myViewHolder.recycleview_send.getVisibility() == View.GONE) {
                                myViewHolder.recycleview_send.setVisibility(View.VISIBLE);
                            }
                            myViewHolder.tv_other.setVisibility(View.VISIBLE);
                            isPoiSwitchShow = true;
                        }
                    }

                    if (isSwitchStore && isSwitchStoreShow == false) {
                        return;
                    }
                    if (isPoiSwitch && isPoiSwitchShow == false) {
                        return;
                    }

                    // Panel open: the list below is rebuilt from the current method's data.
                    myViewHolder.tv_other.setVisibility(View.VISIBLE);
                    payprice.setText(priceMsg);
                    myViewHolder.recycleview_send.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(IntegralComfirmOrderActivity
                            .this));
                    // Pickup list. The check flags on the source points are cleared, the default
                    // point is dropped, and a new adapter is built each time the panel opens.
                    if (listBeanXX.getState() == 2 && listBeanXX.getPois() != null) {

                        pois.clear();
                        store = null;
                        myViewHolder.deliveryprice_messgae.setVisibility(View.GONE);

                        for (int i = 0; i < listBeanXX.getPois().size(); i++) {
                            if (listBeanXX.getPois().get(i).isCheck()) {
                                listBeanXX.getPois().get(i).setCheck(false);
                            }
                        }
                        pois.addAll(listBeanXX.getPois());
                        for (int jj = 0; jj < pois.size(); jj++) {
                            if (defaultpoiBean != null && pois.get(jj).getPoiId() == defaultpoiBean.getPoiId()) {
                                pois.remove(jj);
                                break;
                            }
                        }
                        poiAdapter = new CommonAdapter<ComfineOrderBean.JsonResultBean.ExpressSelectBean
                                .ListBeanXX.PoisBean>
                                (IntegralComfirmOrderActivity.this, R.layout.item_express_select_layout, pois) {
                            @Override
                            protected void convert(ViewHolder holder, final ComfineOrderBean.JsonResultBean.ExpressSelectBean
                                    .ListBeanXX.PoisBean poi, int position) {
                                holder.getView(R.id.tv_overdistance).setVisibility(View.GONE);
                                holder.setText(R.id.tv_title, String.format("%s(%s)", poi.getName(), poi.getDistanceDesc()));
                                holder.setText(R.id.tv_address, poi.getAddr());
                                RelativeLayout contentView = holder.getView(R.id.rela_content);
                                if (poi.isCheck()) {
                                    contentView.setBackground(getResources().getDrawable(R.drawable.red_shape_select));
                                } else {
                                    contentView.setBackground(getResources().getDrawable(R.drawable.red_shape_unselect));
                                }

                                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Finds the tapped point by name. Checking it makes it
                                        // both poiBean and the new default. Tapping a checked
                                        // point unchecks it and falls back to defaultpoiBean.
                                        // Points before the match are unchecked on the way.
                                        for (int i = 0; i < pois.size(); i++) {
                                            if (pois.get(i).getName().equals(poi.getName())) {
                                                if (pois.get(i).isCheck()) {
                                                    pois.get(i).setCheck(false);
                                                    poiBean = defaultpoiBean;
                                                } else {
                                                    pois.get(i).setCheck(true);
                                                    poiBean = pois.get(i);
                                                    defaultpoiBean = pois.get(i);
                                                }
                                                break;
                                            }
                                            pois.get(i).setCheck(false);
                                        }
                                        Log.i("MainFragment", "Name:" + poiBean.getName());
                                        isPoiSwitch = false;
                                        isPoiSwitchShow = false;
                                        // Re-runs checkout. Its 1111 response calls setmData,
                                        // which rebinds the rows and closes the panel.
                                        checkout();
                                    }
                                });
                            }
                        };
                        myViewHolder.recycleview_send.setAdapter(poiAdapter);

                        payprice.setText(priceMsg);

                    } else if (listBeanXX.getState() == 3 && listBeanXX.getStores() != null) {
                        storess.clear();
                        for (int j = 0; j < listBeanXX.getStores().size(); j++) {
                            if (listBeanXX.getStores().get(j).isCheck()) {
                                listBeanXX.getStores().get(j).setCheck(false);
                            }
                        }
                        store = listBeanXX;
                        storess.addAll(listBeanXX.getStores());
                        if (defaultstoresBean != null) {
                            for (int jj = 0; jj < storess.size(); jj++) {
                                if (storess.get(jj).getStoreId() == defaultstoresBean.getStoreId()) {
                                    storess.remove(jj);
                                    break;
                                }
                            }
                        }
                        payprice.setText(priceMsg);
                        storeAdapter = new CommonAdapter<ComfineOrderBean.JsonResultBean.ExpressSelectBean
                                .ListBeanXX.StoresBean>(IntegralComfirmOrderActivity
                                .this,
                                R.layout.item_express_select_layout, storess) {
                            @Override
                            protected void convert(ViewHolder holder, final ComfineOrderBean
                                    .JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean storeItem, int position) {
                                RelativeLayout contentView = holder.getView(R.id.rela_content);
                                // A store with isRange 0 is drawn at 0.4 alpha, and tapping it
                                // shows a toast instead of selecting it.
                                if (storeItem.getIsRange() == 0) {
                                    holder.getView(R.id.tv_overdistance).setVisibility(View.GONE);
                                    holder.getView(R.id.rela_content).setAlpha(0.4f);
                                    holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ToastUtils.showToast(IntegralComfirmOrderActivity.this, "不在配送范围");
                                        }
                                    });
                                } else {
                                    if (storeItem.isCheck()) {
                                        contentView.setBackground(getResources().getDrawable(R.drawable.red_shape_select));
                                    } else {
                                        contentView.setBackground(getResources().getDrawable(R.drawable.red_shape_unselect));
                                    }
                                    holder.getView(R.id.tv_overdistance).setVisibility(View.GONE);
                                    holder.getView(R.id.rela_content).setAlpha(1.0f);
                                    holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Same toggle as for pickup points, but stores are
                                            // matched by title. Checkout runs afterwards to
                                            // refresh the order.
                                            for (int i = 0; i < storess.size(); i++) {
                                                if (storess.get(i).getTitle().equals(storeItem.getTitle()

                                                )) {
                                                    if (storess.get(i).isCheck()) {
                                                        storess.get(i).setCheck(false);
                                                        storesBean = defaultstoresBean;
                                                    } else {
                                                        storess.get(i).setCheck(true);
                                                        storesBean = storess.get(i);
                                                        defaultstoresBean = storess.get(i);
                                                    }
                                                    break;
                                                }
                                                storess.get(i).setCheck(false);
                                            }
                                            isSwitchStore = false;
                                            isSwitchStoreShow = false;
                                            checkout();
                                        }

                                    });
                                }
                                holder.setText(R.id.tv_title, String.format("%s(%s)", storeItem.getTitle
                                        (), storeItem.getDistanceDesc()));
                                holder.setText(R.id.tv_address, storeItem.getAddress());

                            }
                        };
                        myViewHolder.recycleview_send.setAdapter(storeAdapter);

                    } else if (listBeanXX.getState() == 1 && listBeanXX.getList() != null) {
                        expresss.clear();
                        store = null;
                        myViewHolder.deliveryprice_messgae.setVisibility(View.GONE);
                        for (int i = 0; i < listBeanXX.getList().size(); i++) {
                            if (listBeanXX.getList().get(i).isCheck()) {
                                listBeanXX.getList().get(i).setCheck(false);
                            }
                        }
                        expresss.addAll(listBeanXX.getList());
                        // When there is a single courier it is checked up front, and convert
                        // assigns it to express without needing a tap.
                        if (expresss.size() == 1) {
                            expresss.get(0).setCheck(true);
                        }
                        if (expressAdapter == null) {

                            expressAdapter = new CommonAdapter<ComfineOrderBean.JsonResultBean.ExpressSelectBean
                                    .ListBeanXX.ListBean>(IntegralComfirmOrderActivity
                                    .this,
                                    R.layout.item_express_select_layout, expresss) {
                                @Override
                                protected void convert(ViewHolder holder, final ComfineOrderBean
                                        .JsonResultBean.ExpressSelectBean.ListBeanXX.ListBean expressItem, int position) {
                                    if (expresss.size() == 1) {
                                        express = expresss.get(0);
                                    } else {
                                        holder.setOnClickListener(R.id
                                                .rela_content, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Picks the tapped courier by name, then shrinks the
                                                // list to that one entry. Only the choice stays
                                                // visible.
                                                for (int i = 0; i < expresss.size(); i++) {
                                                    if (expresss.get(i).getName().equals(expressItem.getName())) {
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
                                    RelativeLayout contentView = holder.getView(R.id.rela_content);
                                    if (expressItem.isCheck()) {
                                        contentView.setBackground(getResources().getDrawable(R.drawable.red_shape_select));
                                    } else {
                                        contentView.setBackground(getResources().getDrawable(R.drawable.red_shape_unselect));
                                    }
                                    if (mTargetData.getJsonResult().getList() != null && mTargetData.getJsonResult().getList().get(0) != null) {
                                        // Postage 0 means a shipping fee applies. The price text
                                        // shows the order amount and appends the first store's
                                        // express fee.
                                        if (mTargetData.getJsonResult().getPostage() == 0) {
                                            String priceText = String.valueOf(mTargetData.getJsonResult().getList().get(0).getOrderAmount());
                                            if (cardbean != null) {
                                                // 优惠券面值以分为单位，换算成元后从订单金额中扣除
                                                BigDecimal zhekoujia = new BigDecimal(cardbean.getReduceCost()).divide(new
                                                        BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                                // Example: reduceCost 500 gives 5.00. An order
                                                // amount of 30 then gives 25.00, which becomes both
                                                // totalPrice and the price text.
                                                BigDecimal newprice = new BigDecimal(mTargetData.getJsonResult
                                                        ().getList().get(0).getOrderAmount())
                                                        .subtract(zhekoujia).setScale(2, BigDecimal.ROUND_HALF_UP);
                                                totalPrice = newprice.doubleValue();
                                                priceText = String.valueOf(newprice.doubleValue ());
                                            }
                                            if (mTargetData.getJsonResult().getList() != null && mTargetData.getJsonResult().getList()
                                                    .get(0) != null) {
                                                payprice.setText(priceText + "(含运费:" + mTargetData.getJsonResult().getList()
                                                        .get(0).getExpress() + "元)");
                                            }
                                        } else {
                                            // Any other postage value shows the points total
                                            // marked as free shipping, and totalPrice is reset to
                                            // the points product.
                                            String priceText = priceMsg;
                                            totalPrice = mPerIntegral * mExchangeNum;
                                            payprice.setText(priceText + "(包邮)");
                                        }
                                    }
                                    holder.getView(R.id.tv_title).setVisibility(View.GONE);
                                    holder.setText(R.id.tv_address, expressItem.getName());
                                    holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_overdistance).setVisibility(View.GONE);
                                }
                            };
                            myViewHolder.recycleview_send.setAdapter(expressAdapter);

                        } else {
                            expressAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // Merges the regular and the separate goods into one nested list. The first item of
            // each group is flagged, with type 1 or type 2.
            List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX.ListBeanXXXX> listdata = new
                    ArrayList<>();
            if (itemBean.getList() != null && itemBean.getList().size() > 0) {
                itemBean.getList().get(0).setFirst(true);
                itemBean.getList().get(0).setType(1);
            }
            if (itemBean.getSeparateList() != null && itemBean.getSeparateList().size() > 0) {
                itemBean.getSeparateList().get(0).setFirst(true);
                itemBean.getSeparateList().get(0).setType(2);
            }
            // The dispatch row shows only when both groups have items.
            if (itemBean.getSeparateList() != null && itemBean.getList() != null && itemBean.getSeparateList().size() > 0 && itemBean.getList().size() > 0) {
                myViewHolder.rela_dispatchdelivery.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.rela_dispatchdelivery.setVisibility(View.GONE);
            }
            if (itemBean.getList() != null && itemBean.getList().size() > 0) {
                listdata.addAll(itemBean.getList());
            }

            if (itemBean.getSeparateList() != null && itemBean.getSeparateList().size() > 0) {
                listdata.addAll(itemBean.getSeparateList());
            }
            myViewHolder.myItemAdapter.setmData(listdata);
            String totle = new BigDecimal(mTargetData.getJsonResult().getOrderAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            // Example: counts 2 and separate counts 1 with 50 x 3 points gives "共3件商品" followed by
            // nine spaces and "小计150积分".
            String messgae = "共" + (itemBean.getCounts() + itemBean.getSeparateCounts()) + "件商品";
            messgae = messgae + "         " + "小计" + (mExchangeNum*mPerIntegral) + "积分";
            SpannableStringBuilder builder = new SpannableStringBuilder(messgae);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D0362A"));
            // The span start subtracts the length of totalPrice as text plus 4. With 150.0 that is
            // 5 + 4 = 9, so the colour covers "小计150积分" and the two spaces before it.
            builder.setSpan(colorSpan, messgae.length() - String.valueOf(totalPrice).length() - 4,
                    messgae.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            myViewHolder.totalmessgae.setText(builder);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
        /**
         * Holds one row's views. The constructor also attaches a vertical MySmallItemAdapter for
         * that row's goods.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView totalmessgae;
            private RelativeLayout messaglayout;
            MySmallItemAdapter myItemAdapter;
            private TextView selecttype;
            private ImageView img_shop;
            private EditText mesgage;
            TextWatcher watcher;
            private TextView peisong;
            RelativeLayout rela_dispatchdelivery;
            TextView tv_address;
            TextView tv_storepoitime;
            RelativeLayout rela_poitip;
            TextView tv_good2storetime;
            TextView tv_title;
            TextView tv_other;

            SwitchButton switchbutton;
            TextView tv_cardshow;
            RelativeLayout rela_switch;
            private TextView deliveryprice_messgae;

            private RecyclerView rec;

            private RelativeLayout rela_poiaddress;
            private TextView tv_distence;
            private TextView tv_poiaddress;
            TextView tv_poitip;
            RecyclerView rec_tab;
            TextView tv_storedeliverytip;
            RecyclerView recycleview_send;
            RelativeLayout rela_card;
            RelativeLayout rela_a;
            TextView tv_carddesc;


            public MyViewHolder(View itemView) {
                super(itemView);
                totalmessgae = (TextView) (itemView).findViewById(R.id.total_messgae);
                messaglayout = (RelativeLayout) (itemView).findViewById(R.id.messag_layout);
                mesgage = (EditText) (itemView).findViewById(R.id.mesgage);
                peisong = (TextView) (itemView).findViewById(R.id.peisong);
                rela_dispatchdelivery = (RelativeLayout) (itemView).findViewById(R.id.rela_dispatchdelivery);
                tv_address = (TextView) (itemView).findViewById(R.id.tv_address);
                tv_storepoitime = (TextView) (itemView).findViewById(R.id.tv_storepoitime);
                rela_poitip = (RelativeLayout) (itemView).findViewById(R.id.rela_poitip);
                tv_good2storetime = (TextView) (itemView).findViewById(R.id.tv_good2storetime);
                tv_title = (TextView) (itemView).findViewById(R.id.tv_title);
                tv_other = (TextView) itemView.findViewById(R.id.tv_other);

                switchbutton = (SwitchButton) itemView.findViewById(R.id.switchbutton);
                tv_cardshow = (TextView) (itemView).findViewById(R.id.tv_cardshow);
                rela_switch = (RelativeLayout) (itemView).findViewById(R.id.rela_switch);
                deliveryprice_messgae = (TextView) itemView.findViewById(R.id.deliveryprice_messgae);
                rec = (RecyclerView) itemView.findViewById(R.id.rec);
                rela_poiaddress = (RelativeLayout) (itemView).findViewById(R.id.rela_poiaddress);
                tv_distence = (TextView) (itemView).findViewById(R.id.tv_distence);
                tv_poiaddress = (TextView) (itemView).findViewById(R.id.tv_poiaddress);
                tv_poitip = (TextView) (itemView).findViewById(R.id.tv_poitip);
                rec_tab = (RecyclerView) (itemView).findViewById(R.id.rec_tab);
                tv_storedeliverytip = (TextView) (itemView).findViewById(R.id.tv_storedeliverytip);
                recycleview_send = (RecyclerView) (itemView).findViewById(R.id.recycleview_send);
                rela_card = (RelativeLayout) (itemView).findViewById(R.id.rela_card);
                rela_a = (RelativeLayout) (itemView).findViewById(R.id.rela_a);
                tv_carddesc = (TextView) (itemView).findViewById(R.id.tv_carddesc);
                LinearLayoutManager ll = new RecyclerViewNoBugLinearLayoutManager(IntegralComfirmOrderActivity.this);
                ll.setOrientation(RecyclerView.VERTICAL);
                rec.setLayoutManager(ll);
                myItemAdapter = new MySmallItemAdapter();
                rec.setAdapter(myItemAdapter);
            }

        }
    }

    /**
     * Adapters for the alternatives list. poiAdapter and storeAdapter are rebuilt each time their
     * list opens; expressAdapter is built once.
     */
    CommonAdapter storeAdapter = null;
    CommonAdapter expressAdapter = null;
    CommonAdapter poiAdapter = null;
    /**
     * Set to the current method when the store list opens. The pickup and courier branches clear
     * it.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX store;

    /**
     * Backing lists that are changed in place. Each adapter holds the same list instance, so
     * notifyDataSetChanged shows the changes.
     */
    List<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.ListBean> expresss = new
            ArrayList<>();
    List<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.StoresBean> storess = new
            ArrayList<>();
    List<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX.PoisBean> pois = new
            ArrayList<>();

    /**
     * Formats date plus a number of hours. Example: hours = 2 adds 7,200,000 ms before formatting
     * with the pattern.
     */
    static String addDate(Date date, long hours, String pattern) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long millis = date.getTime() + hours * 1000 * 60 * 60;
        return format.format(new Date(millis));
    }
    /**
     * Nested goods list inside one store row, filled from listdata in onBindViewHolder.
     */
    class MySmallItemAdapter extends RecyclerView.Adapter<MySmallItemAdapter.MyViewHolder> {
        private List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX.ListBeanXXXX> mData = new ArrayList<>();

        public void setmData(List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX.ListBeanXXXX> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .adapter_comfine_order_item_item_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            ComfineOrderBean.JsonResultBean.ListBeanXXXXX.ListBeanXXXX itemBean = mData.get(i);
            Glide.with(IntegralComfirmOrderActivity.this)
                    .load(itemBean.getGoodsImg())
                    .into(myViewHolder.img);
            myViewHolder.shopname.setText(itemBean.getGoodsName());
            // Every item shows the per-unit points and the quantity from the Intent, not values
            // read from the item.
            myViewHolder.shopprice.setText("积分:" + mPerIntegral);
            myViewHolder.mNumber.setText("x"+mExchangeNum);
        }

        @Override
        public int getItemCount() {
            LogUtil.i(TAG, "getItemCount: " + mData);
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView shopprice;
            private TextView shopclass;
            private TextView shopname;
            private TextView hotflag;

            private ImageView img;
            private TextView mNumber;

            public MyViewHolder(View itemView) {
                super(itemView);
                shopprice = (TextView) (itemView).findViewById(R.id.shop_price);
                shopclass = (TextView) (itemView).findViewById(R.id.shop_class);
                shopname = (TextView) (itemView).findViewById(R.id.shop_name);
                hotflag = (TextView) (itemView).findViewById(R.id.hot_flag);
                img = (ImageView) (itemView).findViewById(R.id.img);
                mNumber = (TextView) (itemView).findViewById(R.id.num);
            }

        }
    }

    int isSwitch = 0;
    /**
     * Fixed at 1, which turns on the pickup-time and delivery-time tips while binding.
     */
    int entertype = 1;
    /**
     * Flags for the alternatives panel. isSwitchStore and isPoiSwitch say which kind of list is
     * open, and the ...Show flags say whether it is currently expanded.
     */
    boolean isSwitchStore;
    boolean isPoiSwitch;
    boolean isPoiSwitchShow;
    boolean isSwitchStoreShow;
    /**
     * Delivery methods shown as tabs. setmData refills it and tab clicks flip the check flags.
     */
    List<ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX> tablist = new ArrayList<>();

    /**
     * Active delivery method. It is set by setmData, by tab clicks and when the checked tab is
     * drawn.
     */
    ComfineOrderBean.JsonResultBean.ExpressSelectBean.ListBeanXX listBeanXX;
    /**
     * Points total, kept as a double. The courier branch can replace it with the coupon-reduced
     * order amount.
     */
    double totalPrice;
    /**
     * Points total text, written back to payprice whenever the pickup or store views are rebound.
     */
    String priceMsg;
    SystemConfBean systemConfBean;

    /**
     * Loads order data for the current address. The response is posted as 1111, and myHandler1
     * gets the timeout runnable.
     */
    public void checkout() {
        mWaitDialog = DialogUtil.showWaitDialog(IntegralComfirmOrderActivity.this);
        overTime1();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject requestJson = new JSONObject();
                    JSONObject params = new JSONObject();
                    params.put("username", App.getUserName());
                    // The cart id goes out as a string here, while the submit and pay requests
                    // send it as an int.
                    params.put("cartId","" + cartId);//购物车商品
                    params.put("groupByStore", 1);
                    params.put("storeId", App.areaId);
                    // Needs mCurAddress to be non-null. Otherwise the exception is only printed,
                    // no message is posted, and mWaitDialog stays open.
                    params.put("addressId", mCurAddress.getAddressId());
                    requestJson.put("data", params);


                    String result = ServiceCore.doAppRequest("order/checkout", requestJson.toString());

                    myHandler1.removeCallbacks(run1);


                    ComfineOrderBean bean = JSON.parseObject(result, ComfineOrderBean.class);
                    Message message = new Message();
                    message.what = 1111;
                    message.obj = bean;
                    mHandler.sendMessage(message);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 请求超时
     */
    public void overTime1() {
        // Same timeout setup as overTime, but it uses mWaitDialog and its own myHandler1/run1
        // pair.
        myHandler1 = new MyHandler();
        myHandler1.getInstence(myHandler1, this, "IntegralComfirmOrderActivity", null, null,
                mWaitDialog);
        run1 = myHandler1.new MyRunnable();
        myHandler1.post(run1);
    }

    /**
     * Creates the order that pays the courier fee by the given payment type. The result is posted
     * as 1109 with arg1 = type, or as 1110. It does nothing when no user is logged in.
     */
    public void drawGood(final int type, final Handler mHandler, final String moneyType) {
        if (App.sUser == null) {
            return;
        }
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject requestJson = new JSONObject();
                try {
                    JSONObject params = new JSONObject();
                    params.put("storeId", App.areaId);
                    params.put("username", App.getUserName());
                    // The request is built and sent only when a current address exists. express
                    // must also be set, because its code is read next.
                    if (mCurAddress != null) {
                        params.put("orderNumber", mTargetData.getJsonResult().getOrderNumber());
                        params.put("kuaidi", express.getCode());
                        params.put("state", "1");
                        params.put("username", App.getUserName());
                        params.put("cartId",cartId);//购物车标识
                        params.put("addressId", mCurAddress.getAddressId());//地址标识
                        params.put("message", "");//留言
                        params.put("integral", mPerIntegral*mExchangeNum);//积分
                        params.put("payment", type); //付款方式
                        if (type == 1) {
                            // The password is added only for balance payment (type 1), as the
                            // Md5.Bit32 hash of the six digits.
                            params.put("payPassword", Md5.Bit32(payPassword));
                        }
                        params.put("clientType", "android");//设备类型
                        params.put("moneyType", moneyType);
                        // The fee charged is the first store's express fee, the same amount
                        // PayDialog showed.
                        params.put("total_fee", mTargetData.getJsonResult().getList().get(0).getExpress());
                        // Replaces the empty message with the text typed in the first row, if that
                        // row's watcher ever ran.
                        if (mesageList.size() > 0) {
                            params.put("message", mesageList.get(0)); //订单留言
                        }
                        params.put("appCode", "101501");
                        requestJson.put("data", params);
                        String result = ServiceCore.doAppRequest("order/cartpay", requestJson.toString());
                        // run may still be unset if no timeout was posted, so both are checked
                        // before removing it.
                        if (myHandler != null && run != null)
                            myHandler.removeCallbacks(run);

                        LogUtil.i("ExchangeGoodsBean", "s:" + result);
                        PayBean data = JSON.parseObject(result, PayBean.class);
                        if (data.getCode() == 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = 1109;
                            orderId = data.getJsonResult().getOrderId();
                            message.obj = data;
                            message.arg1 = type;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.what = 1110;
                            message.obj = data.getMsg();
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a parse failure, reports 1110 so the wait dialog
                    // closes.
                    mHandler.sendEmptyMessage(1110);
                }
            }
        }).start();



    }

    MyHandler.MyRunnable run;
    MyHandler myHandler;

    /**
     * Refreshes App.sUser after a points order. It replaces App.sUser only when the server returns
     * code 0.
     */
    private void getUserInfo() {
        if (App.sUser == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject requestJson = new JSONObject();
                try {
                    JSONObject params = new JSONObject();
                    params.put("username", App.getUserName());
                    requestJson.put("data", params);
                    String result = ServiceCore.doAppRequest("user/getuserinfo", requestJson.toString());
                    LogUtil.i("ExchangeGoodsBean", "obj:" + requestJson.toString() + "getuserinfo:" + result);
                    User data = JSON.parseObject(result, User.class);
                    if (data.getCode() == 0) {
                        data.setLogin(true);
                        App.sUser = data;
                    }
                    // Posts 102 whether or not the refresh worked, so the screen always moves on
                    // to the success page.
                    mHandler.sendEmptyMessage(102);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(102);
                }
            }
        }).start();
    }

    /**
     * Loads the system config with an empty data object and parses it with Gson. On an exception
     * nothing is posted and systemConfBean stays null.
     */
    public void queryConf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject requestJson = new JSONObject();
                    JSONObject params = new JSONObject();
                    requestJson.put("data", params);
                    String result = ServiceCore.doAppRequest("archive/getsysconfig", requestJson.toString());
                    SystemConfBean data = new Gson().fromJson(result, SystemConfBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3000;
                    message.obj = data;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * Plain key/value holder for signing parameters.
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

    /**
     * Builds a WeChat PayReq from the server's prepay id, nonce, timestamp and sign, and hands it
     * to the WeChat SDK through api.
     */
    private void toWxPay(String prepayId, String nonce, String time, String sign) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_WX_PARTNER_ID";
        request.prepayId = prepayId;
        LogUtil.i(TAG, "toWxPay: " + prepayId);
        // For app payments the WeChat SDK expects the fixed package value "Sign=WXPay".
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonce;
        request.timeStamp = time;
        // The signature comes from the server and is used as is.
        request.sign = sign;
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

    private String genAppSign(List<BasicNameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getKey());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");
        return Md5Utils.GetMD5Code(sb.toString());
    }
}
