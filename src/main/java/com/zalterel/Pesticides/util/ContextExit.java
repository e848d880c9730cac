/*
 * Walks a context's wrapper chain down to an Activity; contexts with no Activity underneath, such
 * as the Application, count as valid.
 */
package com.zalterel.Pesticides.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Tells whether a context may still show UI: false for null or a finishing/destroyed Activity. */
public class ContextExit {

    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        // The loop also stops at a null base or a wrapper wrapping itself, so it cannot spin
        // forever.
        while (!(base instanceof Activity) && base instanceof ContextWrapper
                && ((ContextWrapper) base).getBaseContext() != null
                && ((ContextWrapper) base).getBaseContext() != base) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
