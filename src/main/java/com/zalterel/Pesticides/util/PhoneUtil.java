/*
 * Phone helpers: one opens the system dialer with a number already filled in, the other checks
 * that a string is an 11-digit mobile number starting with 1.
 */
package com.zalterel.Pesticides.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhoneUtil {

    public static void showDialogPhone(Context context, String text) {

        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text));
        // NEW_TASK lets a non-Activity context start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isMobileNO(String relPhoneNum) {
        if (TextUtils.isEmpty(relPhoneNum)) {
            return false;
        }
        // The whole string must match: '1' followed by exactly ten digits, so "10000000000"
        // passes, while ten digits, a leading '+' or spaces fail.
        String pattern = "[1]\\d{10}";

        if (relPhoneNum.matches(pattern)) {
            return true;
        }

        return false;
    }
}
