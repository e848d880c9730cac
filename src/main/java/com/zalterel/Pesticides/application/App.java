/*
 * Application subclass that runs at process start to set up the SDKs the app uses and to restore
 * shared state kept in public static fields. onCreate first runs the reflection tweak, then
 * configures Umeng, JPush, AutoLayout, Bugly and the share platforms. It reads the saved store id
 * and location into areaId and loc, and last restores a saved user from preferences. Other code
 * reads these statics directly. getToken and getUserName return null unless sUser is set and
 * marked as logged in.
 */
package com.zalterel.Pesticides.application;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.SPUtils;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class App extends MultiDexApplication {
    private static final String TAG = "App";
    public static App sThis;
    public static User sUser;
    /**
     * Replaced in onCreate by the cached storeId, which defaults to "0", so "" is seen only before
     * onCreate runs.
     */
    public static String areaId = "";
    /**
     * The same value is used as the cache default in onCreate, so loc keeps it when nothing was
     * saved.
     */
    public static int loc = 2017;
    public static int luckDraw = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any SDK setup in onCreate.
        closeAndroidPDialog();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);


        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplicationContext());     		// 初始化 JPush
        // Keeps at most the 10 most recent JPush notifications in the notification bar.
        JPushInterface.setLatestNotificationNumber(getApplicationContext(), 10);
        areaId= CacheUtil.get(getApplicationContext()).getString("storeId","0");
        loc = CacheUtil.get(getApplicationContext()).getInt("loc", 2017 );
        // sThis is assigned only here, so it is null until Application.onCreate runs.
        sThis = this;
        AutoLayoutConifg.getInstance().init(getApplicationContext());
        AutoLayoutConifg.getInstance().useDeviceSize();
        // Logs the design size next to the real screen size to check the AutoLayout scaling.
        LogUtil.i(TAG, "onCreate: "+AutoLayoutConifg.getInstance().getDesignWidth()
                +"      "+AutoLayoutConifg.getInstance().getDesignHeight() +"       "
                +AutoLayoutConifg.getInstance().getScreenWidth()+"         "
                +AutoLayoutConifg.getInstance().getScreenHeight());

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // Restoring the user comes last, after all SDKs are configured.
        init();

    }



    /**
     * Any non-empty string saved under "User" is parsed by Gson and marked logged in. An empty or
     * missing value leaves sUser unchanged, and text Gson cannot parse makes it throw.
     */
    private void init() {
        String userInfo = SPUtils.getSharedStringData(getApplicationContext(), "User");
        if (userInfo != null && userInfo.length() > 0) {
            Gson gson = new Gson();
            User user = gson.fromJson(userInfo, User.class);
            user.setLogin(true);
            sUser = user;
        }
    }

    public static String getToken() {
        if (sUser != null && sUser.isLogin()) {
            // Assumes a logged-in user always has a non-null getJsonResult().
            return sUser.getJsonResult().getToken();
        }
        return null;
    }
    public static String getUserName() {
        if (sUser != null && sUser.isLogin()) {
            return sUser.getJsonResult().getUsername();
        }
        return null;
    }

    /**
     * android P 的反射机制拦截解决
     */
    private void closeAndroidPDialog(){
        try {
            // Makes the PackageParser$Package(String) constructor accessible. Any failure is
            // printed and ignored, so onCreate continues.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static method and sets its
            // mHiddenApiWarningShown flag to true, so the platform treats the hidden-API warning
            // as already shown. Exceptions are swallowed silently when the class, method or field
            // is absent.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }
}
