// Stand-in for the JPush client: there is no push service here, so the device never registers and
// its registration id stays empty.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;
    private static int latestNotificationNumber;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) Log.d("JPush", "init: no push service, the device stays unregistered");
    }

    /** Push notifications kept in the tray at once; nothing is pushed, so none are shown. */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    /** The id the push server gave this device: empty until registration, which never happens here. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Names this device by the alias for pushes; with no push service it is only kept until deleted. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        if (debugMode) Log.d("JPush", "setAlias #" + sequence + ": " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        if (debugMode) Log.d("JPush", "deleteAlias #" + sequence);
    }
}
