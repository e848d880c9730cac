/*
 * Shows a title-supplement screen with a toolbar of a status-bar-height spacer, a back button that
 * finishes, and the title "货品标题补充". It holds no state and no other actions.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.DisplayUtil;

public class GongqiuSupportTitleActivity extends BaseActivity {

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_support_title;
    }

    private void initToolbar(){
        View toolbar=findViewById(R.id.include_toolbar);
        View statusbar=toolbar.findViewById(R.id.statusbar);
        // The spacer height is the runtime status-bar height from DisplayUtil, at full width.
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.getStatusBarHeight(context));
        statusbar.setLayoutParams(layoutParams);
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes this screen; nothing is saved or returned.
                finish();
            }
        });
        TextView textView = toolbar.findViewById(R.id.tv_title);
        textView.setText("货品标题补充");
    }

}
