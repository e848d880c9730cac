/*
 * Decides where the app goes from its entry screen. On create or on a new intent it reads
 * deep-link query parameters: type 0 or 1 schedule a goods detail screen after 1.5 seconds, type 2
 * sends the listed goods to the cart and then opens MainTabActivity. Independently, each onResume
 * while have is true checks runtime permissions, requesting missing ones through reflection, and
 * once they are granted opens SplashActivity on first start or AdvertiseActivity afterwards,
 * chosen by the cached Started flag. Background threads report back only through mHandler
 * messages, which do the navigation on the main thread.
 */
package com.zalterel.Pesticides.ac.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.ShareBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.CacheUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导页
 */
public class GuidActivity extends BaseActivity {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int PERMISSON_REQUESTCODE = 0;
    /**
     * Gates the permission check in onResume: cleared when the user denies so the
     * missing-permission dialog is not followed by another request on the next resume, and set
     * again before opening app settings so returning from there checks again.
     */
    private boolean have = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getH5OpenAppData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getH5OpenAppData(intent);
    }

    @Override
    public void initData() {
    }

    private static final String TAG = "GuidActivity";
    private Integer id = null;
    private Integer type = 0;
    private String queryParams = "";
    private int userId = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startActivity(new Intent(GuidActivity.this, AdvertiseActivity.class));
                    finish();
                    break;
                case 1:
                    // Unboxes the Integer that delayTime autoboxed into msg.obj.
                    int goodsId = (int) msg.obj;
                    Intent intent = new Intent(context, CommodityDetail2Activity.class);
                    intent.putExtra("goodsId",goodsId);
                    context.startActivity(intent);
                    finish();
                    break;
                case 2:
                    int goodsId2 = (int) msg.obj;
                    Intent intent2 = new Intent(context, CommodityGroupDetailActivity.class);
                    intent2.putExtra("goodsId",goodsId2);
                    context.startActivity(intent2);
                    finish();
                    break;
                case 3:
                    Intent intent3 = new Intent(context, MainTabActivity.class);
                    intent3.putExtra("toMain",4);
                    context.startActivity(intent3);
                    finish();
                    break;
            }
        }
    };
    /**
     * Only intents carrying a data Uri are parsed; for example ?type=1&id=25 schedules message 2
     * with goods id 25, and ?type=2&userId=7&query=[{"goodsId":5,"number":2}] builds one cart line
     * of goods 5, quantity 2.
     */
    private void getH5OpenAppData(Intent intent) {
        Log.d(TAG, "intent.getData(): " + intent.getData());
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            Log.d(TAG, "uri: " + uri.toString());
            try {
            // A missing or non-numeric type or id makes parseInt throw NumberFormatException,
            // caught by the outer RuntimeException handler, so a bad link is only logged and the
            // permission flow in onResume still runs.
            int type = Integer.parseInt(uri.getQueryParameter("type"));         // type为0或1时，为商品详情type为2，为加购商品
            if (type == 0) {
                delayTime(0,Integer.parseInt(uri.getQueryParameter("id")));
            }
            if (type == 1) {
                delayTime(1,Integer.parseInt(uri.getQueryParameter("id")));
            }
            if (type == 2) {
                int userId = Integer.parseInt(uri.getQueryParameter("userId"));
                // A missing query parameter makes toString throw NullPointerException, also caught
                // below as a RuntimeException.
                String queryParams = uri.getQueryParameter("query").toString();
                List<ShareBean> shareBeanList = new ArrayList<>();
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(queryParams);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        ShareBean bean = new ShareBean();
                        // The cast to int needs the parsed value to be an Integer; any other type
                        // throws ClassCastException, which passes this JSONException handler and
                        // reaches the outer one.
                        bean.setGoodsId((int) jsonArray.getJSONObject(index).get("goodsId"));
                        bean.setNumber((int) jsonArray.getJSONObject(index).get("number"));
                        shareBeanList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed array abandons the whole cart request instead of adding a
                    // partial list.
                    return;
                }
                addCart(shareBeanList, userId);
            }
            } catch (RuntimeException e) {
                Log.e(TAG, "invalid link data", e);
            }
        }
    }
    /**
     * Sleeps 1.5 seconds on a new thread, then sends message 1 for type 0 and message 2 for any
     * other type, carrying goodsId as obj.
     */
    public void delayTime(final int type,final int goodsId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.currentThread().sleep(1500);
                    Message msg = new Message();
                    if(type==0){
                        msg.what = 1;
                    }else{
                        msg.what = 2;
                    }
                    msg.obj = goodsId;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Does nothing without a logged-in App.sUser. Otherwise posts the cart on a new thread and,
     * after a 1.5 second pause, sends message 3 with the response msg field as obj; a failed
     * request, a non-JSON reply or a missing msg field lands in the catch and sends nothing.
     */
    public void addCart(final List<ShareBean> shareBeanList,final int userId) {
        if (App.sUser == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject json = new JSONObject();
                JSONObject data = new JSONObject();
                // Serialises the ShareBean list by fastjson's bean rules and reparses it as a
                // generic array for the cartData field.
                String jsonString = com.alibaba.fastjson.JSONObject.toJSONString(shareBeanList);
                com.alibaba.fastjson.JSONArray cartData = JSON.parseArray(jsonString);
                try {
                    json.put("username", App.getUserName());
                    json.put("appid","1015");
                    json.put("cartData",cartData);
                    json.put("userId",userId);
                    obj.put("data",json);
                    String string = ServiceCore.doAppRequest("order/addcart2", obj.toString());
                    JSONObject jsonData = new JSONObject(string);
                    Thread.currentThread().sleep(1500);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = jsonData.getString("msg");
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system permission prompt and from
        // app settings, unless have was cleared by a denial.
        if (have) checkPermissions(
                GuidActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // 缺少权限时申请权限，否则进入引导页或广告页
    public void checkPermissions(Activity context, String... permissions) {
        try{
            // Runtime permissions apply only on Android 6.0 or later with a target SDK of 23 or
            // higher; otherwise navigation happens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    // requestPermissions is looked up by reflection and invoked on this activity;
                    // the answer arrives in onRequestPermissionsResult.
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});
                    method.invoke(this, array, PERMISSON_REQUESTCODE);
                }else{
                    // The cached Started flag selects the screen: absent or false opens
                    // SplashActivity, true opens AdvertiseActivity.
                    if(!CacheUtil.get(this).getBoolean("Started", false)){
                        startActivity(new Intent(this, SplashActivity.class));
                        finish();
                    }else{
                        Intent intent = new Intent(context, AdvertiseActivity.class);
                        // Only this branch puts a fixed goodsId extra on the AdvertiseActivity
                        // intent.
                        intent.putExtra("goodsId",8841);
                        context.startActivity(intent);
                        finish();
                    }
                }
            }else{
                if(!CacheUtil.get(this).getBoolean("Started", false)){
                    startActivity(new Intent(this, SplashActivity.class));
                    finish();
                }else{
                    Intent intent = new Intent(this, AdvertiseActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }catch(Throwable e){}
    }
    /***
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        // Below API 23 or with an older target SDK the list stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try{
                for (String perm : permissions) {
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",String.class);
                    // A permission is listed when it is not granted, or when a rationale would be
                    // shown for it.
                    if ((Integer) checkSelfMethod.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm)) {
                        needRequestPermissonList.add(perm);
                    }
                }
            }catch(Throwable e){}
        }
        return needRequestPermissonList;
    }
    /**
     * 检测所有的权限是否都已授权
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults, as delivered when the request is interrupted, passes the loop and
        // counts as all granted.
        for (int result : grantResults) {
            Log.i("verifyPermissions","result:"+result);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == PERMISSON_REQUESTCODE){
            for(int i = 0;i < grantResults.length;i++){
                Log.i("verifyPermissions","onRequestPermissionsResult:"+grantResults[i]);
            }
            if (!verifyPermissions(grantResults)) {
                // Clearing have stops onResume from requesting again while the dialog is up.
                have = false;
                showMissingPermissionDialog();
            } else {
                if(!CacheUtil.get(this).getBoolean("Started", false)){
                    startActivity(new Intent(this, SplashActivity.class));
                    finish();
                }else{
                    startActivity(new Intent(this, AdvertiseActivity.class));
                    finish();
                }
            }
        }
    }
    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // Not cancelable, so the user must pick cancel, which finishes the activity, or settings.
        builder.setCancelable(false);
        builder.show();
    }
    /**
     *  启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Set before leaving so the next onResume, on return from settings, runs the permission
        // check again.
        have = true;
        startActivity(intent);
    }
    // 给定Activity的布局文件
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_guid;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only what 0 is removed; pending messages 1 to 3 from the delay and cart threads are
        // still delivered after pause.
        mHandler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
