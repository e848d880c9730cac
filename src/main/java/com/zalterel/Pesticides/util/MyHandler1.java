package com.zalterel.Pesticides.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The second request timeout of a screen, for a refresh layout and a wait dialog; it works as
 * {@link MyHandler}, so a screen can time two requests apart.
 */
public class MyHandler1 extends Handler {
    Handler handler;
    Context context;
    String tag;
    View refreshLayout;
    Dialog dialog;

    public MyHandler1() {
        super(Looper.getMainLooper());
    }

    public void getInstence(MyHandler1 handler, Context context, String tag, View refreshLayout, Dialog dialog) {
        this.handler = handler;
        this.context = context;
        this.tag = tag;
        this.refreshLayout = refreshLayout;
        this.dialog = dialog;
    }

    /** Counts down once a second on the handler; at 0 the request counts as timed out. */
    public class MyRunnable implements Runnable {
        /** Seconds to wait for the answer. */
        public int time = 15;

        @Override
        public void run() {
            if (time > 0) {
                time--;
                (handler != null ? handler : MyHandler1.this).postDelayed(this, 1000);
                return;
            }
            MyHandler.onTimeout(context, tag, dialog, refreshLayout);
        }
    }
}
