package com.zalterel.Pesticides.ac.order;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.order.OrderView;

/**
 * 退款/售后：申请过退款、退货或换货的订单（OrderView 的 orderType 5）。
 */
public class TuiKuanOrderActivity extends BaseActivity {
    private OrderView orderView;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_tui_kuan_order;
    }

    @Override
    public void initData() {
        orderView = new OrderView(this, 5);
        ((FrameLayout) findViewById(R.id.order_pages)).addView(orderView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        orderView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        orderView.onPause();
    }
}
