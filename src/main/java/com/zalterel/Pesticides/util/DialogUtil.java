/*
 * Builds the wait dialog's view in code, with no layout resource: a centred, padded column of
 * spinner and text on translucent black.
 */
package com.zalterel.Pesticides.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Wait dialogs shown while a request runs. */
public class DialogUtil {

    /** Shows and returns a small "loading" dialog with a spinner; the caller dismisses it. */
    public static Dialog showWaitDialog(Context context) {
        // Showing a Dialog needs an Activity context; an application context fails on show.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        // About 80% opaque black behind the spinner.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // The window's own background is cleared so only the rounded-free black panel shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Taps outside do not close it, but the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
