/*
 * Splash screen that loads the four splash drawables, in order, into the AutoScollerVp pager of
 * the activity_splash layout.
 */
package com.zalterel.Pesticides.ac.common;

import android.os.Bundle;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.common.AutoScollerVp;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    AutoScollerVp auto_vp;
    List<Integer> data = new ArrayList<>();

    @Override
    public void initData() {
        auto_vp = (AutoScollerVp) findViewById(R.id.auto_vp);
        data.add(R.drawable.splash_start);
        data.add(R.drawable.splash_second);
        data.add(R.drawable.splash_third);
        data.add(R.drawable.splash_four);
        // Pages follow the order added: start, second, third, four.
        auto_vp.setPageData(data,3);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }
}
