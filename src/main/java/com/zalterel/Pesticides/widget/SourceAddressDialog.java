/*
 * A bottom dialog for picking an area. It takes the device location and, at the same time, loads a
 * top-level area list from the "user/getarealist" service. Both network calls run on worker
 * threads and post their results to mHandler, which updates the views. Message 2000 carries the
 * city found for the location and shows it in tv_loc; message 20000 carries an area list that is
 * bound to recy_source. Tapping a level-1 entry reloads the list with that entry's id as pid, and
 * tapping a level-2 entry checks it. Every choice reaches OnResultListener as a plain name string.
 */
package com.zalterel.Pesticides.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.zalterel.Pesticides.Bean.Latilongti2city;
import com.zalterel.Pesticides.Bean.LocationList;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.json.JSONObject;

public class SourceAddressDialog extends BottomBaseDialog<SourceAddressDialog> {

    LayoutInflater inflater;
    private BaseActivity context;
    OnResultListener mOnResultListener;
    View view;
    RecyclerView recy_source;
    TextView tv_loc, tv_chooese;
    /**
     * Holds the last reverse lookup that had a city; it is set only in case 2000 and read when
     * rela_location is tapped.
     */
    Latilongti2city location;
    RelativeLayout rela_location;
    /**
     * The level-2 entry picked from the list; it is set to null when the located city is chosen
     * instead.
     */
    LocationList.LocationBean.JsonResultBean.ListBean selectcity;

