package com.zalterel.Pesticides.util;

import android.util.Log;

/** Info logging that can be switched off for release builds. */
public class LogUtil {
    public static boolean isDebug = true;

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
