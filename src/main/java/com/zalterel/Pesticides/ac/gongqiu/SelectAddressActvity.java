/*
 * Shows a map so the user can pick an address. The address comes from the map centre, from a place
 * found by search, or from a chosen city. initData wires the views, and setUpMap starts
 * high-accuracy location; the first successful fix zooms to 17, centres the camera there and stops
 * locating. Each finished camera move reverse-geocodes the centre on a worker thread in
 * getLocationMsg and posts the RegeocodeAddress to mHandler. doHandlerMessage then stores it in
 * mCurAddress and fills title and detail. A place picked in SearchAddressActivity (request 1) sets
 * mSkipNextGeocode and mChosenTitle/mChosenDetail so its own text overrides geocoded text. OK
 * returns mCurAddress plus the marker's coordinates.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalterel.Pesticides.Bean.LocationList;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.ChooseCityLocationActivity;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.DrawableCenterTextView;
import com.zalterel.Pesticides.widget.common.HeadLayout;

public class SelectAddressActvity extends BaseActivity implements LocationSource {

    private static final String TAG = "ExchangeGoodsBean";
    private MapView map;
    private AMap aMap;
    /**
     * Only the first successful fix moves the camera and stops the location client; later fixes
     * only update city and geocode.
     */
    private boolean isFirstLoc = true;//是否是第一次定位
    public AMapLocationClient mLocationClient = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    private double lat;
    private double lon;
    private TextView detail;
    private TextView title;
    private DrawableCenterTextView searchlayout;
    private TextView tv_city;
    Marker screenMarker = null;
    /**
     * Search city passed to SearchAddressActivity until a location fix or a city choice replaces
     * it.
     */
    String city = "江门";
    /**
     * False until the first finished camera move, which creates the single centre marker.
     */
    boolean isCreateMarker;
    // Set while the camera moves to a place picked in search; that place's title and address are kept.
    boolean mSkipNextGeocode;
    /**
     * Non-null means a searched place is active; doHandlerMessage then shows and stores this text
     * instead of the geocoded text. It is cleared by any camera move that geocodes.
     */
    String mChosenTitle;
    String mChosenDetail;
    /**
     * Latest reverse-geocode result and the object OK returns. It is null until the first message
     * arrives, and null again if a geocode returns null.
     */
    RegeocodeAddress mCurAddress;
    Button mOk;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }

    };

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // what 0 is the only message getLocationMsg sends.
        if (msg.what == 0) {
            mCurAddress = (RegeocodeAddress) msg.obj;
            Log.i("ExchangeGoodsBean1", "getLocationMsg1_mCurAddress:" + (mCurAddress == null ? null : mCurAddress.getFormatAddress()));
            // When a searched place is active, the geocoded object is overwritten with the picked
            // title and snippet. For example, picking a shop sets neighborhood to its title and
            // formatAddress to its snippet, so OK returns the shop's text rather than the nearest
            // geocoded address.
            if (mCurAddress != null && mChosenTitle != null) {
                mCurAddress.setNeighborhood(mChosenTitle);
                mCurAddress.setFormatAddress(mChosenDetail);
                title.setText(mChosenTitle);
                detail.setText(mChosenDetail);
            } else if (mCurAddress != null) {
                // build is "", so a missing building name shows an empty title.
                title.setText(mCurAddress.getBuilding() == null ? build : mCurAddress.getBuilding());
                detail.setText(mCurAddress.getFormatAddress() == null ? "" : mCurAddress.getFormatAddress());
            }
        }
    }

    Bundle savedInstanceState;
    private HeadLayout headview;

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
        map.onDestroy();
        // mLocationClient is created in initData, so this cleanup depends on initData having run.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void initData() {
        detail = (TextView) findViewById(R.id.detail);
        title = (TextView) findViewById(R.id.title);
        map = (MapView) findViewById(R.id.map);
        tv_city = (TextView) findViewById(R.id.tv_city);
        searchlayout = (DrawableCenterTextView) findViewById(R.id.search_layout);
        searchlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toSearchAddress = new Intent(SelectAddressActvity.this, SearchAddressActivity.class);
                // The current city limits the keyword search; the result comes back under request
                // code 1.
                toSearchAddress.putExtra("data", city);
                startActivityForResult(toSearchAddress, 1);
            }
        });
        headview = (HeadLayout) findViewById(R.id.head_view);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        map.onCreate(savedInstanceState);
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectAddressActvity.this, ChooseCityLocationActivity.class);
                intent.putExtra("interpage", "selectaddress");
                // The result is handled only when the returned result code is also 5, and it
                // carries a LocationList.LocBean under "address".
                startActivityForResult(intent, 5);
            }
        });
        mOk = (Button) findViewById(R.id.ok);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK needs a non-empty formatted address and the centre marker. The marker exists
                // only after the first finished camera move, so before that the toast asks the
                // user to wait for a fix.
                if (mCurAddress != null && mCurAddress.getFormatAddress() != null
                        && mCurAddress.getFormatAddress().length() > 0
                        && screenMarker != null) {
                    getIntent().putExtra("data", mCurAddress);
                    getIntent().putExtra("lat", screenMarker.getPosition().latitude);
                    getIntent().putExtra("lng", screenMarker.getPosition().longitude);
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "等待定位成功");
                }
            }
        });
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // The camera listener below drives all geocoding after user pans, so it is registered
        // before location starts moving the camera.
        aMap = map.getMap();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.i("ExchangeGoodsBean1", "onCameraChangeFinish");
                // Every finished camera move geocodes the new centre, except the move to a place
                // picked in search. The centre marker is created
                // only on the first finished move, guarded by isCreateMarker.
                if (mSkipNextGeocode) {
                    mSkipNextGeocode = false;
                } else {
                    // A normal pan drops the searched place, so the geocoded text shows again.
                    mChosenTitle = null;
                    getLocationMsg(cameraPosition.target);
                }
                if (!isCreateMarker) {
                    isCreateMarker = true;
                    addMarkerInScreenCenter();
                }

            }
        });
        setUpMap();
    }

    String build = "";

    /**
     * getFromLocation blocks, so it runs on a new thread, and the result goes through mHandler to
     * the UI thread. If it throws, nothing is posted and the previous address and text stay. A
     * null result is posted and clears mCurAddress.
     */
    private void getLocationMsg(final LatLng latLng) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeAddress address = null;
                Log.i("ExchangeGoodsBean1", "getLocationMsg1");
                Log.i("ExchangeGoodsBean1", "getLocationMsg2");
                GeocodeSearch search = new GeocodeSearch(SelectAddressActvity.this);
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                // Looks up the address within a 1000 radius of the point using AMap coordinates.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP);
                try {
                    address = search.getFromLocation(query);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    msg.obj = address;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Must run after mLocationClient is created and given its listener in initData. Mock locations
     * are disabled, and address data is requested with each fix.
     */
    private void setUpMap() {
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // Kept so initData can pass it to map.onCreate.
        this.savedInstanceState = savedInstanceState;
        return R.layout.activity_select_address_actvity;
    }


    //屏幕中心marker
    private void addMarkerInScreenCenter() {
        // Uses the camera target at the time of the first finished move, so the marker starts
        // exactly on the map centre.
        LatLng screenPosition = aMap.getCameraPosition().target;
        //设置Marker在屏幕上,不随地图动而动
        Point markerPoint = aMap.getProjection().toScreenLocation(screenPosition);
        //在屏幕中心添加一个Marker
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        screenMarker.setPosition(screenPosition);
        if (screenMarker.getPosition() != null) {
            Log.i("ExchangeGoodsBean1", "longitude:" + screenMarker.getPosition().longitude + ",latitude" + screenMarker.getPosition().latitude + ",isRemoved:" + screenMarker.isRemoved() + ",isVisible:" + screenMarker.isVisible() + ",isInfoWindowShown:" + screenMarker.isInfoWindowShown() + ",isDraggable:" + screenMarker.isDraggable());
        }
        try {
            // If pinning to pixels throws, the error is printed and the marker stays at the
            // geographic position set above.
            screenMarker.setPositionByPixels(markerPoint.x, markerPoint.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //定位监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 is the only case handled; failed fixes change nothing.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    city = aMapLocation.getCity();//城市信息
                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();
                    //经纬度
                    LatLng latlon = new LatLng(lat, lon);
                    // Each successful fix is geocoded, and not only the first one.
                    getLocationMsg(latlon);
                    if (isFirstLoc) {
                        //取消定位
                        mLocationClient.stopLocation();
                        // Zooms before centring, so the view ends at zoom 17 on the fix.
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));

                        isFirstLoc = false;
                        Log.i("ExchangeGoodsBean1", "build:" + aMapLocation.getBuildingId() + ",Address:" + aMapLocation.getAddress() + ",lat : " + lat + " ,lon : " + lon);
                    }

                    // The city label follows each successful fix, overwriting a city picked
                    // earlier if a later fix arrives.
                    tv_city.setText(city);
                }
            }
        }
    };

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Stored only; the map's own location layer is not fed from the client in this code.
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mLocationListener = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location is stopped so a later fix cannot pull the camera away from the picked place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mLocationClient.stopLocation();
            // A missing extra yields 0, which would move the camera to 0,0.
            double lat = data.getDoubleExtra("lat", 0);
            double lng = data.getDoubleExtra("lng", 0);
            // Set before moveCamera so the resulting onCameraChangeFinish skips geocoding and
            // keeps the picked text.
            mSkipNextGeocode = true;
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
            detail.setText(data.getStringExtra("address"));
            title.setText(data.getStringExtra("title"));
            // Read back from the TextViews, so a missing "title" or "address" extra becomes an
            // empty string rather than null.
            mChosenTitle = title.getText().toString();
            mChosenDetail = detail.getText().toString();
            // When no geocode has finished yet, one runs on a worker thread.
            // The chosen POI's title and snippet then overwrite the address that OK returns.
            if (mCurAddress == null) {
                getLocationMsg(new LatLng(lat, lng));
            }
            // This check runs right after the asynchronous geocode is started, so when mCurAddress
            // was null it is still null here. The picked text is applied later by doHandlerMessage
            // through mChosenTitle.
            if (mCurAddress != null) {
                mCurAddress.setNeighborhood(title.getText().toString());
                mCurAddress.setFormatAddress(detail.getText().toString());
            }

        } else if (requestCode == 5 && resultCode == 5) {
            if (data != null) {
                LocationList.LocBean address = (LocationList.LocBean) data.getSerializableExtra("address");
                mLocationClient.stopLocation();
                // Lat and lng arrive as strings and are parsed; a non-numeric value throws
                // NumberFormatException here.
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new
                        LatLng(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLng()))));
                // The short name becomes the city for later searches and the label.
                city = address.getShortname();
                tv_city.setText(city);
            }
        }
    }
}