    /**
     * True when the last choice was the located city, false after a level-2 list pick.
     */
    boolean isSelectLoc;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the dialog, so the
     * worker threads below touch views only through this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2000://成功反编译地址
                    Latilongti2city result = (Latilongti2city) msg.obj;
                    // A failed or partial lookup is ignored, so tv_loc stays hidden and
                    // rela_location keeps whatever listener it had.
                    if (result == null || result.getJsonResult() == null || result.getJsonResult().getCity() == null) {
                        break;
                    }
                    location = result;
                    tv_loc.setText(location.getJsonResult().getCity().getName());
                    tv_loc.setVisibility(View.VISIBLE);
                    // rela_location does nothing until the first usable city arrives, and each
                    // later result replaces the listener.
                    rela_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isSelectLoc = true;
                            //之前的跳转过来的上一级选择了，所以清空全部选择
                            if (loc != null && loc.getCode() == 0 && loc.getJsonResult().getCounts() > 0
                                    && loc.getJsonResult().getList().get(0).getLevel() == 2) {
                                for (int i = 0; i < loc.getJsonResult().getList().size(); i++) {
                                    loc.getJsonResult().getList().get(i).setCheck(false);
                                }
                                if (sourceAdapter != null) {
                                    sourceAdapter.notifyDataSetChanged();
                                }
                            }
                            selectcity = null;
                            // Reports the located city's name rather than any list entry.
                            mOnResultListener.onSelect(location.getJsonResult().getCity().getName());
                        }
                    });
                    break;
                case 20000:
                    // The newest list replaces the old one; the rela_location handler and the
                    // adapter's click code both read this field.
                    loc = (LocationList.LocationBean) msg.obj;
                    // An empty list makes get(0) throw; the exception is swallowed, tv_chooese
                    // keeps its earlier state, and the empty list is still bound below.
                    try {
                        if (loc.getJsonResult().getList().get(0).getLevel() == 2) {
                            tv_chooese.setVisibility(View.VISIBLE);
                            tv_chooese.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Goes back to the top-level list, which uses pid 0.
                                    getCityList(0);
                                }
                            });
                        } else {
                            tv_chooese.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    recy_source.setLayoutManager(new LinearLayoutManager(context));
                    // A new adapter is built for every list. The field keeps it so the
                    // rela_location handler can refresh the highlight.
                    sourceAdapter = new CommonAdapter<LocationList.LocationBean.JsonResultBean.ListBean>(context,
                            R.layout.item_gongqiu_loc_layout, loc.getJsonResult().getList()) {
                        @Override
                        protected void convert(ViewHolder holder, LocationList.LocationBean.JsonResultBean.ListBean listBean, int position) {
                            holder.setText(R.id.tv_name, listBean.getName());
                            // Only a checked level-2 entry gets the primary color; every other row
                            // is black, so a rebind clears stale colors.
                            if (listBean.getLevel() == 2 && listBean.isCheck()) {
                                holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.colorPrimary));
                            } else {
                                holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.black));
                            }
                            holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Level 1 drills down. A tap on an entry of any other level
                                    // besides 1 and 2 does nothing.
                                    if (listBean.getLevel() == 1) {
                                        getCityList(listBean.getId());
                                    } else if (listBean.getLevel() == 2) {
                                        // Single selection by id. For example, with ids 5, 6 and
                                        // 7, tapping 6 checks only 6 and unchecks 5 and 7.
                                        for (int i = 0; i < loc.getJsonResult().getList().size(); i++) {
                                            if (loc.getJsonResult().getList().get(i).getId() == listBean.getId()) {
                                                loc.getJsonResult().getList().get(i).setCheck(true);

                                            } else {
                                                loc.getJsonResult().getList().get(i).setCheck(false);
                                            }
                                        }
                                        // The listener hears of the pick before the rows are
                                        // redrawn.
                                        mOnResultListener.onSelect(listBean.getName());
                                        notifyDataSetChanged();
                                        isSelectLoc = false;
                                        selectcity = listBean;
                                    }
                                }
                            });
                        }
                    };
                    recy_source.setAdapter(sourceAdapter);
                    break;
            }
        }
    };

    public interface OnResultListener {
        void onSelect(String value);
    }

    /**
     * Only stores its inputs; the views and requests start in onCreateView.
     */
    public SourceAddressDialog(BaseActivity context, OnResultListener onResultListener) {
        super(context, null);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mOnResultListener = onResultListener;
    }

    @Override
    public View onCreateView() {
        view = inflater.inflate(R.layout.sourcegood_layout, null, false);
        // Full width and half the screen height.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenHeight(context) / 2));
        recy_source = (RecyclerView) view.findViewById(R.id.recy_source);
        tv_loc = (TextView) view.findViewById(R.id.tv_loc);
        view.findViewById(R.id.tv_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fixed string straight to the listener and leaves selectcity and
                // isSelectLoc untouched.
                mOnResultListener.onSelect("全国");
            }
        });
        rela_location = (RelativeLayout) view.findViewById(R.id.rela_location);
        tv_chooese = (TextView) view.findViewById(R.id.tv_chooese);
        // The location and the area list load in parallel, so messages 2000 and 20000 can arrive
        // in either order.
        getLocation();
        getCityList(0);
        return view;
    }

    /**
     * Posts {"data":{"storeId":App.areaId,"pid":pid,"type":0}} on a new thread and hands the
     * parsed list to mHandler as message 20000.
     */
    public void getCityList(int pid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject objectin = new JSONObject();
                    objectin.put("storeId", App.areaId);
                    objectin.put("pid", pid);
                    objectin.put("type", 0);
                    objectin.put("storeId", App.areaId);
                    object.put("data", objectin);
                    String resul = ServiceCore.doAppRequest("user/getarealist", object.toString());
                    LocationList.LocationBean locationBean = JSON.parseObject(resul, LocationList.LocationBean.class);
                    // A reply whose code is not 0 posts nothing, so the list on screen stays as it
                    // was.
                    if (locationBean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 20000;
                        msg.obj = locationBean;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed request or parse is logged and signalled as message 20002.
                    mHandler.sendEmptyMessage(20002);
                }
            }
        }).start();
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the location client only after onStop has released it; the view check ensures
        // onCreateView has already made the views that the result updates.
        if (mLocationClient == null && view != null) {
            getLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationClient != null) {
            // Stops the updates, destroys the client and clears the field, so the next onStart
            // knows it has to build a new one.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * If building the client throws, the error is only printed; mLocationClient may then stay
     * null, and onStart tries again.
     */
    private void getLocation() {
        try {
            mLocationClient = new AMapLocationClient(context);
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if (null != mLocationClient) {
                mLocationClient.setLocationOption(mLocationOption);
                //停止定位后，本地定位服务并不会被销毁
                mLocationClient.stopLocation();
                //开始定位
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    LocationList.LocationBean loc;

    public AMapLocationClient mLocationClient = null;
    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null fix is skipped. Each non-null fix starts its own reverse lookup thread.
            if (null != location) {

                LogUtil.i("ExchangeGoodsBean", "City:" + location.getCity()
                        + ",Latitude:" + location.getLatitude()
                        + ",Longitude:" + location.getLongitude());

                queryCityByLatilong(location.getLatitude(), location.getLongitude());
            }
        }
    };

    CommonAdapter sourceAdapter;

    /**
     * 通过经纬度获取城市
     *
     * @param latitude
     * @param longitude
     */
    public void queryCityByLatilong(final double latitude, final double longitude) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject objectIn = new JSONObject();
                    objectIn.put("latitude", latitude);
                    objectIn.put("longitude", longitude);
                    object.put("data", objectIn);
                    String result = ServiceCore.doAppRequest("user/getlocation", object.toString());
                    Log.i("ExchangeGoodsBean", "post:" + result + ",latitude:" + latitude + ",longitude:" + longitude);
                    Latilongti2city latilongti2city = new Gson().fromJson(result, Latilongti2city.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2000;
                    msg.obj = latilongti2city;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
