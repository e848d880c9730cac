package com.zalterel.Pesticides.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The second request timeout of a screen, for a refresh layout and a wait dialog; it works as
 * {@link MyHandler}, so a screen can time two requests apart.
 */
public class MyHandler1 extends MyHandler {

    public void getInstence(MyHandler1 handler, Context context, String tag, View refreshLayout, Dialog dialog) {
        getInstence(handler, context, tag, null, refreshLayout, dialog);
    }
}
