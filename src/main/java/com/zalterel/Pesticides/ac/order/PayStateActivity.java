package com.zalterel.Pesticides.ac.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;

/**
 * 支付结果。extras: type 1 支付成功 / 2 未支付成功（订单留在待付款），pirce 金额（文字或数字），
 * orderid、storelogo、storename、caninteger 原样交给订单详情。
 */
public class PayStateActivity extends BaseActivity {

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_pay_state;
    }

    @Override
    public void initData() {
        final Intent in = getIntent();
        boolean paid = in.getIntExtra("type", 2) == 1;
        ((TextView) findViewById(R.id.pay_state_tv)).setText(paid ? "支付成功" : "支付未完成，可在待付款订单中继续支付");
        Object price = in.getExtras() == null ? null : in.getExtras().get("pirce");
        if (price != null) {
            String p = String.valueOf(price);
            ((TextView) findViewById(R.id.pay_price_tv)).setText(p.contains("积分") ? p : "￥" + p);
        }
        if (in.getStringExtra("storename") != null) {
            ((TextView) findViewById(R.id.pay_store_tv)).setText(in.getStringExtra("storename"));
        }
        final Object orderId = in.getExtras() == null ? null : in.getExtras().get("orderid");
        View look = findViewById(R.id.look_order);
        look.setVisibility(orderId == null ? View.GONE : View.VISIBLE);
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayStateActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderid", String.valueOf(orderId));
                intent.putExtra("storelogo", in.getStringExtra("storelogo"));
                intent.putExtra("storename", in.getStringExtra("storename"));
                intent.putExtra("caninteger", in.getIntExtra("caninteger", -1));
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
