/*
 * Lets the user pick a city for the app. The choice can come from a server city list, from an AMap
 * location fix matched against that list, or from a row of tags for opened cities. initData starts
 * a background request for the list, and the result comes back through mHandler as message 20000,
 * which stores, sorts and shows it. Picking a level-2 city or a tag, or accepting the located
 * city, calls choseLoc on another background thread. Its reply, message 1 or 2, caches selectcity,
 * sets App.areaId and App.loc, and finishes with RESULT_OK. When interpage is "selectaddress" or
 * "gongqiupulish", a pick instead returns the chosen place with result code 5 and sets no region.
 */
package com.zalterel.Pesticides.ac.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalterel.Pesticides.Bean.LocationList;
import com.zalterel.Pesticides.Bean.LocationList.LocBean;
import com.zalterel.Pesticides.Bean.setAreaResult;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.common.SliderBar;
import com.zalterel.Pesticides.widget.main_tab.MainView;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseCityLocationActivity extends BaseActivity {

    private static final String TAG = "ChooseCityLocationActiv";
    /**
     * Rebuilt by getLocation on each locating attempt and stopped and destroyed in onDestroy, so
     * only one client is active at a time.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Holds the parsed city list that the adapter shows, the slider searches and location matching
     * scans. It stays empty until message 20000 replaces the whole list, so a location fix that
     * arrives earlier matches nothing.
     */
    List<LocBean> mDataList = new ArrayList<LocBean>();
    /**
     * Receives location fixes from mLocationClient and maps the reported city onto an entry of
     * mDataList.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // The located name is kept in the city field; an empty name, for example when the
                // fix carries no address, is ignored.
                city = amapLocation.getCity();
                if (TextUtils.isEmpty(city)) {
                    return;
                }
                LogUtil.i("ExchangeGoodsBean", "City:" + amapLocation.getCity() + ",Latitude:" + amapLocation.getLatitude() + ",Longitude:" + amapLocation.getLongitude());
                // Matching uses substring containment in both directions, so a located name that
                // contains an entry's name matches, and so does an entry whose name contains the
                // located name. The first matching entry in list order wins.
                for (LocBean bean : mDataList) {
                    if (bean.getName().contains(city) || city.contains(bean.getName())) {
                        selectcity = bean;
                        break;
                    }
                }
                // 城市列表尚未加载或未匹配到城市
                if (selectcity == null) {
                    return;
                }
                locationcity.setText("当前:" + selectcity.getShortname());

                headview.setTitle(selectcity.getShortname());
                // Only a locate started from the sw button submits the match at once; the locate
                // started automatically in initData only shows it, and the user must tap
                // locationcity to submit.
                if (isResetLocation) {
                    // The wait dialog is assigned before overTime, because overTime passes the
                    // current dialog to MyHandler.
                    dialog = DialogUtil.showWaitDialog(ChooseCityLocationActivity.this);
                    overTime();
                    choseLoc(mHandler, selectcity.getId(), true);
                }
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }

    };
    private ListView reclocation;
    private String city;
    private TextView locationcity;
    private TextView locationAll;
    private TextView jiaingmen;
    private TextView locationOk;
    private TextView currentCity;
    private HeadLayout headview;
    /**
     * Overwritten in initData with the cached "loc" id, defaulting to 1; getCityList receives its
     * pid as a parameter and does not read this field.
     */
    private int pid = 1;
    private CityAdapter mAdapter;
    SliderBar mBar;
    TextView tvCenter;
    private int objId;
    LayoutInflater inflater;
    /**
     * Screen width in pixels, used only to derive width.
     */
    int screenwidth;
    /**
     * Width given to each opened-city tag, set in initData from the screen width.
     */
    int width;
    /**
     * 来源页面标识
     */
    String interpage;
    private TextView sw;
    /**
     * The city that a later message 1 or 2 will cache and return. Every path that calls choseLoc
     * sets it first, because both message cases read it without a null check.
     */
    LocBean selectcity;
    Dialog dialog;
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * City cached under "locData" by an earlier successful choice; when the list arrives it is
     * matched against the entries to preselect one.
     */
    LocBean area;
    /**
     * Set only by the sw button, so a fix from that later locate submits the region on its own.
     */
    boolean isResetLocation;
    public static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 100;
    /**
     * 20000 means the city list has loaded. 1 means selectstoreid returned code 0. 2 covers any
     * other code, and also an exception in choseLoc. 20001 and 20002 (the city list failed to
     * load) only close the wait dialog.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            // The city list arrived; msg.obj is the List<LocBean> built in getCityList, and it is
            // empty when the server answered with a nonzero code.
            case 20000:
                if (dialog != null) {
                    dialog.dismiss();
                }
                mDataList = (List<LocBean>) msg.obj;
                // Reuses the same two-way containment match as the location listener, so a cached
                // choice whose name matches a fresh entry selects that entry with its current id.
                if (area != null) {
                    for (LocBean bean : mDataList) {
                        if (bean.getName().contains(area.getName()) || area.getName().contains(bean.getName())) {
                            selectcity = bean;
                            break;
                        }
                    }
                }
                // A null key always sorts by first letter and then refreshes the adapter.
                sortData(null);
                break;
            case 20001:
            case 20002:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // result holds the storeId the server assigned for the chosen area, and it becomes
                // both App.areaId and the cached "storeId".
                setAreaResult result = (setAreaResult) msg.obj;
                ToastUtils.showToast(getApplicationContext(), "地区设置成功");
                CacheUtil.get(getApplicationContext()).put("locData", selectcity);
                CacheUtil.get(getApplicationContext()).put("loc", selectcity.getId());
                App.areaId = String.valueOf(result.getJsonResult().getStoreId());
                App.loc = selectcity.getId();
                CacheUtil.get(getApplicationContext()).put("storeId", String.valueOf(result.getJsonResult().getStoreId()));
                String shortname = selectcity.getShortname();
                // The header title can differ from shortname: the list row click sets it to the
                // tapped city, but the location path and the tag path may leave an older title.
                String title = headview.getmTitleTv().getText().toString();
                Intent intent = new Intent(getApplicationContext(), MainView.class);
                intent.putExtra("country", shortname);
                intent.putExtra("city", title);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "地区设置成功");
                CacheUtil.get(getApplicationContext()).put("locData", selectcity);
                CacheUtil.get(getApplicationContext()).put("loc", selectcity.getId());
                // Unlike case 1, a failed or rejected selectstoreid still saves the city, but with
                // storeId "0". The toast still reports success.
                App.areaId = "0";
                App.loc = selectcity.getId();
                CacheUtil.get(getApplicationContext()).put("storeId", "0");
                String shortname2 = selectcity.getShortname();
                String title2 = headview.getmTitleTv().getText().toString();
                Intent intent2 = new Intent(getApplicationContext(), MainView.class);
                intent2.putExtra("country", shortname2);
                intent2.putExtra("city", title2);
                setResult(Activity.RESULT_OK, intent2);
                finish();
                break;
        }
    }

    /**
     * 方法说明:根据索引值，在集合里面比较是否有该索引值，如果有返回位置
     */
    public int findIndex(List<LocBean> list, String str) {
        // Linear scan in list order, so the first entry with that letter wins. After sortData that
        // is the top of the letter's group; for example, with firsts [A, A, B], asking for "B"
        // returns 2, and asking for "C" returns -1.
        for (int j = 0; j < list.size(); j++) {
            // Compares with equals on the whole first string, so a slider letter only matches when
            // getFirst is exactly that letter. A null first would throw here.
            if (list.get(j).getFirst().equals(str)) {
                return j;
            }
        }
        return -1;
    }

    @Override
    public void initData() {
        interpage = getIntent().getStringExtra("interpage");
        // Pushes the sw view down by the status bar height so it does not sit under the system
        // bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.sw)).getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight(getApplicationContext());
        findViewById(R.id.sw).setLayoutParams(params);
        reclocation = (ListView) findViewById(R.id.cityList);
        locationcity = (TextView) findViewById(R.id.location_city);
        locationAll = (TextView) findViewById(R.id.location_all);
        jiaingmen = (TextView) findViewById(R.id.locationall_jiangmen);
        locationOk = (TextView) findViewById(R.id.locationall_ok);
        currentCity = (TextView) findViewById(R.id.current_city);
        headview = (HeadLayout) findViewById(R.id.head_view);
        sw = (TextView) findViewById(R.id.sw);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        // context is used here before any local assignment, so it must already be set by
        // BaseActivity before initData runs.
        inflater = LayoutInflater.from(context);
        screenwidth = DisplayUtil.getScreenWidth(context);
        // For example, a 1080 pixel screen gives (1080 - 90) / 3 = 330 pixels per opened-city tag.
        width = (screenwidth - 90) / 3;
        // Requests the list with pid 0. getCiteData shows the wait dialog that message 20000 or
        // 20002 later dismisses.
        getCiteData(0, mHandler);
        locationcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectcity is still null until a location fix matches an entry or the cached
                // city is matched after the list loads, so a tap before then only shows a toast.
                if (selectcity != null) {
                    dialog = DialogUtil.showWaitDialog(ChooseCityLocationActivity.this);
                    overTime();
                    ChooseCityLocationActivity.this.choseLoc(mHandler, selectcity.getId(), true);
                } else {

                    ToastUtils.showToast(context, "正在定位，请稍后！");
                }
            }
        });



        // Returns the current header title in both extras without calling choseLoc, so nothing is
        // cached and App.areaId is unchanged.
        locationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = headview.getmTitleTv().getText().toString();
                Intent intent = new Intent(getApplicationContext(), MainView.class);
                intent.putExtra("city", title);
                intent.putExtra("country",title);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
        //设置右侧触摸监听
        mBar = (SliderBar) findViewById(R.id.sliderBar);
        mBar.setOnTouchLetterChangedListener(new SliderBar.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String s) {
                //该字母首次出现的位置
                int position = findIndex(mDataList, s);
                if (position != -1) {
                    // With opened cities shown, row 0 of the ListView is the tag row, so list
                    // index i sits at row i + 1. For example, with firsts [A, A, B], "B" is index
                    // 2 and scrolls to row 3.
                    reclocation.setSelection(sys_areacom_is_show == 1 ? position + 1 : position);
                    showText(s);
                }
            }
        });
        // The adapter starts empty and is filled only by sortData after message 20000, so it must
        // exist before the list request can complete.
        mAdapter=new CityAdapter(this);
        reclocation.setAdapter(mAdapter);

        // A cached city skips automatic locating. Without one, locating starts at once if coarse
        // location permission is already granted; otherwise a permission request is made and
        // locating starts in onRequestPermissionsResult.
        area = (LocBean) CacheUtil.get(getApplicationContext()).getAsObject("locData");
        if (area != null && area.getShortname() != null) {
            headview.setTitle(area.getShortname());
            locationcity.setText("当前:" + area.getShortname());
            sw.setText("重新定位");
        } else {
            sw.setText("定位");
            locationcity.setText("当前:正在定位...");
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
            } else {
                getLocation();
            }
        }
            sw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the permission check on every press, since the user may revoke
                    // permission while the screen is open.
                    if ((ContextCompat.checkSelfPermission(ChooseCityLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED)) {
                        ActivityCompat.requestPermissions(ChooseCityLocationActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
                    } else {
                        isResetLocation = true;
                        getLocation();
                    }

                }
            });


        pid = CacheUtil.get(getApplicationContext()).getInt("loc", 1);


        LocBean objLoc = (LocBean) CacheUtil.get(getApplicationContext()).getAsObject("locData");

        // The search text listener is only installed when a city has been cached before. Its text
        // goes to sortData, which for non-empty text skips sorting and only refreshes the list.
        if (objLoc != null) {
            headview.setmOnHeadViewListener(new HeadLayout.OnHeadViewListener() {
                @Override
                public boolean onHeadBackBtnClick() {
                    return false;
                }

                @Override
                public void onTextChanged(String text) {
                    sortData(text);
                }
            });
        }


    }


    /**
     * 显示字母
     */
    public void showText(String s) {
        // Flashes the touched slider letter for 200 milliseconds. The Handler is created on the
        // calling thread, so this must be called from the main thread, as the slider listener
        // does.
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText(s);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCenter.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * 获取城市数据
     */
    private void getCiteData(int pid, Handler handler) {
        // The dialog is assigned before getCityList because getCityList calls overTime, which
        // hands the current dialog to MyHandler.
        dialog = DialogUtil.showWaitDialog(this);
        getCityList(handler, pid);

    }

    private void getLocation() {
        try {
            // Stops and destroys any earlier client before making a new one, so repeated presses
            // of sw do not leave old clients delivering fixes.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            // The SignIn purpose is an AMap preset for getting a single location.
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if (null != mLocationClient) {
                mLocationClient.setLocationOption(mLocationOption);
                //停止定位后，本地定位服务并不会被销毁
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showHintDialog(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE) {
            // Only a result for exactly one permission is acted on, matching the single permission
            // this activity requests.
            if (grantResults != null && grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//当用户允许授权
                    getLocation();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) { //当用户不允许授权
                    // When the system would still show a rationale, the user can be asked again
                    // later, so nothing is done; otherwise further requests will not show a
                    // prompt, and only the settings page can grant it.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        //仍可再次请求权限，不做处理
                    } else {
                        //当用户选择了不在提示，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去
                        showHintDialog(this);
                    }
                }
            }
        }
    }


    /**
     * Shows a dialog whose positive button opens this app's details page in system settings, using
     * a "package" URI built from the app's package name. Both cancel paths only dismiss.
     */
    public static void showHintDialog(final Activity ac) {

        new AlertDialog.Builder(ac)
                .setMessage("【用户选择了不在提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】\r\n" +
                        "获取相关权限失败:\r\n定位权限将导致部分功能无法正常使用，需要到设置页面手动授权")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", ac.getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        ac.startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show();


    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // The layout id that BaseActivity uses to build this screen's view.
        return R.layout.activity_choose_city_location;
    }

    /**
     * Starts a MyHandler timeout for the current wait dialog. A fresh MyHandler and MyRunnable
     * replace the fields on each call, and the request threads cancel whichever pair is current
     * through myHandler.removeCallbacks(run) once the server replies.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "ChooeseCityLocationActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Set to 1 by the list response when the opened-city tag row should appear; getCount, getView
     * and the slider offset all branch on it. It is written on the request thread before message
     * 20000 is sent.
     */
    int sys_areacom_is_show;

    /***
     * 获得城市数据
     * @param mHandler
     * @param pid
     */
    public void getCityList(final Handler mHandler, final int pid) {
        overTime();
        new Thread(new Runnable() {
            public void run() {
                try {
                     // The cached "locationlist" value is read here, but the list that is sent is
                     // built only from the response below.
                     LocationList  locationList =   (LocationList) CacheUtil.get(App.sThis).getAsObject("locationlist", "locationlist");
                    Log.e(TAG, "run: 进入getcitylist");
                    String post;
                    JSONObject object1 = new JSONObject();
                    JSONObject object2 = new JSONObject();
                    object2.put("storeId", App.areaId);
                    object2.put("pid", pid);
                    object2.put("type", 1);
                    object2.put("storeId", App.areaId);
                    object1.put("data", object2);
                    // Blocking network call, which is why this runs on a new thread instead of the
                    // main thread.
                    post = ServiceCore.doAppRequest("user/getarealist", object1.toString());
                    // The reply arrived, so the timeout is cancelled before parsing; a parse
                    // failure after this point goes to the catch and sends 20002.
                    myHandler.removeCallbacks(run);

                    JSONObject jsonObject = new JSONObject(post);
                    List<LocBean> list = new ArrayList<>();
                    int code = jsonObject.getInt("code");
                    // A nonzero code skips parsing but still sends 20000 with an empty list, which
                    // dismisses the dialog and leaves the list empty.
                    if (code == 0) {
                        JSONObject jsonResult = jsonObject.getJSONObject("jsonResult");

                        Iterator<String> keys = jsonResult.keys();

                        // jsonResult holds the flag key sys_areacom_is_show plus group keys, and
                        // each group is an object with a "list" array of cities.
                        while (keys.hasNext()) {
                            // 取出该集合的各个key值
                            String key = keys.next();
                            if (key.equals("sys_areacom_is_show")) {

                                sys_areacom_is_show = jsonResult.getInt("sys_areacom_is_show");
                            } else {

                                JSONArray jsonArray = jsonResult.getJSONObject(key).getJSONArray("list");
                                Log.i("ExchangeGoodsBean", "key1:" + key);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Log.i("ExchangeGoodsBean", "i:" + i);
                                    // Cities under the "AreaCom" group feed the tag row instead of
                                    // the main list. Each one also inserts, at the front of the
                                    // main list, a placeholder named "已开通城市" that carries the same
                                    // first letter.
                                    if (key.equals("AreaCom")) {
                                        LocBean areaCom = com.alibaba.fastjson.JSON.parseObject(jsonArray.getJSONObject(i).toString(), LocBean.class);
                                        AreaCom.add(areaCom);
                                        LocBean placeholder = new LocBean();
                                        placeholder.setName("已开通城市");
                                        placeholder.setFirst(areaCom.getFirst());
                                        // Inserting at index 0 reverses the placeholders relative
                                        // to the AreaCom order, but sortData later reorders
                                        // everything by first letter anyway.
                                        list.add(0, placeholder);
                                    } else {
                                        list.add(com.alibaba.fastjson.JSON.parseObject(jsonArray.getJSONObject(i).toString(), LocBean.class));
                                    }


                                }


                            }

                        }
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 20000;
                    msg.obj = list;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    Log.i("ExchangeGoodsBean", "Exception:" + e.getMessage());
                    e.printStackTrace();
                    // Reports 20002 through the caller's handler, which only dismisses the wait
                    // dialog, so the list stays as it was.
                    mHandler.sendEmptyMessage(20002);
                }
            }
        }).start();
    }

    /**
     * 对数据排序并刷新列表
     */
    public void sortData(String firstchar) {
        // With an empty or null key, entries are sorted by the first character of getFirst(), so
        // every entry must have a non-empty first. For example, 'B' - 'A' = 1 puts B after A.
        // Collections.sort is stable, so entries with equal letters keep their parsed order.
        if (TextUtils.isEmpty(firstchar)) {
            //对集合中的数据 按照 首字母 升序 排列
            Collections.sort(mDataList, new Comparator<LocBean>() {
                @Override
                public int compare(LocBean lhs, LocBean rhs) {
                    return lhs.getFirst().charAt(0) - rhs.getFirst().charAt(0);
                }
            });
        }

        // Hands the same mDataList instance to the adapter, so the adapter, findIndex and the
        // location matcher all read one list.
        mAdapter.updata(mDataList);
    }
    /**
     * Entries of the "AreaCom" group shown as tags in row 0. getCityList only adds to it.
     */
    List<LocBean> AreaCom = new ArrayList<>();
    /**
     * @Description 适配器
     */
    public class CityAdapter extends BaseAdapter {
        StringBuilder builder = new StringBuilder();
        private  List<String> nameList = new ArrayList<>();
        private List<LocBean> list = new ArrayList<>();
        private Context context;


        public CityAdapter(Context context) {
            this.context = context;

        }


        /**
         * Keeps a reference to the caller's list instead of copying it, then redraws.
         */
        public void updata(List<LocBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // 只有显示已开通城市时才有额外的首行
            return sys_areacom_is_show == 1 ? list.size() + 1 : list.size();
        }

        @Override
        public LocBean getItem(int position) {
            // Indexes list directly by position and does not apply the one-row shift that getView
            // uses when the tag row is shown.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through convertView, so every branch below sets each child's
            // visibility and click listener again instead of relying on the inflated defaults.
            ViewHolder holder = null;
            /**
             * 可以根据判断系统配置是否显示已开通的城市
             */
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.adapter_user_city_item, null);
                holder.index = (TextView) convertView.findViewById(R.id.tv_index);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tagflow = (TagFlowLayout) convertView.findViewById(R.id.tagflow);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (sys_areacom_is_show == 1) {

                // Row 0 hides the name, shows the tag flow and always shows the "已开通城市" header. A
                // new TagAdapter over AreaCom is set each time the row is drawn.
                if (position == 0) {
                    holder.name.setVisibility(View.GONE);
                    holder.tagflow.setVisibility(View.VISIBLE);
                    holder.index.setText("已开通城市");
                    holder.index.setVisibility(View.VISIBLE);

                    holder.tagflow.setAdapter(new TagAdapter<LocBean>(AreaCom) {
                        @Override
                        public View getView(FlowLayout parent, final int position, final LocBean item) {

                            View view = inflater.inflate(R.layout.item_hotcity_layout, null, false);
                            AutoUtils.auto(view);
                            TextView tv_cityname = (TextView) view.findViewById(R.id.tv_cityname);
                            tv_cityname.setText(item.getShortname());
                            RelativeLayout rela_content = (RelativeLayout) view.findViewById(R.id.rela_content);
                            // The tag width comes from initData; the height of 100 is scaled by
                            // AutoUtils for the screen.
                            rela_content.setLayoutParams(new RelativeLayout.LayoutParams(width, AutoUtils.getPercentHeightSize(100)));
                            AutoUtils.auto(view);
                            /**
                             * 点击已开通城市时设置地区
                             */

                            rela_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The publishing caller only receives the tag's name string
                                    // with result code 5, and no region is selected.
                                    if (interpage != null && interpage.equals("gongqiupulish")) {


                                        Intent intent = new Intent();
                                        intent.putExtra("address", item.getName());
                                        setResult(5, intent);
                                        finish();
                                        return;

                                    }


                                    dialog = DialogUtil.showWaitDialog(ChooseCityLocationActivity.this);
                                    overTime();
                                    // selectcity is set before choseLoc starts so that message 1
                                    // or 2 caches this tag's city.
                                    selectcity = item;
                                    choseLoc(mHandler, item.getId(), true);


                                }
                            });
                            return view;
                        }
                    });


                } else {
                    holder.tagflow.setVisibility(View.GONE);
                    holder.name.setVisibility(View.VISIBLE);
                    // With the tag row at position 0, row p shows list index p - 1, so row 1 shows
                    // the first city.
                    final LocBean city = list.get(position - 1);

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Every tap records the city, but only level-2 entries go on to return
                            // or select; other levels leave the screen as it is.
                            selectcity = list.get(position - 1);

                            if (city.getLevel() == 2) {
                                /**
                                 * 传递数据，返回到上一个Activity
                                 */
                                if (getIntent() != null) {
                                    // Both caller kinds get the whole LocBean back under "address"
                                    // with result code 5, and the screen closes without contacting
                                    // the server.
                                    if (interpage != null && interpage.equals("selectaddress")) {

                                        Intent intent = new Intent();
                                        intent.putExtra("address", city);
                                        setResult(5, intent);
                                        finish();
                                        return;

                                    } else if (interpage != null && interpage.equals("gongqiupulish")) {


                                        Intent intent = new Intent();
                                        intent.putExtra("address", city);
                                        setResult(5, intent);
                                        finish();
                                        return;

                                    }
                                }


                                TextView text = new TextView(getApplicationContext());
                                text.setText("√");
                                text.setTextColor(getApplicationContext().getResources().getColor(R.color.holo_red_light));

                                jiaingmen.setVisibility(View.VISIBLE);

                                // Sets the header title before the request, so message 1 or 2
                                // returns this city's short name in the "city" extra.
                                headview.getmTitleTv().setText(city.getShortname());
                                locationAll.setVisibility(View.VISIBLE);
                                locationOk.setVisibility(View.VISIBLE);


                                dialog = DialogUtil.showWaitDialog(ChooseCityLocationActivity.this);
                                overTime();
                                choseLoc(mHandler, city.getId(), true);
                            }
                        }
                    });
                    String first = city.getFirst();

                    city.getPinyin();

                    // checkSame is given the list index, not the row, so the letter header appears
                    // above the first city of each letter group.
                    if (checkSame(position - 1) == false) {
                        holder.index.setVisibility(View.VISIBLE);
                        holder.index.setText(first);
                    } else {
                        holder.index.setVisibility(View.GONE);
                    }
                    holder.name.setText(city.getShortname());
                }

            } else {

                // Without the tag row, rows map one-to-one to list indices, and the click handling
                // below is the same as the shifted branch.
                if (list.size() > 0) {

                    holder.tagflow.setVisibility(View.GONE);
                    holder.name.setVisibility(View.VISIBLE);
                    final LocBean city = list.get(position);

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectcity = list.get(position);
                            if (city.getLevel() == 2) {
                                /**
                                 * 传递数据，返回到上一个Activity
                                 */
                                if (getIntent() != null) {
                                    if (interpage != null && interpage.equals("selectaddress")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("address", city);
                                        setResult(5, intent);
                                        finish();
                                        return;

                                    } else if (interpage != null && interpage.equals("gongqiupulish")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("address", city);
                                        setResult(5, intent);
                                        finish();
                                        return;

                                    }
                                }

                                TextView text = new TextView(getApplicationContext());
                                text.setText("√");
                                text.setTextColor(getApplicationContext().getResources().getColor(R.color.holo_red_light));

                                jiaingmen.setVisibility(View.VISIBLE);

                                headview.getmTitleTv().setText(city.getShortname());
                                locationAll.setVisibility(View.VISIBLE);
                                locationOk.setVisibility(View.VISIBLE);


                                dialog = DialogUtil.showWaitDialog(ChooseCityLocationActivity.this);
                                overTime();
                                choseLoc(mHandler, city.getId(), true);
                            }
                        }
                    });
                    String first = city.getFirst();

                    city.getPinyin();

                    if (checkSame(position) == false) {
                        holder.index.setVisibility(View.VISIBLE);
                        holder.index.setText(first);
                    } else {
                        holder.index.setVisibility(View.GONE);
                    }
                    holder.name.setText(city.getShortname());
                }
            }

            return convertView;
        }


        /**
         * True only when the entry at this list index has the same first letter as the one before
         * it. Index 0 always returns false, so the first entry gets a header. For example, with
         * firsts [A, A, B], indices 0 and 2 show headers and index 1 does not.
         */
        private boolean checkSame(int position) {

            if (position > 0) {
                LocBean bean = list.get(position);
                LocBean beforeCity = list.get(position - 1);
                if (bean.getFirst().equals(beforeCity.getFirst())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Caches the three child views of a city row so recycled rows skip findViewById.
         */
        public class ViewHolder {

            public TextView index;
            public TextView name;
            public TagFlowLayout tagflow;


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any wait dialog still open when the screen goes to the background. A reply that
        // arrives later can still run doHandlerMessage.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 方法说明:选择城市，市级直辖市
     */
    public void choseLoc(final Handler handler, final int areaId, final boolean isdrop) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String post;
                    JSONObject object1 = new JSONObject();
                    JSONObject object2 = new JSONObject();
                    object2.put("username", App.getUserName());
                    object2.put("areaId", areaId);
                    object2.put("type", 8);
                    object1.put("data", object2);
                    post = ServiceCore.doAppRequest("user/selectstoreid", object1.toString());
                    // The reply arrived, so the MyHandler timeout started by overTime is cancelled
                    // before parsing.
                    myHandler.removeCallbacks(run);
                    setAreaResult result = com.alibaba.fastjson.JSON.parseObject(post, setAreaResult.class);

                    if (isdrop) {
                        LogUtil.i("ExchangeGoodsBean", "object：" + object1.toString() + ",post:" + post);
                        if (result.getCode() == 0) {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            msg.obj = result.getMsg();
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, whether the network, building the JSON or reading a code from a
                    // null result, becomes message 2, which saves the city with storeId "0" and
                    // finishes.
                    handler.sendEmptyMessage(2);
                }
            }

        }).start();
    }
}
