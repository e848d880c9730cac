package com.zalterel.Pesticides.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The request timeout of a screen. A screen calls getInstence with what its request shows (a list,
 * a refresh layout, a wait dialog), posts a {@link MyRunnable} before its worker starts, and removes
 * that runnable once the server answers. If the answer does not come within {@code time} seconds,
 * the wait dialog is dismissed, the views are enabled again and the user is told.
 */
public class MyHandler extends Handler {
    Handler handler;
    Context context;
    String tag;
    View rec;
    View refreshLayout;
    Dialog dialog;

    public MyHandler() {
        super(Looper.getMainLooper());
    }

    public void getInstence(MyHandler handler, Context context, String tag, View rec, View refreshLayout,
                            Dialog dialog) {
        this.handler = handler;
        this.context = context;
        this.tag = tag;
        this.rec = rec;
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
                (handler != null ? handler : MyHandler.this).postDelayed(this, 1000);
                return;
            }
            onTimeout(context, tag, dialog, rec, refreshLayout);
        }
    }

    static void onTimeout(Context context, String tag, Dialog dialog, View... views) {
        LogUtil.i(tag, "request timed out");
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (View view : views) {
            if (view != null) {
                view.setEnabled(true);
            }
        }
        if (ContextExit.isValidContext(context)) {
            ToastUtils.showToast(context, "网络请求超时，请稍后重试");
        }
    }
}
