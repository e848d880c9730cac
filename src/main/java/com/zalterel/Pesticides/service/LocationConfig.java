/*
 * Wraps one AMap location client that asks for address details with each fix and passes every fix,
 * unchanged, to the listener given at construction. A caller builds it once, then calls
 * startLocation whenever it wants a new fix.
 */
package com.zalterel.Pesticides.service;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/** One AMap location client that hands each fix (with its address) to a listener. */
public class LocationConfig {
    private AMapLocationClient client;
    private final OnLocationListener listener;

    public interface OnLocationListener {
        void onLocation(AMapLocation aMapLocation);
    }

    public LocationConfig(Context context, OnLocationListener onLocationListener) {
        listener = onLocationListener;
        try {
            client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (listener != null) {
                        listener.onLocation(aMapLocation);
                    }
                }
            });
        } catch (Exception e) {
            // If the client cannot be built, client stays null and startLocation does nothing.
            e.printStackTrace();
        }
    }

    /** Asks for a fix; the answer comes to the listener. */
    public void startLocation() {
        if (client != null) {
            // Stopping first means a request already running is restarted rather than left as it
            // is.
            client.stopLocation();
            client.startLocation();
        }
    }
}
