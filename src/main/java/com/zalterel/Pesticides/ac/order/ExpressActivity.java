/*
 * Shows an order's number and waybill from the intent extras at once, then fetches
 * order/getorderinfo on a background thread with a data object of storeId, username and orderId.
 * The reply is parsed with fastjson into an OrderDetail and posted to the main-thread handler, or
 * null is posted on any exception. The handler either toasts, or fills in the carrier, replaces
 * the waybill with the server's and rebuilds the trace rows.
 */
package com.zalterel.Pesticides.ac.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.ToastUtils;

import org.json.JSONObject;

/**
 * 查看物流。extras: orderNo 订单号，data 运单号，orderId 订单 id；物流公司与跟踪记录取自 order/getorderinfo。
 */
public class ExpressActivity extends BaseActivity {
    private TextView company;
    private TextView number;
    private LinearLayout trace;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_express;
    }

    @Override
    public void initData() {
        company = (TextView) findViewById(R.id.express_company);
        number = (TextView) findViewById(R.id.express_number);
        trace = (LinearLayout) findViewById(R.id.express_trace);
        ((TextView) findViewById(R.id.express_order_no)).setText("订单编号：" + getIntent().getStringExtra("orderNo"));
        // Shown before the request so a number appears even if it fails; a successful reply
        // overwrites it with the server's value.
        showNumber(getIntent().getStringExtra("data"));
        // A missing extra gives 0, and the request is still sent with it.
        final int orderId = getIntent().getIntExtra("orderId", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject o = new JSONObject();
                    o.put("storeId", App.areaId);
                    o.put("username", App.getUserName());
                    o.put("orderId", orderId);
                    String s = ServiceCore.doAppRequest("order/getorderinfo", new JSONObject().put("data", o).toString());
                    // Parsing sits inside the try, so a malformed reply takes the same null path
                    // as a network failure.
                    handler.obtainMessage(0, JSON.parseObject(s, OrderDetail.class)).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(0, null).sendToTarget();
                }
            }
        }).start();
    }

    private void showNumber(String no) {
        number.setText("运单编号：" + (TextUtils.isEmpty(no) ? "暂无" : no));
    }

    /**
     * A field initializer, so it exists before onCreate starts the thread that posts to it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            OrderDetail d = (OrderDetail) msg.obj;
            // Example: code 1 or a null jsonResult toasts the server's msg; a null object from the
            // catch toasts 网络异常.
            if (d == null || d.getCode() != 0 || d.getJsonResult() == null) {
                ToastUtils.showToast(ExpressActivity.this, d == null ? "网络异常" : d.getMsg());
                return;
            }
            OrderDetail.JsonResultBean r = d.getJsonResult();
            company.setText("物流公司：" + (TextUtils.isEmpty(r.getLogisticsx()) ? "暂无" : r.getLogisticsx()));
            showNumber(r.getLogisticsNumberx());
            // Cleared first so each reply replaces the rows rather than adding to them; each trace
            // entry becomes one row of its add time and action note.
            trace.removeAllViews();
            if (r.getOrderTrace() != null && r.getOrderTrace().getList() != null) {
                for (OrderDetail.JsonResultBean.OrderTraceBean.ListBean t : r.getOrderTrace().getList()) {
                    TextView tv = new TextView(ExpressActivity.this);
                    tv.setText(t.getAddTime() + "  " + t.getActionNote());
                    trace.addView(tv);
                }
            }
        }
    };
}
