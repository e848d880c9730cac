/*
 * Shows a purchase detail screen with a fixed title, a back button and a link that opens
 * GongqiuReqPersonActivity. An "inter" extra equal to 1 switches the bottom bar for tv_downstore.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.StartActivityUtil;

public class GongqiuShoppingDetailActivity extends BaseActivity {

    @Override
    public void initData() {
        initView();

    }

    private void initView() {
        // Extras are checked for null before getInt; a missing "inter" key reads as 0, which keeps
        // the default layout.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("inter") == 1) {
            findViewById(R.id.tv_downstore).setVisibility(View.VISIBLE);
            findViewById(R.id.linear_bottom).setVisibility(View.GONE);
        }
        View view = findViewById(R.id.include_toolbar);

        View statusbar = view.findViewById(R.id.statusbar);
        int statusBarHeight = DisplayUtil.getStatusBarHeight(GongqiuShoppingDetailActivity.this);
        // The status bar spacer gets the system status bar height so the toolbar content sits
        // below it.
        statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("采购详情");

        findViewById(R.id.rela_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the person screen with no extras.
                StartActivityUtil.startActivity(GongqiuShoppingDetailActivity.this, GongqiuReqPersonActivity.class);
            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_shopping_detail;
    }
}
