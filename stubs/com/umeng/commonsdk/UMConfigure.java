// Stand-in for Umeng's analytics set-up (com.umeng.umsdk:common): the served AAR fails bytecode
// verification under Robolectric, and analytics reports to Umeng's servers, which are not had here.
// Initialising it does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
