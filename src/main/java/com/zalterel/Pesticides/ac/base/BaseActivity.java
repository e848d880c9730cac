package com.zalterel.Pesticides.ac.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * Base Activity of the screens: lays the window under a translucent status bar (the screens pad
 * their own title bars by {@code DisplayUtil.getStatusBarHeight}), sets the content returned by
 * {@link #getActivityView(Bundle)} (a layout id or a View) and then calls {@link #initData()}.
 * <p>
 * 基础Activity：设置布局后调用initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** This screen, as the Context its code hands to adapters, dialogs and intents. */
    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //布局文件id或View
        Object view = getActivityView(savedInstanceState);
        if (view instanceof Integer && (Integer) view > 0) {
            setContentView((Integer) view);
        } else if (view instanceof View) {
            setContentView((View) view);
        }

        initData();
    }

    /** The layout id (Integer) or the View of this screen; the saved state is handed over. */
    public abstract Object getActivityView(Bundle savedInstanceState);

    /** Init data, after the content is set. */
    public abstract void initData();

    /** A message that the screen's own Handler hands over on the main thread; screens override it. */
    public void doHandlerMessage(Message msg) {
    }
}
