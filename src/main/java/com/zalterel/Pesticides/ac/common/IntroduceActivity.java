/*
 * Shows the activity_introduce layout and nothing more, since initData is empty and no views are
 * wired.
 */
package com.zalterel.Pesticides.ac.common;

import android.os.Bundle;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;

public class IntroduceActivity extends BaseActivity {
    @Override
    public void initData() {

    }

    // 给定Activity的布局文件
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_introduce;
    }
}
