/*
 * Lets the user create a farm or edit an existing one, then store it as a draft or submit it for
 * review. initData reads the farmId extra: zero starts an empty form, and any other value loads
 * the farm on a worker thread, refilling the form when message 300 arrives. Four image grids pick
 * local photos through ImgSelActivity; each pick uploads that grid's local files, and the returned
 * URLs go into one of four URL lists that saveFarm sends. Worker threads report back by posting
 * numbered messages to mHandler, and doHandlerMessage dismisses the shared wait dialog and applies
 * the result on the main thread. The map shows the farm outline as a polygon built from latLngs,
 * which come either from the server or from MapLocationActvity.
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
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.FarmDetailsBean;
import com.zalterel.Pesticides.Bean.ImageBean;
import com.zalterel.Pesticides.Bean.LocationBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.maptest.MapLocationActvity;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GaodeUtils;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.MapContainer;
import com.zalterel.Pesticides.widget.OvalImageView;
import com.zalterel.Pesticides.widget.imgpicker.ImageLoader;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelActivity;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建农场
 */
public class CreateFarmActivity extends BaseActivity implements LocationSource, View.OnClickListener {
    /**
     * Log tag, also handed to the MyHandler timeout helper in overTime.
     */
    private static final String TAG = "CreateFarmActivity";
    private TextView tv_save, tv_commit;
    private Spinner sp_pesticide_permission, sp_fertilizer_permission;
    private ImageView img_back;
    private TextView tv_pesticide_beginDate, tv_pesticide_endDate, tv_fertilizer_beginDate, tv_fertilizer_endDate;
    private EditText ed_name, ed_area, ed_main_crop, ed_characteristy;
    /**
     * Created once in initData and never moved by a pick, so every date picker opens on that day.
     */
    private Calendar calendar;//获取日期
    public static final int TAKE_PHOTO = 1;
    public static final int RESULT_LOAD_IMAGE = 0;
    private RecyclerView re_image;
    private View statusbar;
    private ArrayAdapter<String> adapter;
    /**
     * One adapter per image grid, in the order farm banner, soil test, pesticide residue and
     * certificate. onActivityResult refreshes the one that matches request codes 1 to 4.
     */
    private CommonAdapter commonAdapter1, commonAdapter2, commonAdapter3, commonAdapter4;

    /**
     * Backing list of the farm banner grid. It holds server URLs when editing, then local file
     * paths picked in this session, and always ends with the add-button asset.
     */
    List<String> picUrlList = new ArrayList<>();

    /**
     * Spinner labels. Index 0 is the open choice, which saveFarm sends as isOpen 1, and index 1 is
     * sent as isOpen 0.
     */
    private final String[] permissionArray = {"开放", "不开放"};

    /**
     * Dates are stored as the year, a hyphen and the 1-based month, with no day. They stay empty
     * strings until they are picked or loaded, and saveFarm sends them as they are.
     */
    private String selectPesticidePermission, selectFertilizerPermission, pesticideBeginDate, pesticideEndDate,
            fertilizerBeginDate, fertilizerEndDate, environmentDate;
    /**
     * Latest upload response. It is kept only until the matching message case copies its URL list.
     */
    private ImageBean imageBean;
    /**
     * Zero when creating. Otherwise it is the id of the farm being edited, which getFarmDetails
     * requests and saveFarm sends back.
     */
    private int farmId;
    /**
     * farmBanner is the URL list saveFarm sends. farmBannerEmpty is the fresh list used while
     * editing to hold the server URLs before new upload URLs are appended.
     */
    private List<String> farmBanner, farmBannerEmpty;

    private RecyclerView rv_environmentData;
    private EnvironmentAdapter environmentAdapter;
    /**
     * Handed to EnvironmentAdapter by reference through setData, so adding or removing entries
     * here changes both what the list shows and what saveFarm serializes.
     */
    private List<FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean> environmentBeanList = new ArrayList<>();
    /**
     * Row created by the add button; it only lives here until it is appended to the list.
     */
    private FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean environmentBean;
    /**
     * Server copy of the farm being edited; it stays null when creating. Its four banner lists are
     * also trimmed when a server image is deleted from a grid.
     */
    private FarmDetailsBean farmDetailsBean;
    /**
     * The wait dialog of the latest request. Each new request replaces this reference, and message
     * handling dismisses whichever dialog is current.
     */
    private Dialog dialog;
    /**
     * Soil test, pesticide residue and certificate URL lists that saveFarm sends. They are filled
     * like farmBanner, from upload messages 101 to 103 or from the loaded farm.
     */
    private List<String> landBannerList, pesticideBannerList, landholdBannerList;
    /**
     * Fresh lists used while editing to copy the server URLs before new upload URLs are appended,
     * so the appends never write into the lists held by farmDetailsBean.
     */
    private List<String> landBannerListEmpty, pesticideBannerListEmpty, landholdBannerListEmpty;
    private ImageView image_add;
    /**
     * area, name, mainCrop and characteristy hold trimmed form text, read on the save thread just
     * before validation.
     */
    private String area;
    private String name;
    private String mainCrop;
    private String characteristy;
    /**
     * Backing lists for the soil, pesticide residue and certificate grids, laid out like
     * picUrlList with the add-button asset last.
     */
    List<String> soilPicUrlList = new ArrayList<>();
    List<String> pesticideResiduesPicUrlList = new ArrayList<>();
    List<String> certificatePicUrlList = new ArrayList<>();
    private RecyclerView re_soil_image, re_pesticide_residues_image, re_certificate_image;

    private MapView mMap;//地图控件
    private AMap aMap;
    private TextView tv_walk_draw, tv_anchor_draw;
    private ImageView iv_mapChange;
    /**
     * Starts true because initData sets the satellite map type. The map-type button flips this
     * flag together with the type.
     */
    private boolean isSatelliteMap = true;
    /**
     * Created in initData and started by setUpMap. onDestroy stops it and then destroys it.
     */
    public AMapLocationClient mLocationClient = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Outline currently drawn on the map. Each drawMap call replaces it, and onActivityResult
     * removes the old one before drawing again.
     */
    private Polygon polygon;
    private ScrollView scrollView;
    private MapContainer mapContainer;
    /**
     * Captured in getActivityView and passed to mMap.onCreate in initData.
     */
    private Bundle savedInstanceState;


