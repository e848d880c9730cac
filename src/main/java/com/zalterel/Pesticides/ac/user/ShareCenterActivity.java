package com.zalterel.Pesticides.ac.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;

/**
 * 分享中心: the logged-in user's commission (oyj), with the ways to earn and spend it: my QR code
 * to invite, the commission records, and withdrawing the commission. Opened from the "me" tab.
 */
public class ShareCenterActivity extends BaseActivity {

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_share_center;
    }

    @Override
    public void initData() {
        TextView commission = findViewById(R.id.tv_commission);
        if (App.sUser != null && App.sUser.getJsonResult() != null) {
            commission.setText(String.format("可提现佣金：%s", App.sUser.getJsonResult().getOyj()));
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        open(R.id.tv_my_code, MyCodeActivity.class);
        open(R.id.tv_commission_record, MyWalletActivity.class);
        open(R.id.tv_commission_tixian, JiangJinTiXianActivity.class);
    }

    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareCenterActivity.this, screen));
            }
        });
    }
}
