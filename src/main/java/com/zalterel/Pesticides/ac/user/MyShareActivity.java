/*
 * Activity built on XActivity whose initData does nothing and whose getLayoutId returns 0.
 */
package com.zalterel.Pesticides.ac.user;

import com.zalterel.Pesticides.ac.base.XActivity;

public class MyShareActivity extends XActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