    /**
     * 地图定位监听【高德】
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only the first fix with error code 0 moves the camera, to zoom level 17 centred on
            // that fix. Location then stops and isFirstLoc is cleared, so later callbacks change
            // nothing.
            if (aMapLocation != null) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    if (isFirstLoc) {
                        //停止定位后，本地定位服务并不会被销毁
                        mLocationClient.stopLocation();
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                        isFirstLoc = false;
                    }
                }
            }
        }
    };

    /**
     * 把消息交给doHandlerMessage处理
     */
    private Handler mHandler = new Handler() {
        // The Handler is created with the activity on the main thread, so messages from the worker
        // threads are handled there.
        @Override
        public void handleMessage(Message message) {
            doHandlerMessage(message);
        }
    };
    /**
     * Set back to false after the first successful fix has moved the camera.
     */
    private boolean isFirstLoc = true;
    /**
     * Polygon vertices, in order. drawMap draws them, getLocationData sends them, and setData or
     * the anchor-drawing result fills them.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Timeout watcher and its runnable, rebuilt by every overTime call. Worker threads remove run
     * once their request returns or fails.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Message codes: 100 to 103 carry an ImageBean for the banner, soil, pesticide residue and
     * certificate grids. 200 means the save succeeded, 300 carries the loaded FarmDetailsBean, 500
     * is an upload failure, and 600 carries error text to show.
     */
    @Override
    public void doHandlerMessage(Message message) {
        super.doHandlerMessage(message);
        switch (message.what) {
            case 100:
                dialog.dismiss();
                imageBean = (ImageBean) message.obj;
                // When creating, the response's URL list becomes the whole list. uploadImage sends
                // every local path still in the grid, not only the new picks, so each upload
                // response replaces the earlier list.
                if (farmId == 0) {
                    farmBanner = imageBean.getJsonResult().getUrl();
                } else {
                    //首先把后台返回的图片url加入集合
                    farmBannerEmpty = new ArrayList<>();
                    for (String url : farmDetailsBean.getJsonResult().getInfo().getFarmBanner()) {
                        farmBannerEmpty.add(url);
                    }
                    //集合赋值给公共的路径集合
                    farmBanner = farmBannerEmpty;
                    //再把本地返回的图片url加入公共集合
                    farmBanner.addAll(imageBean.getJsonResult().getUrl());
                }
                break;
            case 101:
                dialog.dismiss();
                imageBean = (ImageBean) message.obj;
                // Same choice as code 100, for the soil test URLs.
                if (farmId == 0) {
                    landBannerList = imageBean.getJsonResult().getUrl();
                } else {
                    //首先把后台返回的图片url加入集合
                    landBannerListEmpty = new ArrayList<>();
                    for (String url : farmDetailsBean.getJsonResult().getInfo().getLandBannerList()) {
                        landBannerListEmpty.add(url);
                    }
                    //集合赋值给公共的路径集合
                    landBannerList = landBannerListEmpty;
                    //再把本地返回的图片url加入公共集合
                    landBannerList.addAll(imageBean.getJsonResult().getUrl());
                }
                break;
            case 102:
                dialog.dismiss();
                imageBean = (ImageBean) message.obj;
                // Same choice as code 100, for the pesticide residue URLs.
                if (farmId == 0) {
                    pesticideBannerList = imageBean.getJsonResult().getUrl();
                } else {
                    //首先把后台返回的图片url加入集合
                    pesticideBannerListEmpty = new ArrayList<>();
                    for (String url : farmDetailsBean.getJsonResult().getInfo().getPesticideBannerList()) {
                        pesticideBannerListEmpty.add(url);
                    }
                    //集合赋值给公共的路径集合
                    pesticideBannerList = pesticideBannerListEmpty;
                    //再把本地返回的图片url加入公共集合
                    pesticideBannerList.addAll(imageBean.getJsonResult().getUrl());
                }
                break;
            case 103:
                dialog.dismiss();
                imageBean = (ImageBean) message.obj;

                // Same choice as code 100, for the certificate URLs.
                if (farmId == 0) {
                    landholdBannerList = imageBean.getJsonResult().getUrl();
                } else {
                    //首先把后台返回的图片url加入集合
                    landholdBannerListEmpty = new ArrayList<>();
                    for (String url : farmDetailsBean.getJsonResult().getInfo().getLandholdBannerList()) {
                        landholdBannerListEmpty.add(url);
                    }
                    //集合赋值给公共的路径集合
                    landholdBannerList = landholdBannerListEmpty;
                    //再把本地返回的图片url加入公共集合
                    landholdBannerList.addAll(imageBean.getJsonResult().getUrl());
                }
                break;
            case 200:
                // Save accepted: the dialog closes, a toast is shown and the screen finishes.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(context, "处理成功");
                CreateFarmActivity.this.finish();
                break;

            case 300:
                dialog.dismiss();
                // farmDetailsBean must be set before the grids are built, because initImageAdapter
                // reads its lists whenever farmId is not zero. The four URL lists start out as the
                // bean's own lists.
                farmDetailsBean = (FarmDetailsBean) message.obj;
                farmBanner = farmDetailsBean.getJsonResult().getInfo().getFarmBanner();
                landBannerList = farmDetailsBean.getJsonResult().getInfo().getLandBannerList();
                pesticideBannerList = farmDetailsBean.getJsonResult().getInfo().getPesticideBannerList();
                landholdBannerList = farmDetailsBean.getJsonResult().getInfo().getLandholdBannerList();
                initImageAdapter(re_image);
                initImageAdapter(re_soil_image);
                initImageAdapter(re_pesticide_residues_image);
                initImageAdapter(re_certificate_image);
                // setData fills the fields and map after the grids exist.
                setData();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 500:
                // Upload failure. Only the dialog is closed; the message text is not shown, and
                // the grid keeps the local paths it already shows.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 600:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Shows either the server's message or the fixed failure text from the worker.
                ToastUtils.showToast(this, (String) message.obj);
                break;

        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's lifecycle passed on to it.
        mMap.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped and released before the map view is destroyed.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mMap.onDestroy();
    }



    @Override
    public void initData() {
        // Zero, the default when the extra is absent, means a new farm.
        farmId = getIntent().getIntExtra("farmId", 0);
        img_back = findViewById(R.id.img_back);
        tv_save = findViewById(R.id.tv_save);
        tv_commit = findViewById(R.id.tv_commit);
        statusbar = findViewById(R.id.statusbar);
        re_image = findViewById(R.id.re_image);
        mMap = findViewById(R.id.map);
        scrollView = findViewById(R.id.scrollView);
        ed_name = findViewById(R.id.ed_name);
        ed_area = findViewById(R.id.ed_area);
        ed_main_crop = findViewById(R.id.ed_main_crop);
        ed_characteristy = findViewById(R.id.ed_characteristy);
        sp_pesticide_permission = findViewById(R.id.sp_pesticide_permission);
        sp_fertilizer_permission = findViewById(R.id.sp_fertilizer_permission);
        tv_pesticide_beginDate = findViewById(R.id.tv_pesticide_beginDate);
        tv_pesticide_endDate = findViewById(R.id.tv_pesticide_endDate);
        tv_fertilizer_beginDate = findViewById(R.id.tv_fertilizer_beginDate);
        tv_fertilizer_endDate = findViewById(R.id.tv_fertilizer_endDate);
        rv_environmentData = findViewById(R.id.rv_environmentData);
        image_add = findViewById(R.id.image_add);
        re_soil_image = findViewById(R.id.re_soil_image);
        re_pesticide_residues_image = findViewById(R.id.re_pesticide_residues_image);
        re_certificate_image = findViewById(R.id.re_certificate_image);
        tv_walk_draw = findViewById(R.id.tv_walk_draw);
        tv_anchor_draw = findViewById(R.id.tv_anchor_draw);
        iv_mapChange = findViewById(R.id.iv_mapChange);
        mapContainer = findViewById(R.id.mapContainer);

        //在activity执行onCreate时。必须调用mapView。onCreate（Bundle savedInstancestate）创建地图
        mMap.onCreate(savedInstanceState);

        // The map container is linked to the page's scroll view.
        mapContainer.setScrollView(scrollView);

        calendar = Calendar.getInstance();
        int height = DisplayUtil.getStatusBarHeight(this);
        // The status-bar spacer takes the real status-bar height, so the layout below it starts
        // under the bar.
        statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getApplication());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        environmentAdapter = new EnvironmentAdapter();
        rv_environmentData.setLayoutManager(layoutManager);
        rv_environmentData.setAdapter(environmentAdapter);
        // The adapter holds environmentBeanList itself, so a new farm starts with no environment
        // rows.
        environmentAdapter.setData(environmentBeanList);

        img_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_pesticide_beginDate.setOnClickListener(this);
        tv_pesticide_endDate.setOnClickListener(this);
        tv_fertilizer_beginDate.setOnClickListener(this);
        tv_fertilizer_endDate.setOnClickListener(this);
        image_add.setOnClickListener(this);
        tv_walk_draw.setOnClickListener(this);
        tv_anchor_draw.setOnClickListener(this);
        iv_mapChange.setOnClickListener(this);

        // One ArrayAdapter serves both form spinners; they share the same two labels.
        adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, permissionArray);
        // 选择列表时的下拉样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //添加事件Spinner事件监听
        sp_pesticide_permission.setAdapter(adapter);
        sp_fertilizer_permission.setAdapter(adapter);
        // saveFarm reads selectPesticidePermission and selectFertilizerPermission, and only these
        // listeners assign them.
        sp_pesticide_permission.setOnItemSelectedListener(new SpinnerSelectedListener(sp_pesticide_permission));
        sp_fertilizer_permission.setOnItemSelectedListener(new SpinnerSelectedListener(sp_fertilizer_permission));

