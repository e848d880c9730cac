package com.zalterel.Pesticides.ac.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base Activity: sets the layout returned by {@link #getLayoutId()} and then calls {@link #initData()}.
 * <p>
 * 基础Activity：设置布局后调用initData
 */
public abstract class XActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //布局文件id
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }

        initData();
    }

    /** Init data . */
    protected abstract void initData();

    /** Get the layout id of Activity. */
    protected abstract int getLayoutId();
}
