/*
 * Lets the user outline an area on an AMap map by tapping points, and returns the points to the
 * calling activity. initData wires up the map, the location client and the buttons. setUpMap then
 * asks for a location fix, and the listener stops the client and centres the camera at zoom 18
 * once a fix succeeds. Map taps go to onMapClick, which appends to latLngs and markerList and
 * redraws a polyline; tapping the first marker closes the outline through onMarkerClick and
 * drawPolygon. The flags isFirstDraw and isFinishDraw are shared by these handlers and onClick:
 * they decide whether a tap starts an outline, extends it or is ignored, and whether OK may return
 * the result.
 */
package com.zalterel.Pesticides.maptest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.DrawMapUtil;
import com.zalterel.Pesticides.util.ToastUtils;

import java.util.ArrayList;

public class MapLocationActvity extends BaseActivity implements LocationSource, View.OnClickListener,
        AMap.OnMapClickListener, AMap.OnMarkerClickListener {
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
    // 初始化控件
    private ImageView iv_ok;
    private ImageView iv_cancel;
    private ImageView iv_delete;
    private ImageView iv_mapChange;//地图切换按钮
    private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();// 所有存放点的集合
    private boolean isBegin = false;
    private boolean isSatelliteMap = true;//正在显示卫星地图,true：显示卫星地图，false：显示普通地图
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 marks a successful fix; null or failed results are ignored and the
            // client keeps running.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // Only one successful fix is used: the client is stopped here, so the camera moves
                // once per startLocation call, not on every update.
                mLocationClient.stopLocation();
                /**
                 * zoomTo(float level) 移动当前的级别
                 * changeLatLng(LatLng point) 移动当前中心地图点到指定 位置
                 * newLatLngZoom(LatLng latLng, float zoom) 移动当前地图中心点到指定位置，并且把当前级别变成指定级别
                 * zoomTo(float zoom) 从当前级别变化到指定级别
                 */
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation
                        .getLongitude()), 18));
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation
                        .getLongitude()), 18));

                isFirstLoc = false;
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

    /**
     * map.onCreate is called before getMap so the returned AMap is ready to configure; the Bundle
     * passed in is the one kept by getActivityView.
     */
    @Override
    public void initData() {
        map = (MapView) findViewById(R.id.map);
        iv_ok = (ImageView) findViewById(R.id.iv_ok);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_mapChange = (ImageView) findViewById(R.id.iv_mapChange);
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //创建地图
        map.onCreate(savedInstanceState);
        aMap = map.getMap();

        // 设置logo位置，高德地图默认在左下角
        UiSettings settings = aMap.getUiSettings();
        settings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        settings.setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        // 隐藏缩放按钮
        settings.setZoomControlsEnabled(false);
        // Starts in satellite view, which matches the initial true value of isSatelliteMap that
        // the switch button reads.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//显示卫星地图
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_positioning));
        //定位后，在地图上只显示定位图标，去掉定位图标周围的蓝色圈
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setOnMapClickListener(this);//设置地图点击事件
        aMap.setOnMarkerClickListener(this);//设置标记点击事件

        // Location is started only after aMap and its listeners are set up, because the location
        // callback moves aMap's camera.
        setUpMap();

        iv_ok.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        iv_mapChange.setOnClickListener(this);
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
        // Kept so initData can hand it to map.onCreate.
        this.savedInstanceState = savedInstanceState;
        return R.layout.activity_map_draw;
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
            case R.id.iv_ok:
                // OK needs at least three points and a closed outline that drawPolygon accepted;
                // isFinishDraw is true only in that case.
                if (latLngs.size() == 0) {
                    ToastUtils.showToast(context, "至少绘制两条路线");
                    return;
                }
                if (latLngs.size() < 3) {
                    ToastUtils.showToast(context, "至少绘制两条路线");
                    return;
                }
                if (!isFinishDraw) {
                    ToastUtils.showToast(context, "请完成地图绘制");
                    return;
                }
                Intent intent = new Intent();
                // LatLng is Parcelable, so the tapped points go back to the caller under the key
                // data, in tap order; the first point is not repeated at the end.
                intent.putParcelableArrayListExtra("data", latLngs);
                setResult(Activity.RESULT_OK, intent);
                MapLocationActvity.this.finish();
                break;
            case R.id.iv_delete:
                //清除绘制重新绘制
                if (polygon != null) {
                    polygon.remove();
                }
                if (polyline != null) {
                    polyline.remove();
                }
                // aMap.clear also removes every marker, so markerList is emptied along with it;
                // resetting both flags makes the next tap start a new outline.
                latLngs.clear();
                markerList.clear();
                aMap.clear();
                isFirstDraw = true;
                isFinishDraw = false;
                break;
            case R.id.iv_cancel:
                // When the outline is closed, undo removes the last tapped point and reopens the
                // outline, and drawLine below swaps the polygon for the open polyline. For
                // example, points A, B, C closed into a polygon become A, B with one line between
                // them.
                if (isFinishDraw) {
                    //地图绘制完成
                    markerList.get(markerList.size() - 1).remove();
                    markerList.remove(markerList.size() - 1);
                    latLngs.remove(latLngs.size() - 1);
                    //地图绘制是否完成改成false
                    isFinishDraw = false;
                } else {
                    if (markerList.size() > 0) {
                        // With one marker left, removing it empties the outline, so the next tap
                        // must be treated as a first point again.
                        if (markerList.size() - 1 == 0) {
                            // 去掉第一个点则改为true，不需要在画线
                            isFirstDraw = true;
                        }
                        markerList.get(markerList.size() - 1).remove();
                        markerList.remove(markerList.size() - 1);
                        // 避免界面没有点，按撤销按钮导致异常退出
                        if (latLngs.size() > 0) {
                            latLngs.remove(latLngs.size() - 1);
                        }
                    }
                }
                // Redraws the polyline from whatever points remain and removes any polygon; with
                // no points left, the polyline has nothing to show.
                drawLine();
                break;
            // isSatelliteMap tracks the type currently set on aMap, so each press flips between
            // satellite and normal.
            case R.id.iv_mapChange:
                //切换地图
                if (isSatelliteMap) {
                    //切换为普通地图（.MAP_TYPE_NORMAL（普通地图类型));
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    isSatelliteMap = false;
                } else {
                    //切换为卫星地图（.MAP_TYPE_SATELLITE（卫星地图类型））
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    isSatelliteMap = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * True until the first point of an outline is placed; while it is true, a tap gets the big
     * marker icon and the title 0.
     */
    private boolean isFirstDraw = true;

    @Override
    public void onMapClick(LatLng latLng) {
        // Taps that arrive before initData has set aMap are ignored.
        if (aMap == null) {
            return;
        }
        // Once the outline is closed, taps add no points until undo or delete reopens it.
        if (isFinishDraw) {
            return;
        }
        Marker marker;
        if (isFirstDraw) {
            // A first tap clears any leftover points, so the outline starts from this point alone.
            latLngs.clear();
            latLngs.add(latLng);
            //第一次绘制
            marker = drawBigCircle(latLng, 0);
        } else {
            //使得集合中加入一个新的点
            drawLine(latLng.latitude, latLng.longitude);
            // drawLine has already appended the point. Every later marker gets title 1, so only
            // the first marker can close the outline.
            marker = drawBigCircle(latLng, 1);
        }
        markerList.add(marker);
        // Cleared only after drawBigCircle has run, because drawBigCircle reads isFirstDraw to
        // choose the icon.
        isFirstDraw = false;
    }

    /**
     * 判断绘制完成就绘制面
     */
    private boolean isFinishDraw = false;

    @Override
    public boolean onMarkerClick(Marker marker) {
        // 点击第一个点（标题为0）时闭合为面
        String title = marker.getTitle();
        // Titles come from drawBigCircle as 0 or 1, and a marker without a title is ignored.
        // Returning true marks every marker click as handled.
        if (TextUtils.isEmpty(title)) return true;
        int markerIndex = Integer.valueOf(title);
        if (markerIndex == 0) {
            // An area needs at least three points; with fewer, a tap on the first marker does
            // nothing.
            if (latLngs.size() < 3) {
                return true;
            }
            isFinishDraw = true;
            drawPolygon();
        }
        return true;
    }


    /**
     * Adds a marker centred on the point, with index as its title. The large white icon is used
     * only while isFirstDraw is still true, and the small one otherwise.
     */
    private Marker drawBigCircle(LatLng latLng, int index) {
        //添加一个点
        Marker marker = null;
        if (isFirstDraw) {
            marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .title(String.valueOf(index))
                    .icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout
                            .map_draw_marker_big_white, null))));

        } else {
            marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(String.valueOf(index))
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout
                            .map_draw_marker_small_white, null))));
        }
        return marker;
    }

    /**
     * Markers in tap order, kept parallel to latLngs so that undo can remove the newest marker and
     * its point together.
     */
    private ArrayList<Marker> markerList = new ArrayList<>();

    /**
     * Appends the point to latLngs, removes the current polyline and any polygon, then adds one
     * polyline through every point, so at most one line is on the map.
     */
    private void drawLine(double lat, double lon) {
        if (polyline != null) {
            polyline.remove();
        }
        if (polygon != null) {
            polygon.remove();
        }
        latLngs.add(new LatLng(lat, lon));
        polyline = aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(7).color(Color.argb
                        (255, 0, 255, 64)));
    }

    //绘制路线
    private void drawLine() {
        // Same redraw as the two-argument drawLine, but it adds no point; it is used after undo.
        if (polyline != null) {
            polyline.remove();
        }
        if (polygon != null) {
            polygon.remove();
        }
        polyline = aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(7).color(Color.argb
                        (255, 0, 255, 64)));
    }

    /**
     * The current line and area overlays; each is removed before a new one is added.
     */
    private Polyline polyline;
    private Polygon polygon;

    /**
     * Replaces the line with a polygon over all points in tap order. If DrawMapUtil.checkDraw
     * returns true, the shape is filled with half_red, isFinishDraw is set back to false so taps
     * can continue, and the user is asked to redraw. Otherwise it gets the black60 fill and the
     * outline stays closed.
     */
    private void drawPolygon() {
        if (polyline != null) {
            polyline.remove();
        }
        if (polygon != null) {
            polygon.remove();
        }
        PolygonOptions options = new PolygonOptions();
        for (int i = 0; i < latLngs.size(); i++) {
            options.add(latLngs.get(i));
        }
        //判断绘制地图的面积是否合理
        boolean isInvalidDraw = DrawMapUtil.checkDraw(latLngs, aMap);
        if (isInvalidDraw) {
            options.strokeWidth(2)
                    .strokeColor(getResources().getColor(R.color.white))
                    .fillColor(getResources().getColor(R.color.half_red));
            isFinishDraw = false;
            ToastUtils.showToast(context, "请重新绘制地图");
        } else {
            options.strokeWidth(2)
                    .strokeColor(getResources().getColor(R.color.white))
                    .fillColor(getResources().getColor(R.color.black60));
        }
        options.zIndex(100);
        polygon = aMap.addPolygon(options);
    }
}