        //设置默认值
        sp_pesticide_permission.setSelection(0);
        sp_fertilizer_permission.setSelection(0);
        // Dates start empty, and they are sent as empty strings if the user never picks them.
        pesticideBeginDate = "";
        pesticideEndDate = "";
        fertilizerBeginDate = "";
        fertilizerEndDate = "";
        tv_pesticide_beginDate.setText("");
        tv_pesticide_beginDate.setHint("开始日期");
        tv_pesticide_endDate.setText("");
        tv_pesticide_endDate.setHint("结束日期");
        tv_fertilizer_beginDate.setText("");
        tv_fertilizer_beginDate.setHint("开始日期");
        tv_fertilizer_endDate.setText("");
        tv_fertilizer_endDate.setHint("结束日期");

        //---------【地图】--------------
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // aMap comes from the map view after mMap.onCreate has run.
        aMap = mMap.getMap();
        //隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //切换地图
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        // setUpMap needs mLocationClient, which is created just above.
        setUpMap();
        // Editing: the grids are built only when message 300 arrives, since they need
        // farmDetailsBean. Creating: each grid starts with only the add button.
        if (farmId != 0) {
            getFarmDetails(farmId, mHandler);
        } else {
            initImageAdapter(re_image);
            initImageAdapter(re_soil_image);
            initImageAdapter(re_pesticide_residues_image);
            initImageAdapter(re_certificate_image);
        }
    }

    /**
     * 如果是修改,就对页面数据进行设置
     */
    public void setData() {
        // Fills the form from farmDetailsBean. It is called from message 300 after the grids are
        // built.
        ed_name.setText(farmDetailsBean.getJsonResult().getInfo().getFarmName());
        ed_area.setText(farmDetailsBean.getJsonResult().getInfo().getFarmArea() + "");
        ed_main_crop.setText(farmDetailsBean.getJsonResult().getInfo().getFarmCrop());
        ed_characteristy.setText(farmDetailsBean.getJsonResult().getInfo().getFarmUnique());
        // isOpen arrives as text. A value of 1 selects index 0 (open), and any other number
        // selects index 1. Text that is not a number throws NumberFormatException here.
        int isOpen = Integer.parseInt(farmDetailsBean.getJsonResult().getInfo().getPesticideDataHash().getIsOpen());
        sp_pesticide_permission.setSelection(isOpen == 1 ? 0 : 1);
        tv_pesticide_beginDate.setText(farmDetailsBean.getJsonResult().getInfo().getPesticideDataHash().getStartDate());
        tv_pesticide_endDate.setText(farmDetailsBean.getJsonResult().getInfo().getPesticideDataHash().getEndDate());
        int isOpenFertilizer = Integer.parseInt(farmDetailsBean.getJsonResult().getInfo().getCfrData().getIsOpen());
        sp_fertilizer_permission.setSelection(isOpenFertilizer == 1 ? 0 : 1);
        tv_fertilizer_beginDate.setText(farmDetailsBean.getJsonResult().getInfo().getCfrData().getStartDate());
        tv_fertilizer_endDate.setText(farmDetailsBean.getJsonResult().getInfo().getCfrData().getEndDate());
        // The loaded dates are also copied into the fields saveFarm sends, so an untouched form
        // saves them unchanged.
        pesticideBeginDate = farmDetailsBean.getJsonResult().getInfo().getPesticideDataHash().getStartDate();
        pesticideEndDate = farmDetailsBean.getJsonResult().getInfo().getPesticideDataHash().getEndDate();
        fertilizerBeginDate = farmDetailsBean.getJsonResult().getInfo().getCfrData().getStartDate();
        fertilizerEndDate = farmDetailsBean.getJsonResult().getInfo().getCfrData().getEndDate();
        // The adapter now holds the bean's own environment list, and edits in the rows write into
        // those beans.
        environmentBeanList = farmDetailsBean.getJsonResult().getInfo().getEnvironmentJsonList();
        environmentAdapter.setData(environmentBeanList);

        //地图数据设置
        for (FarmDetailsBean.JsonResultBean.InfoBean.LnglatJsonListBean bean : farmDetailsBean.getJsonResult().getInfo().getLnglatJsonList()) {
            LatLng latLng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
            latLngs.add(latLng);
        }
        // Everything on the map is cleared before the outline is drawn once.
        aMap.clear();
        drawMap();
    }

    public void getFarmDetails(int id, Handler mHandler) {
        // The wait dialog is stored in the field so that case 300 or 600 can dismiss it. On an
        // exception 600 is posted.
        dialog = DialogUtil.showWaitDialog(this);
        // overTime reads the dialog field, so it runs after the dialog is assigned.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Request body has the form {"data":{storeId, id, username}}.
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("storeId", App.areaId);
                    jsonObject1.put("id", id);

                    jsonObject1.put("username", App.getUserName());
                    jsonObject.put("data", jsonObject1);
                    String webSeviceContent = ServiceCore.doAppRequest("farm/farminfo", jsonObject.toString());
                    // This local shadows the field. The field is only assigned on the main thread,
                    // in case 300.
                    FarmDetailsBean farmDetailsBean = JSON.parseObject(webSeviceContent, FarmDetailsBean.class);
                    // The timeout runnable is cancelled once a response has been parsed, before
                    // its code is checked.
                    myHandler.removeCallbacks(run);
                    // Code 0 posts 300 with the bean. Any other code posts 600 with the server's
                    // message text.
                    if (farmDetailsBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.obj = farmDetailsBean;
                        message.what = 300;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.obj = farmDetailsBean.getMsg();
                        message.what = 600;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.removeCallbacks(run);
                    Message message = mHandler.obtainMessage();
                    message.obj = "获取农场信息失败";
                    message.what = 600;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // Returns a layout resource id for the base class and keeps the bundle for mMap.onCreate.
        this.savedInstanceState = savedInstanceState;
        return R.layout.activity_create_farm;
    }

    /**
     * 【地图】定位源  激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Stores the listener the map hands over when location display is activated.
        mListener = onLocationChangedListener;
    }

    /**
     * 【地图】定位源  停止定位
     */
    @Override
    public void deactivate() {
        mLocationListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_add:
                // Reading the adapter's list first keeps environmentBeanList and the adapter on
                // one list, since setData may have swapped it for the server's list.
                environmentBeanList = environmentAdapter.getData();
                // A new row starts with empty text fields and isOpen 1, which matches spinner
                // index 0.
                environmentBean = new FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean();
                environmentBean.setUrl("");
                environmentBean.setName("");
                environmentBean.setStartDate("");
                environmentBean.setEndDate("");
                environmentBean.setIsOpen("1");//1为开放,0为不开放
                environmentBeanList.add(environmentBean);
                // Setting the adapter again and calling setData rebinds every row.
                rv_environmentData.setAdapter(environmentAdapter);
                environmentAdapter.setData(environmentBeanList);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_mapChange:
                // Toggles between the normal and satellite map types and keeps isSatelliteMap in
                // step.
                if (isSatelliteMap) {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    isSatelliteMap = false;
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    isSatelliteMap = true;
                }
                break;
            case R.id.tv_anchor_draw:
                //锚点绘制
                startActivityForResult(new Intent(this, MapLocationActvity.class), 10);
                break;
            case R.id.tv_commit:
                // Review status 1 submits for review; the save button passes 0 for a draft.
                saveFarm(mHandler, 1);
                break;
            case R.id.tv_fertilizer_beginDate:
                // Theme id 3 is used for the four farm date fields, and the shared calendar
                // supplies the initial date.
                showDatePickerDialog(CreateFarmActivity.this, 3, tv_fertilizer_beginDate, calendar);
                break;
            case R.id.tv_fertilizer_endDate:
                showDatePickerDialog(CreateFarmActivity.this, 3, tv_fertilizer_endDate, calendar);
                break;
            case R.id.tv_pesticide_beginDate:
                showDatePickerDialog(CreateFarmActivity.this, 3, tv_pesticide_beginDate, calendar);
                break;
            case R.id.tv_pesticide_endDate:
                showDatePickerDialog(CreateFarmActivity.this, 3, tv_pesticide_endDate, calendar);
                break;
            case R.id.tv_save:
                saveFarm(mHandler, 0);
                break;
        }
    }

    /**
     * 用于环境设置数据的时间选择
     *
     * @param activity
     * @param themeResId
     * @param tvTime
     * @param calendar
     */
    private void showDatePickerDialog(Activity activity, int themeResId, final TextView tvTime, final Calendar calendar, final FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean dataBean, final int index) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // 更新控件日期
                tvTime.setText(new StringBuilder().append(year).append("-").append((month + 1)));
                // DatePicker months are 0-based, so month 0 is written as 1; the day is dropped.
                // Index 1 writes the start date into the row's bean, and any other index writes
                // the end date.
                if (index == 1) {
                    dataBean.setStartDate(year + "-" + (month + 1));
                } else {
                    dataBean.setEndDate(year + "-" + (month + 1));
                }
            }
        }
                // 设置初始日期
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 用于农场数据的时间选择
     *
     * @param activity
     * @param themeResId
     * @param tvTime
     * @param calendar
     */
    public void showDatePickerDialog(Activity activity, int themeResId, final TextView tvTime, final Calendar calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The TextView's identity picks which field to set. A view that matches none of
                // the four goes to environmentDate.
                if (tvTime == tv_pesticide_beginDate) {
                    pesticideBeginDate = year + "-" + (month + 1);
                } else if (tvTime == tv_pesticide_endDate) {
                    pesticideEndDate = year + "-" + (month + 1);
                } else if (tvTime == tv_fertilizer_beginDate) {
                    fertilizerBeginDate = year + "-" + (month + 1);
                } else if (tvTime == tv_fertilizer_endDate) {
                    fertilizerEndDate = year + "-" + (month + 1);
                } else {
                    environmentDate = year + "-" + (month + 1);
                }
                // 更新控件日期
                tvTime.setText(new StringBuilder().append(year).append("-").append((month + 1)));
            }
        }
                // 设置初始日期
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 初始化农场图片要求选择
     * re_image：农场轮播图
     * re_soil_image：土壤检测图
     * re_pesticide_residues_image：农残检测图
     * re_certificate_image：资质证书图
     */
    public void initImageAdapter(RecyclerView re) {
        List<String> imgList = new ArrayList<>();
        //设置GridLayoutManager
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        //设置布局管理器
        re.setLayoutManager(mLayoutManager);
        //设置适配器
        if (re == re_image) {
            // Banner grid: the server URLs when editing, then the asset that serves as the add
            // button.
            if (farmId == 0) {
                picUrlList.add("file:///android_asset/fbgy_tianjia.png");
            } else {
                picUrlList.addAll(farmDetailsBean.getJsonResult().getInfo().getFarmBanner());
                picUrlList.add("file:///android_asset/fbgy_tianjia.png");
            }
            commonAdapter1 = new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout, picUrlList) {
                @Override
                protected void convert(final ViewHolder holder, final String url, final int position) {
                    // Glide loads local paths, server URLs and the asset URI alike.
                    OvalImageView img = holder.getView(R.id.image);
                    Glide
                            .with(CreateFarmActivity.this)
                            .load(picUrlList.get(position))
                            .into(img);

                    //设置删除按钮的显示
                    if (url.contains("file:///android_asset")) {
                        // Only the last cell reacts to taps. It opens the picker while the list
                        // has fewer than 5 entries, counting the add cell. With two images and the
                        // add cell the size is 3, so up to 2 more may be picked; at 5 entries a
                        // toast refuses.
                        holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (position == picUrlList.size() - 1) {
                                    if (picUrlList.size() < 5) {
                                        ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                                                .multiSelect(true)
                                                .rememberSelected(false)
                                                .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                                .build();
                                        // Request code 1 sends the picker result to addPic with
                                        // picUrlList and commonAdapter1.
                                        ImgSelActivity.startActivity(CreateFarmActivity.this, config,1, 5 - picUrlList.size());
                                    } else {
                                        ToastUtils.showToast(context, "不能再选图片了");
                                    }
                                }
                            }
                        });
                        //这图为添加图片类型的图片，所以不显示删除按钮
                        holder.getView(R.id.delete).setVisibility(View.GONE);
                    } else {
                        //其他图片显示删除按钮
                        holder.getView(R.id.delete).setVisibility(View.VISIBLE);
                        holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.getView(R.id.delete).setVisibility(View.GONE);
                                // position is the one captured when this row was bound.
                                // notifyDataSetChanged below rebinds, so the rows that follow get
                                // their new positions.
                                picUrlList.remove(position);
                                // Server images were added first in initImageAdapter, so positions
                                // below the server list's size are server entries. Removing the
                                // same index there keeps both lists aligned for the rebuild in
                                // doHandlerMessage. New local picks sit after them and touch only
                                // the grid list and the uploaded URL list at the same index.
                                if (farmBanner != null && (farmDetailsBean == null || farmBanner != farmDetailsBean.getJsonResult().getInfo().getFarmBanner()) && position < farmBanner.size()) {
                                    // When farmBanner is the bean's own list, as right after
                                    // loading, the first check skips it so that list loses only
                                    // one entry.
                                    farmBanner.remove(position);
                                }
                                if (farmDetailsBean != null && position < farmDetailsBean.getJsonResult().getInfo().getFarmBanner().size()) {
                                    farmDetailsBean.getJsonResult().getInfo().getFarmBanner().remove(position);
                                }
                                // Rebinding also gives the add cell its new last position.
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            };
            re.setAdapter(commonAdapter1);
        } else if (re == re_soil_image) {
            // Soil grid: same layout as the banner grid, backed by soilPicUrlList.
            if (farmId == 0) {
                soilPicUrlList.add("file:///android_asset/fbgy_tianjia.png");
            } else {
                soilPicUrlList.addAll(farmDetailsBean.getJsonResult().getInfo().getLandBannerList());
                soilPicUrlList.add("file:///android_asset/fbgy_tianjia.png");
            }
            commonAdapter2 = new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout, soilPicUrlList) {
                @Override
                protected void convert(final ViewHolder holder, final String url, final int position) {
                    OvalImageView img = holder.getView(R.id.image);
                    Glide
                            .with(CreateFarmActivity.this)
                            .load(soilPicUrlList.get(position))
                            .into(img);

                    //设置删除按钮的显示
                    if (url.contains("file:///android_asset")) {
                        holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Picker limit works as in the banner grid; request code 2 routes
                                // the result to soilPicUrlList.
                                if (position == soilPicUrlList.size() - 1) {
                                    if (soilPicUrlList.size() < 5) {
                                        ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                                                .multiSelect(true)
                                                .rememberSelected(false)
                                                .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                                .build();
                                        ImgSelActivity.startActivity(CreateFarmActivity.this, config, 2, 5 - soilPicUrlList.size());
                                    } else {
                                        ToastUtils.showToast(context, "不能再选图片了");
                                    }
                                }
                            }
                        });
                        //这图为添加图片类型的图片，所以不显示删除按钮
                        holder.getView(R.id.delete).setVisibility(View.GONE);
                    } else {
                        //其他图片显示删除按钮
                        holder.getView(R.id.delete).setVisibility(View.VISIBLE);
                        holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.getView(R.id.delete).setVisibility(View.GONE);
                                // Removes the entry from the soil grid; the two checks below trim
                                // landBannerList and the server list at the same index.
                                soilPicUrlList.remove(position);
                                // Skipped when landBannerList is the bean's own list, so that list
                                // loses only one entry.
                                if (landBannerList != null && (farmDetailsBean == null || landBannerList != farmDetailsBean.getJsonResult().getInfo().getLandBannerList()) && position < landBannerList.size()) {
                                    landBannerList.remove(position);
                                }
                                if (farmDetailsBean != null && position < farmDetailsBean.getJsonResult().getInfo().getLandBannerList().size()) {
                                    farmDetailsBean.getJsonResult().getInfo().getLandBannerList().remove(position);
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            };
            re.setAdapter(commonAdapter2);
        } else if (re == re_pesticide_residues_image) {
            // Pesticide residue grid: same layout, backed by pesticideResiduesPicUrlList.
            if (farmId == 0) {
                pesticideResiduesPicUrlList.add("file:///android_asset/fbgy_tianjia.png");
            } else {
                pesticideResiduesPicUrlList.addAll(farmDetailsBean.getJsonResult().getInfo().getPesticideBannerList());
                pesticideResiduesPicUrlList.add("file:///android_asset/fbgy_tianjia.png");
            }
            commonAdapter3 = new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout, pesticideResiduesPicUrlList) {
                @Override
                protected void convert(final ViewHolder holder, final String url, final int position) {
                    OvalImageView img = holder.getView(R.id.image);
                    Glide
                            .with(CreateFarmActivity.this)
                            .load(pesticideResiduesPicUrlList.get(position))
                            .into(img);

                    //设置删除按钮的显示
                    if (url.contains("file:///android_asset")) {
                        holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Request code 3 routes the picker result to the pesticide residue
                                // grid.
                                if (position == pesticideResiduesPicUrlList.size() - 1) {
                                    if (pesticideResiduesPicUrlList.size() < 5) {
                                        ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                                                .multiSelect(true)
                                                .rememberSelected(false)
                                                .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                                .build();
                                        ImgSelActivity.startActivity(CreateFarmActivity.this, config, 3, 5 - pesticideResiduesPicUrlList.size());
                                    } else {
                                        ToastUtils.showToast(context, "不能再选图片了");
                                    }
                                }
                            }
                        });
                        //这图为添加图片类型的图片，所以不显示删除按钮
                        holder.getView(R.id.delete).setVisibility(View.GONE);
                    } else {
                        //其他图片显示删除按钮
                        holder.getView(R.id.delete).setVisibility(View.VISIBLE);
                        holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.getView(R.id.delete).setVisibility(View.GONE);
                                // Removes the entry from the pesticide residue grid; the checks
                                // below trim pesticideBannerList and the server list at the same
                                // index.
                                pesticideResiduesPicUrlList.remove(position);
                                // Skipped when pesticideBannerList is the bean's own list, so that
                                // list loses only one entry.
                                if (pesticideBannerList != null && (farmDetailsBean == null || pesticideBannerList != farmDetailsBean.getJsonResult().getInfo().getPesticideBannerList()) && position < pesticideBannerList.size()) {
                                    pesticideBannerList.remove(position);
                                }
                                if (farmDetailsBean != null && position < farmDetailsBean.getJsonResult().getInfo().getPesticideBannerList().size()) {
                                    farmDetailsBean.getJsonResult().getInfo().getPesticideBannerList().remove(position);
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            };
            re.setAdapter(commonAdapter3);
        } else if (re == re_certificate_image) {
            // Certificate grid: same layout, backed by certificatePicUrlList.
            if (farmId == 0) {
                certificatePicUrlList.add("file:///android_asset/fbgy_tianjia.png");
            } else {
                certificatePicUrlList.addAll(farmDetailsBean.getJsonResult().getInfo().getLandholdBannerList());
                certificatePicUrlList.add("file:///android_asset/fbgy_tianjia.png");
            }
            commonAdapter4 = new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout, certificatePicUrlList) {
                @Override
                protected void convert(final ViewHolder holder, final String url, final int position) {
                    OvalImageView img = holder.getView(R.id.image);
                    Glide
                            .with(CreateFarmActivity.this)
                            .load(certificatePicUrlList.get(position))
                            .into(img);

                    //设置删除按钮的显示
                    if (url.contains("file:///android_asset")) {
                        holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Request code 4 routes the picker result to the certificate grid.
                                if (position == certificatePicUrlList.size() - 1) {
                                    if (certificatePicUrlList.size() < 5) {
                                        ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                                                .multiSelect(true)
                                                .rememberSelected(false)
                                                .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                                .build();
                                        ImgSelActivity.startActivity(CreateFarmActivity.this, config, 4, 5 - certificatePicUrlList.size());
                                    } else {
                                        ToastUtils.showToast(context, "不能再选图片了");
                                    }
                                }
                            }
                        });
                        //这图为添加图片类型的图片，所以不显示删除按钮
                        holder.getView(R.id.delete).setVisibility(View.GONE);
                    } else {
                        //其他图片显示删除按钮
                        holder.getView(R.id.delete).setVisibility(View.VISIBLE);
                        holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.getView(R.id.delete).setVisibility(View.GONE);
                                // Removes the entry from the certificate grid; the checks below
                                // trim landholdBannerList and the server list at the same index.
                                certificatePicUrlList.remove(position);
                                // Skipped when landholdBannerList is the bean's own list, so that
                                // list loses only one entry.
                                if (landholdBannerList != null && (farmDetailsBean == null || landholdBannerList != farmDetailsBean.getJsonResult().getInfo().getLandholdBannerList()) && position < landholdBannerList.size()) {
                                    landholdBannerList.remove(position);
                                }
                                if (farmDetailsBean != null && position < farmDetailsBean.getJsonResult().getInfo().getLandholdBannerList().size()) {
                                    farmDetailsBean.getJsonResult().getInfo().getLandholdBannerList().remove(position);
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            };
            re.setAdapter(commonAdapter4);
        }
    }

    /**
     * Glide-based loader passed to the picker config for its thumbnails.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context mContext, String path, ImageView imageView) {
            Glide.with(mContext).load(path).into(imageView);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that carries data is handled, whatever its resultCode.
        if (data != null) {
            if (requestCode == 1) {
                // Request codes 1 to 4 pair each grid's list with its adapter.
                addPic(requestCode, data, picUrlList, commonAdapter1);
            } else if (requestCode == 2) {
                addPic(requestCode, data, soilPicUrlList, commonAdapter2);
            } else if (requestCode == 3) {
                addPic(requestCode, data, pesticideResiduesPicUrlList, commonAdapter3);
            } else if (requestCode == 4) {
                addPic(requestCode, data, certificatePicUrlList, commonAdapter4);
            } else if (requestCode == 10) {
                //地图锚定 --数据添加
                latLngs = data.getParcelableArrayListExtra("data");
                BigDecimal areaB = GaodeUtils.getArea(latLngs);
                // The area from GaodeUtils is multiplied by 1,000,000 and rounded half-up to two
                // places. For example, 0.0012345 becomes 1234.50, which fills the area field that
                // saveFarm checks against 666.
                BigDecimal decimal = areaB.multiply(new BigDecimal(1000000)).setScale(2, BigDecimal.ROUND_HALF_UP);
                ed_area.setText(decimal + "");
                Log.d(TAG, "计算出来的地图面积: "+decimal);
                // The map is cleared and the old polygon removed before the new outline is drawn.
                aMap.clear();
                if (polygon != null) {
                    polygon.remove();
                }
                drawMap();
            }
        }
    }

    /**
     * Keeps the add cell last: it is removed, the picked paths are appended, and it is added back.
     */
    private void addPic(int requestCode, Intent data, List<String> picList, CommonAdapter adapter) {
        //判断添加按钮是否在集合中，是则删除
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).contains("file:///android_asset")) {
                picList.remove(i);
                break;
            }
        }
        // The picker returns its paths as a string list under "result".
        List<String> returnList = data.getStringArrayListExtra("result");
        for (int i = 0; i < returnList.size(); i++) {
            if (returnList.size() > 0) {
                picList.add(returnList.get(i));
            }
        }
        picList.add("file:///android_asset/fbgy_tianjia.png");
        // The whole list is passed, and uploadImage keeps only local paths. The adapter refreshes
        // right away, before the upload finishes.
        uploadImage(picList, requestCode);
        adapter.notifyDataSetChanged();
    }

    public void uploadImage(List<String> imgList, final int typeId) {
        final List<File> fileList = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();

        for (String s : imgList) {
            // Entries starting with "file" (the add asset) or "http" (URLs already uploaded) are
            // skipped. For example, a list with one server URL, two local paths and the asset
            // sends 2 files.
            if (!s.startsWith("file") && !s.startsWith("http")) {
                fileList.add(new File(s));
            }
        }

        //提交数据
        params.put("areaId", String.valueOf(App.loc));
        params.put("username", App.getUserName());

        // overTime is called after the dialog is assigned because it binds the timeout to that
        // dialog.
        dialog = DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = ServiceCore.uploadFile2(ServiceCore.BASE_URL + "farm/upload", fileList, params);
                    // The response is parsed twice: fastjson builds the bean, and org.json reads
                    // the code and message.
                    ImageBean imageBean = JSON.parseObject(result, ImageBean.class);
                    myHandler.removeCallbacks(run);
                    JSONObject jsonObject = new JSONObject(result);
                    // typeId 1 to 4 becomes message 100 to 103 for the matching grid.
                    if (jsonObject.getInt("code") == 0) {
                        Message message = mHandler.obtainMessage();
                        message.obj = imageBean;
                        if (typeId == 1) {
                            message.what = 100;
                        } else if (typeId == 2) {
                            message.what = 101;
                        } else if (typeId == 3) {
                            message.what = 102;
                        } else if (typeId == 4) {
                            message.what = 103;
                        }
                        mHandler.sendMessage(message);
                    } else {
                        Log.d(TAG, "失败: ");
                        Message message = mHandler.obtainMessage();
                        // A non-zero code posts 500 with the server's message.
                        message.obj = jsonObject.getString("msg");
                        message.what = 500;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "异常: ");
                    e.printStackTrace();
                    myHandler.removeCallbacks(run);
                    Message message = mHandler.obtainMessage();
                    // Any exception, including unparsable JSON, posts 500 with a fixed failure
                    // text.
                    message.obj = "图片上传失败";
                    message.what = 500;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Creates a new MyHandler bound to the current dialog and posts its MyRunnable at once. Each
     * worker thread calls removeCallbacks(run) when its request ends, so the dialog must be
     * assigned before this is called.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, TAG, null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    //    0:暂存	1：审核
    public void saveFarm(final Handler mHandler, int reviewStatus) {
        // reviewStatus 0 sends isAuthentication 2, and any other value sends 0.
        dialog = DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Form text is read on the worker thread.
                    area = ed_area.getText().toString().trim();
                    name = ed_name.getText().toString().trim();
                    mainCrop = ed_main_crop.getText().toString().trim();
                    characteristy = ed_characteristy.getText().toString().trim();

                    //图片不能为空判断
                    if (farmBanner == null || farmBanner.size() == 0) {
                        ToastUtils.showToast(context, "请上传轮播图");
                        return;
                    }
                    if (name.equals("")) {
                        ToastUtils.showToast(context, "请填写农场名称");
                        return;
                    }
                    if (area.equals("")) {
                        ToastUtils.showToast(context, "请填写面积");
                        return;
                    }
                    if (mainCrop.equals("")) {
                        ToastUtils.showToast(context, "请填写主要作物");
                        return;
                    }
                    if (characteristy.equals("")) {
                        ToastUtils.showToast(context, "请填写农场特点");
                        return;
                    }
                    //这里判断环境设置数据与资质证书的按钮群,如果环境设置数据为空,则资质证书既必填,如果不为空,则资质证书非必填
                    if (environmentAdapter.getData().size() != 0) {
                        // With at least one environment row, each row needs a non-empty name and
                        // URL; the dates are not checked.
                        for (FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean bean : environmentAdapter.getData()) {
                            if (bean.getName().equals("") || bean.getUrl().equals("")) {
                                ToastUtils.showToast(context, "请填写完整环境设置数据");
                                return;
                            }
                        }
                    } else {
                        // With no environment rows, all three test and certificate lists must be
                        // non-empty.
                        if (landBannerList == null || landBannerList.size() == 0) {
                            ToastUtils.showToast(context, "请上传土壤检测图片");
                            return;
                        }
                        if (pesticideBannerList == null || pesticideBannerList.size() == 0) {
                            ToastUtils.showToast(context, "请上传农残检测图片");
                            return;
                        }
                        if (landholdBannerList == null || landholdBannerList.size() == 0) {
                            ToastUtils.showToast(context, "请上传持有证书");
                            return;
                        }
                    }


                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject1 = new JSONObject();
                    JSONArray environmentArray = new JSONArray();
                    // Each list is turned into JSON text by fastjson and then parsed back into a
                    // fastjson array.
                    environmentArray = JSON.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(environmentAdapter.getData()));
                    JSONArray locationArray = new JSONArray();
                    JSONArray farmArray = new JSONArray();
                    farmArray = JSON.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(farmBanner));
                    JSONArray soilArray = new JSONArray();
                    soilArray = JSON.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(landBannerList));
                    JSONArray pesticideResiduesArray = new JSONArray();
                    pesticideResiduesArray = JSON.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(pesticideBannerList));
                    JSONArray certificateArray = new JSONArray();
                    certificateArray = JSON.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(landholdBannerList));
                    JSONObject cfrData = new JSONObject();
                    cfrData.put("startDate", fertilizerBeginDate);
                    cfrData.put("endDate", fertilizerEndDate);
                    // selectFertilizerPermission holds the spinner label: the first label, 开放,
                    // gives 1 and the other gives 0.
                    if (selectFertilizerPermission.equals("开放")) {
                        cfrData.put("isOpen", 1);
                    } else {
                        cfrData.put("isOpen", 0);
                    }
                    JSONObject pesticideDataHash = new JSONObject();
                    pesticideDataHash.put("startDate", pesticideBeginDate);
                    pesticideDataHash.put("endDate", pesticideEndDate);
                    // Same label-to-number mapping for the pesticide data.
                    if (selectPesticidePermission.equals("开放")) {
                        pesticideDataHash.put("isOpen", 1);
                    } else {
                        pesticideDataHash.put("isOpen", 0);
                    }
                    jsonObject1.put("storeId", App.areaId);
                    jsonObject1.put("username", App.getUserName());
                    jsonObject1.put("farmName", name);
                    // The unit flag depends on the whole-number part of the area. "665.9" becomes
                    // 665 and gives 0, while "666" gives 1. Text that is not a number throws here,
                    // and the catch posts 600.
                    if (Double.valueOf(area).intValue() >= 666) {
                        jsonObject1.put("areaUnit", 1);
                    } else {
                        jsonObject1.put("areaUnit", 0);
                    }
                    // The value comes from the button: the save button passes 0 and the commit
                    // button passes 1.
                    if (reviewStatus == 0) {
                        jsonObject1.put("isAuthentication", 2);//  2暂存，0提交待审核
                    } else {
                        jsonObject1.put("isAuthentication", 0);//  2暂存，0提交待审核
                    }

                    // The id is sent only when editing; without it the request carries no id.
                    if (farmId != 0) {
                        jsonObject1.put("id", farmId);
                    }
                    jsonObject1.put("farmArea", area);
                    jsonObject1.put("farmCrop", mainCrop);
                    jsonObject1.put("farmUnique", characteristy);
                    jsonObject1.put("farmBanner", farmArray);
                    jsonObject1.put("landBannerList", soilArray);
                    jsonObject1.put("pesticideBannerList", pesticideResiduesArray);
                    jsonObject1.put("landholdBannerList", certificateArray);
                    jsonObject1.put("environmentJsonList", environmentArray);
                    jsonObject1.put("cfrData", cfrData);
                    jsonObject1.put("pesticideDataHash", pesticideDataHash);
                    // Outline points are sent in latLngs order through getLocationData.
                    locationArray = JSON.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(getLocationData()));
                    jsonObject1.put("lnglatJsonList", locationArray);
                    jsonObject.put("data", jsonObject1);
                    // The whole body is sent under "data" to farm/save.
                    String webSeviceContent = ServiceCore.doAppRequest("farm/save", jsonObject.toString());
                    // A response code of 0 posts 200 and the activity finishes. Any other code
                    // posts 600 with the server's message.
                    myHandler.removeCallbacks(run);
                    JSONObject resultObject = new JSONObject(webSeviceContent);
                    Message message = mHandler.obtainMessage();
                    if (resultObject.getInt("code") == 0) {
                        message.what = 200;
                    } else {
                        // optString returns an empty string when the response has no msg field.
                        message.obj = resultObject.optString("msg");
                        message.what = 600;
                    }
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.removeCallbacks(run);
                    Message message = mHandler.obtainMessage();
                    // Any exception, including non-numeric area text, posts 600 with a fixed
                    // failure text.
                    message.obj = "保存失败";
                    message.what = 600;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 获取坐标数据
     */
    private List<LocationBean> getLocationData() {
        // Builds one LocationBean per vertex, in order. The q and r fields are sent empty, and lat
        // and lng as decimal text.
        List<LocationBean> locationBeans = new ArrayList<>();
        for (LatLng latLng : latLngs) {
            LocationBean bean = new LocationBean();
            bean.setQ("");
            bean.setR("");
            bean.setLat(latLng.latitude + "");
            bean.setLng(latLng.longitude + "");
            locationBeans.add(bean);
        }
        return locationBeans;
    }


    /**
     * Must run after mLocationClient is created in initData. Results reach mLocationListener,
     * which moves the camera once.
     */
    private void setUpMap() {
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 绘制分区
     */
    private void drawMap() {
        // Vertices are added in latLngs order, and z-index 100 is applied to the polygon.
        PolygonOptions options = new PolygonOptions();
        options.addAll(latLngs);
        // 设置线的宽度,颜色,轮廓需要
        options.strokeWidth(2).strokeColor(getResources().getColor(R.color.green))
                // 设置面的填充颜色,不需要可以不设置
                .fillColor(getResources().getColor(R.color.yellow));
        polygon = aMap.addPolygon(options.zIndex(100));
    }


    /**
     * Edits each environment entry in place. The name, URL, date and open fields write straight
     * into the bean, so saveFarm reads the current values through getData().
     */
    class EnvironmentAdapter extends RecyclerView.Adapter<EnvironmentAdapter.EnvironmentHolder> {
        /**
         * mData is the same list object the activity passes in; it is not copied.
         */
        private List<FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean> mData;
        /**
         * Rebuilt for every bind, with the same two labels as the form spinners.
         */
        private ArrayAdapter<String> adapter;
        /**
         * Written by every row's spinner listener, so it holds the label most recently chosen in
         * any row.
         */
        private String selectPermission;
        private final String[] permissionArray = {"开放", "不开放"};

        public void setData(List<FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean> environmentBeanList) {
            mData = environmentBeanList;
            notifyDataSetChanged();
        }

        public List<FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean> getData() {
            return mData;
        }

        public void addData(FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean environmentBean) {
            mData.add(environmentBean);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public EnvironmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_environment_item, parent, false);
            // AutoUtils.auto is applied to each newly inflated row.
            AutoUtils.auto(inflate);
            return new EnvironmentHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull EnvironmentHolder holder, int position) {
            final FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean dataBean = mData.get(position);
            adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, permissionArray);
            // 选择列表时的下拉样式
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.spinner.setAdapter(adapter);
            // The listener is set before setSelection, so the selection callback writes isOpen
            // back to this same bean. A value of "1" selects index 0, and anything else selects
            // index 1.
            holder.spinner.setOnItemSelectedListener(new SpinnerSelectedListener(dataBean));
            holder.spinner.setSelection("1".equals(dataBean.getIsOpen()) ? 0 : 1);

            // Old watchers are removed before setText, so filling a recycled row does not write
            // the new text into the bean that row showed before.
            holder.ed_name.removeTextChangedListener(holder.nameWatcher);
            holder.ed_url.removeTextChangedListener(holder.urlWatcher);
            holder.ed_name.setText(dataBean.getName());
            holder.ed_url.setText(dataBean.getUrl());
            holder.tv_startDate.setText(dataBean.getStartDate());
            holder.tv_startDate.setHint("开始日期");
            holder.tv_endDate.setText(dataBean.getEndDate());
            holder.tv_endDate.setHint("结束日期");
            // Watchers are created on each bind and stored on the holder, so the next bind can
            // remove them.
            holder.ed_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes every edit straight into the bean, which is what saveFarm reads.
                    dataBean.setName((editable.toString() == "" || editable.toString() == null) ? "" : editable.toString());
                }
            });
            holder.ed_url.addTextChangedListener(holder.urlWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    dataBean.setUrl((editable.toString() == "" || editable.toString() == null) ? "" : editable.toString());
                }
            });
            holder.tv_startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Theme id 2 and index 1 make the picker write the start date into this row's
                    // bean.
                    showDatePickerDialog(CreateFarmActivity.this, 2, holder.tv_startDate, calendar, dataBean, 1);
                }
            });
            holder.tv_endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 2 makes the picker write the end date.
                    showDatePickerDialog(CreateFarmActivity.this, 2, holder.tv_endDate, calendar, dataBean, 2);
                }
            });
            holder.image_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the bean by identity from environmentBeanList, which setData and the
                    // add button keep as the same list as mData.
                    environmentBeanList.remove(dataBean);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns the size of mData; zero rows when the list is empty.
            return mData.size() == 0 ? 0 : mData.size();
        }

        class EnvironmentHolder extends RecyclerView.ViewHolder {

            private Spinner spinner;
            private ImageView image_delete;
            private EditText ed_url, ed_name;
            private TextView tv_startDate, tv_endDate;
            /**
             * The watchers attached in the last bind, kept so they can be removed before the row
             * is reused.
             */
            private TextWatcher nameWatcher, urlWatcher;

            public EnvironmentHolder(View view) {
                super(view);
                spinner = view.findViewById(R.id.sp_open);
                image_delete = view.findViewById(R.id.image_delete);
                ed_url = view.findViewById(R.id.ed_url);
                ed_name = view.findViewById(R.id.ed_name);
                tv_startDate = view.findViewById(R.id.tv_startDate);
                tv_endDate = view.findViewById(R.id.tv_endDate);
            }
        }

        //使用内部类，implements实现AdapterView.OnItemSelectedListener监听事件
        class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
            /**
             * Writes the chosen label of one environment row back into that row's bean as "1" or
             * "0".
             */
            FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean mDataBean;

            public SpinnerSelectedListener(FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean dataBean) {
                mDataBean = dataBean;
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same two labels the row spinner shows.
                selectPermission = permissionArray[position];
                if (selectPermission.equals("开放")) {
                    mDataBean.setIsOpen("1");
                } else {
                    mDataBean.setIsOpen("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }
    }


    /**
     * Shared by the two form spinners; the spinner passed in decides which label field is set.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        private Spinner mSpinner;

        public SpinnerSelectedListener(Spinner spinner) {
            this.mSpinner = spinner;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (mSpinner == sp_pesticide_permission) {
                // Stores the label text, which saveFarm compares against the first label.
                selectPesticidePermission = permissionArray[position];
            } else if (mSpinner == sp_fertilizer_permission) {
                selectFertilizerPermission = permissionArray[position];
            }
            mSpinner.setSelection(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


}
