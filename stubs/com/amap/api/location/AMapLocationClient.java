// Stand-in for the AMap location SDK's AMapLocationClient. The device's position is whatever the
// run set with setDeviceLocation; once started, the client reports it (or an error while there is
// none) on the main thread, every two seconds until stopped, or once for the SignIn purpose.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final long INTERVAL = 2000;
    private static volatile AMapLocation deviceLocation;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix = deviceLocation;
            if (fix == null) {
                fix = new AMapLocation("lbs");
                fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            }
            if (listener != null) listener.onLocationChanged(fix);
            if (option.purpose != AMapLocationClientOption.AMapLocationPurpose.SignIn) main.postDelayed(this, INTERVAL);
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** Where the device is from now on; null means no fix can be had. */
    public static void setDeviceLocation(AMapLocation location) {
        deviceLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stopLocation() {
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
