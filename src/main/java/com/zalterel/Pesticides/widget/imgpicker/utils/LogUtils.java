package com.zalterel.Pesticides.widget.imgpicker.utils;

import android.util.Log;

/** Logging of the image picker and of the screens that read its results. */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
