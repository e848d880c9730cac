/*
 * Shows one farm's details. A background thread sends the farm/farminfo request for the farmId
 * passed in the intent, and the parsed FarmDetailsBean comes back to the main thread through
 * mHandler. There doHandlerMessage fills four image banners, the ratings and text fields, and
 * draws the farm boundary as a polygon on an AMap view. A WebView loads a chart page whose query
 * string is rebuilt from the selected tab's type and the chosen start and end months whenever
 * either changes. A location client centers the map once on its first good fix, pull-to-refresh
 * repeats the request, and the activity forwards its lifecycle callbacks to the map view.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.FarmDetailsBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.MapContainer;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MyFarmDetailsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    private static final String TAG = "MyFarmDetailsActivity";
    private ImageView img_back, setting;
    private TextView tv_title, tv_environment_title, tv_pesticideUse_title, tv_fertilizer_title, tv_startDate, tv_endDate, tv_area, tv_mainCrop, tv_farmUnique;
    private View statusbar, environment_view, pesticideUse_view, fertilizer_view;
    private String farmName;
    private int farmId;
    private Banner farmBanner, landBanner, pesticideBanner, landHoldBanner;
    private List<String> farmBannerList;
    private List<String> landBannerList;
    private List<String> pesticideBannerList;
    private List<String> landHoldBannerList;
    private FarmDetailsBean farmDetailsBean;
    private RatingBar evaluation, land_evaluation, pesticide_evaluation;
    private SwipeRefreshLayout mSwipeLayout;
    private LinearLayout ll_environment, ll_pesticideUse, ll_fertilizer;
    private RelativeLayout rl_startDate, rl_endDate;
    private Dialog dialog;
    MyHandler myHandler;
    private WebView web_view;
    private Calendar calendar;
    MyHandler.MyRunnable run;
    /**
     * Sent as the type query parameter by loadingWebView and set only by setTabLayout, so it
     * always matches the highlighted tab.
     */
    private int type = 2; //2返回环境数据，3返回农药，4返回化肥
    /**
     * Month strings in year-month form with an unpadded month, such as year-3 for March. endData
     * stays null until an end month is picked, and string concatenation then writes it into the
     * URL as the text null.
     */
    private String startData, endData;
    /**
     * Exactly one of these three flags is set true by onClick. setTabLayout tests them in order
     * and falls back to the fertilizer branch whenever the first two are false.
     */
    private boolean oneTab = true;
    private boolean twoTab = false;
    private boolean threeTab = false;

    private MapView mapView;
    private AMap aMap;
    private MapContainer mapContainer;
    private ScrollView scrollView;
    /**
     * Captured in getActivityView so that initData can pass it to mapView.onCreate.
     */
    private Bundle savedInstanceState;
    /**
     * The boundary drawn by the last drawMap call, kept so that a refresh can remove it before a
     * new one is added.
     */
    private Polygon polygon;
    private List<FarmDetailsBean.JsonResultBean.InfoBean.LnglatJsonListBean> lnglatJsonList;
    private ImageView iv_mapChange;

    /**
     * The AMap MapView needs each activity lifecycle callback forwarded to it, here and in onPause
     * and onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped and the client released before the map view is destroyed,
        // so no late fix reaches aMap after teardown.
        super.onDestroy();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Cleared after the first good fix, so the camera is moved only once and later fixes leave the
     * user's own panning alone.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Starts true to match the satellite map type set in initData. onClick flips it together with
     * the map type.
     */
    private boolean isSatelliteMap = true;


    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    if (isFirstLoc) {
                        //停止定位后，本地定位服务并不会被销毁
                        mLocationClient.stopLocation();
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));// 设置放大级别
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                        isFirstLoc = false;
                    }
                }
            }
        }
    };

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    private LocalImageLoader mImageLoader;

    /**
     * Created at field initialization on the main thread, so messages sent from getData's worker
     * thread are handled on the UI thread where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            case 500:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                mSwipeLayout.setRefreshing(false);
                ToastUtils.showToast(this, (String) msg.obj);
                break;
            case 100:
                dialog.dismiss();
                mSwipeLayout.setRefreshing(false);
                farmDetailsBean = (FarmDetailsBean) msg.obj;
                // The settings button, which opens CreateFarmActivity for this farm, is shown only
                // when isSelf equals 1. Any other value hides it.
                if (farmDetailsBean.getJsonResult().getInfo().getIsSelf() == 1) {
                    setting.setVisibility(View.VISIBLE);
                } else {
                    setting.setVisibility(View.GONE);
                }
                farmBannerList = farmDetailsBean.getJsonResult().getInfo().getFarmBanner();
                landBannerList = farmDetailsBean.getJsonResult().getInfo().getLandBannerList();
                pesticideBannerList = farmDetailsBean.getJsonResult().getInfo().getPesticideBannerList();
                landHoldBannerList = farmDetailsBean.getJsonResult().getInfo().getLandholdBannerList();
                lnglatJsonList = farmDetailsBean.getJsonResult().getInfo().getLnglatJsonList();
                // The banner lists and lnglatJsonList must be assigned before these calls, because
                // initBanner, drawMap and setData read the fields rather than taking arguments.
                initBanner();
                drawMap();
                setData();
                break;
        }
    }

    @Override
    public void initData() {
        // farmId defaults to 0 when the intent lacks it. That 0 then goes into both the request
        // and the chart URL.
        farmId = getIntent().getIntExtra("farmId", 0);
        farmName = getIntent().getStringExtra("farmName");
        tv_title = (TextView) findViewById(R.id.tv_title);
        statusbar = findViewById(R.id.statusbar);
        farmBanner = (Banner) findViewById(R.id.farmBanner);
        landBanner = (Banner) findViewById(R.id.landBanner);
        pesticideBanner = (Banner) findViewById(R.id.pesticideBanner);
        landHoldBanner = (Banner) findViewById(R.id.landHoldBanner);
        evaluation = (RatingBar) findViewById(R.id.evaluation);
        land_evaluation = (RatingBar) findViewById(R.id.land_evaluation);
        pesticide_evaluation = (RatingBar) findViewById(R.id.pesticide_evaluation);

        img_back = (ImageView) findViewById(R.id.img_back);
        ll_environment = (LinearLayout) findViewById(R.id.ll_environment);
        ll_pesticideUse = (LinearLayout) findViewById(R.id.ll_pesticideUse);
        ll_fertilizer = (LinearLayout) findViewById(R.id.ll_fertilizer);

        tv_environment_title = (TextView) findViewById(R.id.tv_environment_title);
        tv_pesticideUse_title = (TextView) findViewById(R.id.tv_pesticideUse_title);
        tv_fertilizer_title = (TextView) findViewById(R.id.tv_fertilizer_title);

        environment_view = findViewById(R.id.environment_view);
        pesticideUse_view = findViewById(R.id.pesticideUse_view);
        fertilizer_view = findViewById(R.id.fertilizer_view);
        rl_startDate = (RelativeLayout) findViewById(R.id.rl_startDate);
        rl_endDate = (RelativeLayout) findViewById(R.id.rl_endDate);
        tv_startDate = (TextView) findViewById(R.id.tv_startDate);
        tv_endDate = (TextView) findViewById(R.id.tv_endDate);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_mainCrop = (TextView) findViewById(R.id.tv_mainCrop);
        tv_farmUnique = (TextView) findViewById(R.id.tv_farmUnique);
        web_view = (WebView) findViewById(R.id.web_view);
        mapView = (MapView) findViewById(R.id.mapView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mapContainer = (MapContainer) findViewById(R.id.mapContainer);
        iv_mapChange = (ImageView) findViewById(R.id.iv_mapChange);

        // The statusbar view is resized to the system status bar height so the content below sits
        // under it.
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        tv_title.setText(farmName);
        //下拉刷新
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // 通知dip
        mSwipeLayout.setDistanceToTriggerSync(100);

        WebSettings webSettings = web_view.getSettings();
        // JavaScript is enabled for the chart page. The plain WebViewClient set below keeps link
        // navigation inside this WebView instead of handing it to a browser.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false); //设置缓存
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕
        webSettings.setSupportZoom(false);//隐藏webview缩放按钮
        webSettings.setBuiltInZoomControls(false);

        web_view.requestFocusFromTouch();

        web_view.setWebViewClient(new WebViewClient());

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setting = (ImageView) findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFarmDetailsActivity.this, CreateFarmActivity.class);
                intent.putExtra("farmId", farmId);
                startActivity(intent);
            }
        });
        // Must run before mapView.getMap below, which uses the created map.
        mapView.onCreate(savedInstanceState);
        mapContainer.setScrollView(scrollView);
        mImageLoader = new LocalImageLoader();
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added. In March it returns 2, and the label and
        // startData show 3.
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;
        tv_startDate.setText(calendar.get(Calendar.YEAR) + "年" + (monthOfYear) + "月");
        startData = calendar.get(Calendar.YEAR) + "-" + monthOfYear;
        loadingWebView();
        setTabLayout();

        // The client and its listener are set before setUpMap, which configures and starts the
        // client.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        setUpMap();
        ll_environment.setOnClickListener(this);
        ll_pesticideUse.setOnClickListener(this);
        ll_fertilizer.setOnClickListener(this);
        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);
        iv_mapChange.setOnClickListener(this);
        // Shows the spinner for the first load as though the user had pulled to refresh.
        // doHandlerMessage turns it off.
        mSwipeLayout.setRefreshing(true);
        getData(mHandler);
    }

    /**
     * 加载页面数据
     */
    private void loadingWebView() {
        // Builds the chart URL from the token, startData, endData, the current type and farmId.
        // Every caller updates one of these fields first and then reloads the whole page.
        web_view.loadUrl(ServiceCore.SHARE_URL + "admin.php/echart/index?user_id=" + App.getToken() + "&startData=" + startData + "&endDate=" + endData + "&type=" + type + "&farm_id=" + farmId);
    }

    public void setData() {
        // Area number and unit string are joined with no separator.
        tv_area.setText(farmDetailsBean.getJsonResult().getInfo().getFarmArea() + farmDetailsBean.getJsonResult().getInfo().getAreaUnit());
        tv_mainCrop.setText(farmDetailsBean.getJsonResult().getInfo().getFarmCrop());
        tv_farmUnique.setText(farmDetailsBean.getJsonResult().getInfo().getFarmUnique());
        // The three evaluation values are narrowed to float for RatingBar.
        evaluation.setRating((float) farmDetailsBean.getJsonResult().getInfo().getFarmEvaluate());
        land_evaluation.setRating((float) farmDetailsBean.getJsonResult().getInfo().getLandEvaluate());
        pesticide_evaluation.setRating((float) farmDetailsBean.getJsonResult().getInfo().getPesticideResidues());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mapChange:
                // Toggles between satellite and normal map types, keeping isSatelliteMap in step
                // with the type actually set.
                if (isSatelliteMap) {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    isSatelliteMap = false;
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    isSatelliteMap = true;
                }
                break;
            case R.id.ll_environment:
                //环境数据展示
                oneTab = true;
                twoTab = false;
                threeTab = false;
                setTabLayout();
                break;
            case R.id.ll_pesticideUse:
                //农药使用展示
                oneTab = false;
                twoTab = true;
                threeTab = false;
                setTabLayout();
                break;
            case R.id.ll_fertilizer:
                //化肥数据展示
                oneTab = false;
                twoTab = false;
                threeTab = true;
                setTabLayout();
                break;
            case R.id.rl_startDate:
                //开始年月
                showDatePickerDialog(this, 3, tv_startDate, calendar);
                break;
            case R.id.rl_endDate:
                //结束年月
                showDatePickerDialog(this, 3, tv_endDate, calendar);
                break;

        }
    }

    /**
     * All four banners get the same style, loader, animation, 3500 ms delay, autoplay and centered
     * indicator. Only their image lists differ. start() comes last because it applies the settings
     * made before it.
     */
    public void initBanner() {
        //设置指示器样式和图片加载器
        farmBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        farmBanner.setImageLoader(mImageLoader);
        //设置切换动画
        farmBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置轮播时间
        farmBanner.setDelayTime(3500);
        //设置自动轮播
        farmBanner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        farmBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片集合
        farmBanner.setImages(farmBannerList);
        //banner设置方法全部调用完毕时最后调用
        farmBanner.start();

        //设置指示器样式和图片加载器
        landBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        landBanner.setImageLoader(mImageLoader);
        //设置切换动画
        landBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置轮播时间
        landBanner.setDelayTime(3500);
        //设置自动轮播
        landBanner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        landBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片集合
        landBanner.setImages(landBannerList);
        //banner设置方法全部调用完毕时最后调用
        landBanner.start();

        //设置指示器样式和图片加载器
        pesticideBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        pesticideBanner.setImageLoader(mImageLoader);
        //设置切换动画
        pesticideBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置轮播时间
        pesticideBanner.setDelayTime(3500);
        //设置自动轮播
        pesticideBanner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        pesticideBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片集合
        pesticideBanner.setImages(pesticideBannerList);
        //banner设置方法全部调用完毕时最后调用
        pesticideBanner.start();


        //设置指示器样式和图片加载器
        landHoldBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        landHoldBanner.setImageLoader(mImageLoader);
        //设置切换动画
        landHoldBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置轮播时间
        landHoldBanner.setDelayTime(3500);
        //设置自动轮播
        landHoldBanner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        landHoldBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片集合
        landHoldBanner.setImages(landHoldBannerList);
        //banner设置方法全部调用完毕时最后调用
        landHoldBanner.start();


    }

    /**
     * 绘制土地
     */
    public void drawMap() {
        // clear() removes every overlay from the map. latLngs is emptied so points from an earlier
        // refresh are not appended to the new outline.
        aMap.clear();
        latLngs.clear();
        LatLng latLng;
        for (FarmDetailsBean.JsonResultBean.InfoBean.LnglatJsonListBean lnglatJsonListBean : lnglatJsonList) {
            // Each point arrives as lat and lng strings parsed with Double.parseDouble. A
            // non-numeric string throws NumberFormatException here on the main thread.
            latLng = new LatLng(Double.parseDouble(lnglatJsonListBean.getLat()), Double.parseDouble(lnglatJsonListBean.getLng()));
            latLngs.add(latLng);
        }
        if (polygon != null) {
            polygon.remove();
        }
        PolygonOptions polygonOption = new PolygonOptions();
        // Points are joined in list order into a closed outline with a green 2-pixel stroke and
        // yellow fill. zIndex 100 places it above lower-index overlays.
        polygonOption.addAll(latLngs).strokeWidth(2)
                .strokeColor(getResources().getColor(R.color.green)).fillColor(getResources().getColor(R.color.yellow));
        polygon = aMap.addPolygon(polygonOption.zIndex(100));

    }

    /**
     * Banner image loader that hands each path to Glide. It uses the application context, so loads
     * are not tied to this activity's lifecycle.
     */
    private class LocalImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return R.layout.activity_farm_details;
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        getData(mHandler);
    }

    /**
     * Highlights the selected tab in blue, with blue text and underline, and greys the other two.
     * It then sets type to 2, 3 or 4 and reloads the chart, so every tab switch refetches the
     * page.
     */
    public void setTabLayout() {
        if (oneTab) {
            //环境数据
            tv_environment_title.setTextColor(getResources().getColor(R.color.blue));
            environment_view.setBackgroundColor(getResources().getColor(R.color.blue));
            tv_pesticideUse_title.setTextColor(getResources().getColor(R.color.black));
            pesticideUse_view.setBackgroundColor(getResources().getColor(R.color.gray));
            tv_fertilizer_title.setTextColor(getResources().getColor(R.color.black));
            fertilizer_view.setBackgroundColor(getResources().getColor(R.color.gray));
            type = 2;
            loadingWebView();
        } else if (twoTab) {
            //农药数据
            tv_environment_title.setTextColor(getResources().getColor(R.color.black));
            environment_view.setBackgroundColor(getResources().getColor(R.color.gray));
            tv_pesticideUse_title.setTextColor(getResources().getColor(R.color.blue));
            pesticideUse_view.setBackgroundColor(getResources().getColor(R.color.blue));
            tv_fertilizer_title.setTextColor(getResources().getColor(R.color.black));
            fertilizer_view.setBackgroundColor(getResources().getColor(R.color.gray));
            type = 3;
            loadingWebView();
        } else {
            //化肥数据
            tv_environment_title.setTextColor(getResources().getColor(R.color.black));
            environment_view.setBackgroundColor(getResources().getColor(R.color.gray));
            tv_pesticideUse_title.setTextColor(getResources().getColor(R.color.black));
            pesticideUse_view.setBackgroundColor(getResources().getColor(R.color.gray));
            tv_fertilizer_title.setTextColor(getResources().getColor(R.color.blue));
            fertilizer_view.setBackgroundColor(getResources().getColor(R.color.blue));
            type = 4;
            loadingWebView();
        }
    }

    /**
     * 开始/结束时间选择
     */
    public void showDatePickerDialog(Activity activity, int themeResId, final TextView tvTime, Calendar calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity, themeResId,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // 更新日期
                        if (tvTime == tv_startDate) {
                            startData = year + "-" + (monthOfYear + 1);
                        } else if (tvTime == tv_endDate) {
                            endData = year + "-" + (monthOfYear + 1);
                        }
                        tvTime.setText(year + "年" + (monthOfYear + 1) + "月");
                        loadingWebView();
                    }
                },
                // 传入年份
                calendar.get(Calendar.YEAR),
                // 传入月份
                calendar.get(Calendar.MONTH),
                // 传入天数
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    //设置定位
    private void setUpMap() {
        //赋值
        mLocationOption = new AMapLocationClientOption();
        // High-accuracy mode, address lookup and active Wi-Fi scanning are requested, and mock
        // locations are disabled. The option must be set on the client before startLocation.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Creates a new MyHandler on every call, passing it this activity, TAG and the current wait
     * dialog, and posts its MyRunnable. getData's thread removes exactly that runnable once the
     * server responds.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, TAG, null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    public void getData(final Handler mHandler) {
        // The dialog is assigned before overTime, which passes it to MyHandler, and overTime runs
        // before the thread starts because the thread reads myHandler and run.
        dialog = DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg;
                    JSONObject json = new JSONObject();
                    JSONObject parameter = new JSONObject();
                    // The request body is {"data": {storeId, id, username}}, with storeId from
                    // App.areaId and id from farmId.
                    parameter.put("storeId", App.areaId);
                    parameter.put("id", farmId);
                    parameter.put("username", App.getUserName());
                    json.put("data", parameter);
                    String str = ServiceCore.doAppRequest("farm/farminfo", json.toString());
                    // The same response is parsed twice: with org.json, only to read msg on
                    // failure, and with fastjson into FarmDetailsBean.
                    JSONObject strJson = new JSONObject(str);
                    FarmDetailsBean farmDetailsBean = JSON.parseObject(str, FarmDetailsBean.class);
                    // The timeout runnable is cancelled only after both parses succeed. A request
                    // or parse exception skips this line.
                    myHandler.removeCallbacks(run);
                    // Code 0 means success and sends what 100 with the bean. Any other code sends
                    // what 500 with the server's msg text.
                    if (farmDetailsBean.getCode() == 0) {
                        msg = mHandler.obtainMessage();
                        msg.obj = farmDetailsBean;
                        msg.what = 100;
                        mHandler.sendMessage(msg);
                    } else {
                        msg = mHandler.obtainMessage();
                        msg.obj = strJson.getString("msg");
                        msg.what = 500;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // An exception is only printed and no message is sent, so the spinner and
                    // dialog are left to whatever the posted MyRunnable does.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
