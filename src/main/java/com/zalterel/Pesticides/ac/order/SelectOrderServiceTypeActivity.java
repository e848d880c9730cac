package com.zalterel.Pesticides.ac.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;

/**
 * 申请售后：选择服务类型。extras: allBean 订单详情，curData 所选商品。仅退款、退货退款交给
 * ApplyTuiKuanActivity（select_type 1 / 2），换货交给 ApplyRefoundGoodActivity。
 */
public class SelectOrderServiceTypeActivity extends BaseActivity {
    private OrderDetail allBean;
    private OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX curData;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_select_order_service_type;
    }

    @Override
    public void initData() {
        allBean = (OrderDetail) getIntent().getSerializableExtra("allBean");
        curData = (OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX) getIntent().getSerializableExtra("curData");
        if (curData != null) {
            Glide.with(getApplicationContext()).load(curData.getGoodsImg()).into((ImageView) findViewById(R.id.service_good_img));
            ((TextView) findViewById(R.id.service_good_name)).setText(curData.getGoodsName());
            ((TextView) findViewById(R.id.service_good_spec)).setText(curData.getGspecInfo());
        }
        findViewById(R.id.service_refund).setOnClickListener(choose(ApplyTuiKuanActivity.class, 1));
        findViewById(R.id.service_return).setOnClickListener(choose(ApplyTuiKuanActivity.class, 2));
        findViewById(R.id.service_exchange).setOnClickListener(choose(ApplyRefoundGoodActivity.class, 0));
    }

    private View.OnClickListener choose(final Class<?> screen, final int selectType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectOrderServiceTypeActivity.this, screen);
                intent.putExtra("allBean", allBean);
                intent.putExtra("curData", curData);
                if (selectType > 0) {
                    intent.putExtra("select_type", selectType);
                }
                startActivity(intent);
                finish();
            }
        };
    }
}
