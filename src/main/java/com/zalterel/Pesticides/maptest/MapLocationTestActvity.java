/*
 * A test screen where the user pans the map under a fixed centre pin, records the map centre as
 * path points, and returns them as a closed route. setUpMap starts location, and the first
 * successful fix zooms to 17, centres on the device and stops the client. The camera listener
 * keeps longitude and latitude equal to the settled map centre, disables the add-point button
 * while the map moves, and places the centre pin once. Begin and add-point both pass that centre
 * to drawLine. OK appends the first point again before returning latLngs to the caller.
 */
package com.zalterel.Pesticides.maptest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.ToastUtils;

import java.util.ArrayList;

/**
 * 此界面是使用地图的测试
 */
public class MapLocationTestActvity extends BaseActivity implements LocationSource, View.OnClickListener {
    private static final String TAG = "MapLocationTestActvity";
    private MapView map;
    Bundle savedInstanceState;
    /**
     * Map handle of this instance, set in initData.
     */
    private AMap aMap;
    private boolean isFirstLoc = true;// 是否是第一次定位
    public AMapLocationClient mLocationClient = null;
    private OnLocationChangedListener mListener = null;
    private double longitude, latitude;
    Marker screenMarker = null;
    public AMapLocationClientOption mLocationOption = null;
    private double lon, lat;
    private Button btn_ok;
    private Button btn_begin;
    private Button btn_drawLine;
    private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();// 所有存放点的集合
    private boolean isBegin = false;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Every successful fix updates lat and lon, but only the first, guarded by isFirstLoc,
            // moves the camera and stops the client.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                lat = aMapLocation.getLatitude();
                lon = aMapLocation.getLongitude();
                if (isFirstLoc) {
                    mLocationClient.stopLocation();
                    // zoomTo(float level) 移动当前的级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(),
                            aMapLocation.getLongitude())));
                    isFirstLoc = false;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        map.onDestroy();
    }

    @Override
    public void initData() {
        map = (MapView) findViewById(R.id.map);
        // map.onCreate runs before getMap and gets the Bundle kept by getActivityView.
        map.onCreate(savedInstanceState);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_begin = (Button) findViewById(R.id.btn_begin);
        btn_drawLine = (Button) findViewById(R.id.btn_drawLine);
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        aMap = map.getMap();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

            }
        });
        // While the camera moves, the add-point button is disabled, so a point is taken only once
        // the map centre has settled.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                btn_drawLine.setBackgroundColor(getResources().getColor(R.color.mask_color));
                btn_drawLine.setEnabled(false);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The button is re-enabled only after Begin has been pressed; until then it stays
                // off.
                if (isBegin) {
                    btn_drawLine.setBackgroundColor(getResources().getColor(R.color.btn_color_use));
                    btn_drawLine.setEnabled(true);
                }
                // These hold the settled map centre that Begin and the add-point button record.
                longitude = cameraPosition.target.longitude;
                latitude = cameraPosition.target.latitude;
                // isCreateMarker lets the centre pin be added only on the first finished camera
                // change.
                if (!isCreateMarker) {
                    MapLocationTestActvity.this.isCreateMarker = true;
                    //添加一个标记
                    addMarkerInScreenCenter();
                }
            }
        });
        setUpMap();
        btn_ok.setOnClickListener(this);
        btn_begin.setOnClickListener(this);
        btn_drawLine.setOnClickListener(this);
    }

    /**
     * Appends the point and adds a new polyline over the whole list; earlier polylines stay on the
     * map.
     */
    private void drawLine(double lat, double lon) {
        //使得集合中加入一个新的点
        latLngs.add(new LatLng(lat, lon));
        aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(7).color(Color.argb
                        (255, 234, 0, 0)));
    }

    /**
     * 设置定位参数并启动定位
     */
    private void setUpMap() {
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 是否开启WIFI主动扫描
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置。
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return R.layout.activity_draw_map;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mLocationListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // With no points recorded, OK does nothing.
                if (latLngs.size() == 0) {
                    return;
                }
                // 回到起点，闭合路线
                drawLine(latLngs.get(0).latitude, latLngs.get(0).longitude);
                // The size includes the closing copy. Begin followed by one added point gives A,
                // B, A, which has three entries and is accepted; Begin alone gives A, A and is
                // refused.
                if (latLngs.size() < 3) {
                    // The closing point is taken back, so pressing OK again adds no second copy.
                    latLngs.remove(latLngs.size() - 1);
                    ToastUtils.showToast(context, "至少绘制两条路线");
                    return;
                }
                Intent intent = new Intent();
                // The returned list ends with a copy of its first point.
                intent.putParcelableArrayListExtra("data", latLngs);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_drawLine:
                // Before Begin is pressed, this button only shows a hint and adds nothing.
                if (isBegin) {
                    //描点建造线
                    drawLine(latitude, longitude);
                } else {
                    ToastUtils.showToast(context, "请先点击开始");
                }
                break;
            case R.id.btn_begin:
                // Begin can be pressed once. It disables itself, turns on drawing and records the
                // current centre as the first point; if no camera change has finished yet,
                // latitude and longitude are still 0.0.
                btn_begin.setBackgroundColor(getResources().getColor(R.color.mask_color));
                btn_begin.setEnabled(false);
                isBegin = true;
                btn_drawLine.setBackgroundColor(getResources().getColor(R.color.btn_color_use));
                btn_drawLine.setEnabled(true);
                drawLine(latitude, longitude);
                //描点建造线
                break;
            default:
                break;
        }
    }

    /**
     * Set on the first finished camera change, so that addMarkerInScreenCenter runs only once.
     */
    boolean isCreateMarker;

    /**
     * Adds the purple pin at the camera target, then fixes it to that target's screen pixel, so it
     * stays at the screen centre while the map pans and marks the point that will be recorded. The
     * screen point is computed from the same target before the marker exists, and the log call
     * only reports the marker's state.
     */
    private void addMarkerInScreenCenter() {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.purple_pin)));
        screenMarker.setPosition(latLng);
        if (screenMarker.getPosition() != null) {

            Log.d(TAG, "longitude:" + screenMarker.getPosition().longitude + ",latitude" + screenMarker
                    .getPosition().latitude + "," + "isRemoved:" + screenMarker.isRemoved() + ",isVisible:" +
                    screenMarker.isVisible() + ",isInfoWindowShown:" + screenMarker.isInfoWindowShown() + ",isDra" +
                    "ggable:" + screenMarker.isDraggable());
        }

        // 设置Marker在屏幕上,不跟随地图移动
        try {
            // An exception here is printed and not rethrown, so the screen keeps running.
            screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
