/*
 * Shows an about screen whose version label carries the app's own version name, read from the
 * package manager. initData must call initbar first, because initbar looks up tv_version and the
 * setText that follows would otherwise hit a null field. The layout is handed to the base class
 * through getActivityView.
 */
package com.zalterel.Pesticides.ac.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.dialog.SelectApiDialog;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DisplayUtil;

public class AboutActivity extends BaseActivity {
    private static final String TAG = "AboutActivity";

    private ServiceCore serviceCore = new ServiceCore();
    private ImageView img_logo;

    private SelectApiDialog selectApiDialog;
    TextView tv_version;

    /**
     * Binds tv_version and img_logo, which initData relies on. Sizes the toolbar's status-bar
     * placeholder to the device status bar height so the title sits below it. Wires the back arrow
     * to close the screen and sets the title text.
     */
    public void initbar() {
        View view = findViewById(R.id.include_toolbar);
        View statusBarView = view.findViewById(R.id.statusbar);
        tv_version = (TextView) findViewById(R.id.tv_version);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        LinearLayout.LayoutParams params;
        // 初始化状态栏
        int statusHeight = DisplayUtil.getStatusBarHeight(context);
        // Width fills the parent, and the height is exactly the measured status bar height, so a
        // bar of 72 gives a placeholder of 72.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        statusBarView.setLayoutParams(params);
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) view.findViewById(R.id.tv_title)).setText("关于我们");
        TextView textView = (TextView) findViewById(R.id.tv_version);

        img_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 获取当前app version name
     */
    public String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    @Override
    public void initData() {
        initbar();
        //设置版本号
        tv_version.setText(getLocalVersionName(context));
    }

    @Override
    public Object getActivityView(Bundle bundle) {
        return R.layout.activity_about;
    }

}
