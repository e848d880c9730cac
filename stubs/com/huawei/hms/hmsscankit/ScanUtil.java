// Stand-in for Huawei scan kit's ScanUtil. There is no camera to scan with: the code in front of the
// camera is whatever the run set with setScanResult. startScan answers the activity's
// onActivityResult on the main thread, with RESULT_OK and an HmsScan in the "SCAN_RESULT" extra, or
// with RESULT_CANCELED when no code has been set.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.lang.reflect.Method;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    private static volatile String scanResult;

    /** The code the camera sees from now on; null means the user backs out of scanning. */
    public static void setScanResult(String code) {
        scanResult = code;
    }

    public static int startScan(final Activity activity, final int requestCode, HmsScanAnalyzerOptions options) {
        final String code = scanResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = code == null ? null : new Intent().putExtra(RESULT, new HmsScan(code));
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                    throw new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot deliver the scan result", e);
                }
            }
        });
        return 0;
    }
}
