package com.zalterel.Pesticides.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /** The installed package's version name, as the server's "version" field; "" if unknown. */
    public static String packageName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
