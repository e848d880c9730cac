/*
 * Screen for requesting a refund on an order. onCreate binds the views and shows the price from
 * the intent. It lets the user pick a reason from a four-item dialog, and on confirm builds a
 * CancelOrderBean from the serialized OrderDetail and hands it to changeOrderState. That method
 * starts a MyHandler runnable through overTime, then posts to "order/updatestatus" on a worker
 * thread. The result returns to mHandler as message 3 or 4, which doHandlerMessage handles on the
 * main thread. waitDialog is shared by the confirm click, overTime and both result branches.
 */
package com.zalterel.Pesticides.ac.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.CancelOrderBean;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.Bean.OrderInfo;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import org.json.JSONObject;

/**
 * 申请退款页面
 */
public class CancelOrderActivity extends BaseActivity {
    private Button ok;
    private EditText message;
    private RelativeLayout selectreasonlayout;
    private TextView selectreasontv;
    private TextView price;
    private HeadLayout headview;
    /**
     * Read from the "totalPrice" extra, -1 when absent; sent as "amount" whenever the status is 7
     * or 8.
     */
    double totalPrice;
    MyHandler myHandler ;
    MyHandler.MyRunnable run;

    /**
     * Created as a field during construction on the main thread, so results posted from the worker
     * thread reach doHandlerMessage on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    /**
     * Opened by the confirm click; closed on message 3 or 4, or when no user is logged in.
     */
    Dialog waitDialog;

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // Message 3 comes from a response with code 0 and finishes the screen; message 4 comes
        // from any other code or from an exception, and keeps the screen open.
        switch (msg.what) {
            case 3://提交退款申请成功
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "申请已经提交");
                finish();
                break;
            case 4://提交退款申请失败
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                // msg.obj holds the server's message text, but it is null on the exception path
                // and whenever getMsg returned null, so the fixed fallback text is shown then.
                ToastUtils.showToast(getApplicationContext(), msg.obj != null ? "" + msg.obj : "申请提交失败");
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        ok = (Button) findViewById(R.id.ok);
        message = (EditText) findViewById(R.id.message);
        selectreasonlayout = (RelativeLayout) findViewById(R.id.select_reason_layout);
        selectreasontv = (TextView) findViewById(R.id.select_reason_tv);
        price = (TextView) findViewById(R.id.price);
        headview = (HeadLayout) findViewById(R.id.head_view);
        // A one-element array so the anonymous dialog listener can store the choice; it starts at
        // 0, so confirming without picking sends reason 1.
        final int[] selectId = new int[1];
        // The order matters because index plus one is sent as the reason code.
        final String items[] = {"拍错了/定单信息错误", "未按约定时间发货", "缺货", "不想要了"};
        selectreasonlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(CancelOrderActivity.this).setTitle("申请退款")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                selectId[0] = which;
                                selectreasontv.setTextColor(Color.BLACK);
                                selectreasontv.setText(items[which]);
                            }
                        }).create().show();
            }
        });
        //申请退款
        totalPrice = getIntent().getDoubleExtra("totalPrice", -1);
        // The double is appended as is, e.g. 12.5 gives "¥12.5", and a missing extra gives
        // "¥-1.0".
        price.setText("¥" + totalPrice);

        // Must be present in the intent, since the confirm click reads its order id and number.
        final OrderDetail allBean = (OrderDetail) getIntent().getSerializableExtra("allBean");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitDialog = DialogUtil.showWaitDialog(CancelOrderActivity.this);
                CancelOrderBean bean = new CancelOrderBean();
                // Status 7 also makes changeOrderState add the amount field.
                bean.setStatus(7);
                bean.setShippingStatus(1);
                bean.setOrderId(allBean.getJsonResult().getOrderId());
                // E.g. picking "缺货", index 2, sends reason 3.
                bean.setReason(selectId[0] + 1);
                bean.setRemark(message.getText().toString());
                bean.setOrderNumber(allBean.getJsonResult().getOrderNumber());
                // The type 2 travels only as arg1 of the success message, which doHandlerMessage
                // does not read.
                changeOrderState(bean, 2);
            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void initData() {

    }
    /**
     * Each call replaces myHandler and run with new instances given the current waitDialog; the
     * worker thread later removes run from that same handler.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, CancelOrderActivity.this, "CancelOrderActivity", null, null, waitDialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);

    }

    /**
     * Expects the caller to have opened waitDialog already, since both the no-user branch and the
     * results only dismiss it.
     */
    public void changeOrderState(final CancelOrderBean bean, final int type) {
        // When there is no logged-in user, nothing is posted or sent, and the wait dialog opened
        // by the caller is closed.
        if (App.sUser == null){
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            return;
        }
        // Must run before the thread starts, because the worker calls
        // myHandler.removeCallbacks(run) after the request.
        overTime();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "order/updatestatus";
                // The body is an outer object whose "data" key holds the order fields.
                JSONObject obj = new JSONObject();
                try {
                    JSONObject json = new JSONObject();
                    json.put("storeId", App.areaId);
                    json.put("username", App.getUserName());
                    json.put("orderId", bean.getOrderId());
                    json.put("orderNumber", bean.getOrderNumber());
                    json.put("status", bean.getStatus());
                    // Optional fields are left out when empty or -1, so the server only sees what
                    // the bean set.
                    if (!TextUtils.isEmpty(bean.getOrderGoodsId())) {
                        json.put("orderGoodsId", bean.getOrderGoodsId());
                    }
                    if (bean.getShippingStatus() != -1) {
                        json.put("shippingStatus", bean.getShippingStatus());
                    }
                    if (bean.getReason() != -1) {
                        json.put("reason", bean.getReason());
                    }
                    if (!TextUtils.isEmpty(bean.getRemark())) {
                        json.put("remark", bean.getRemark());
                    }
                    if (bean.getAddressId() != -1) {
                        json.put("addressId", bean.getAddressId());
                    }
                    if (bean.getStatus() == 7 || bean.getStatus() == 8) {
                        json.put("amount", totalPrice);
                    }
                    obj.put("data", json);
                    // Blocking network call, hence the worker thread.
                    String resultData = ServiceCore.doAppRequest(url, obj.toString());
                    // Runs only when the request returns; if doAppRequest throws, the catch sends
                    // message 4 and run stays posted.
                    myHandler.removeCallbacks(run);

                    // A null result from parsing makes getCode throw, which also ends in the catch
                    // and message 4.
                    OrderInfo res = JSON.parseObject(resultData, OrderInfo.class);

                    if (res.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 3;
                        msg.obj = res;
                        msg.arg1 = type;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = res.getMsg();
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty message has a null obj, so the toast falls back to "申请提交失败".
                    mHandler.sendEmptyMessage(4);
                }

            }
        }).start();


    }


}
