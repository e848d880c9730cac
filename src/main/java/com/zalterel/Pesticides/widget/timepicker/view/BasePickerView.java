/*
 * Builds, in the constructor, a white vertical root inside a Dialog pinned to the bottom of the
 * window at full width: first the title bar, then an empty horizontal row that subclasses fill by
 * calling addWheel from their own constructors. With options.layoutRes set, the caller's layout
 * replaces the default bar and no confirm handler is installed here, so returnData runs only if
 * the caller's own code calls it. mClickView holds the view that stands for confirm and is passed
 * to the select listeners.
 */
package com.zalterel.Pesticides.widget.timepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.widget.WheelView;
import com.zalterel.Pesticides.widget.timepicker.configure.PickerOptions;

/**
 * Bottom sheet shared by the pickers: a title bar (the caller's custom layout, or cancel / title /
 * confirm) above a row of wheels. Confirm in the default bar calls returnData and closes.
 */
abstract class BasePickerView {
    protected final PickerOptions mOptions;
    protected View mClickView;
    private final LinearLayout mWheels;
    private final Dialog mDialog;
    private TextView mTitle;
    private boolean mKeyBackCancelable = true;

    BasePickerView(PickerOptions options) {
        mOptions = options;
        Context context = options.context;
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (options.layoutRes != 0) {
            // Inflating with root as parent but not attached gives the custom layout root's
            // LayoutParams; it is then added by hand.
            mClickView = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            root.addView(mClickView);
            if (options.customListener != null) {
                options.customListener.customLayout(mClickView);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView cancel = barText(context, "取消", d);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mTitle = barText(context, "", d);
            mTitle.setGravity(Gravity.CENTER);
            TextView ok = barText(context, "确定", d);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData runs before dismiss so the listener receives the wheels' values
                    // before the dialog closes.
                    returnData();
                    dismiss();
                }
            });
            mClickView = ok;
            bar.addView(cancel);
            // Width 0 with weight 1 gives the title all the space between the cancel and confirm
            // texts.
            bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(ok);
            root.addView(bar);
        }
        mWheels = new LinearLayout(context);
        root.addView(mWheels);
        mDialog = new Dialog(context, R.style.MyDialogStyle2);
        mDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView barText(Context context, String text, float d) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#43A047"));
        // Padding is given in dp and turned into pixels with the density; at density 3 it is 48 px
        // across and 36 px vertically.
        tv.setPadding((int) (16 * d), (int) (12 * d), (int) (16 * d), (int) (12 * d));
        return tv;
    }

    /**
     * Each call appends a wheel with an equal share of the width (width 0, weight 1), so wheels
     * appear left to right in call order.
     */
    protected WheelView addWheel() {
        WheelView wheel = new WheelView(mOptions.context);
        wheel.setOffset(2);
        wheel.setDividerColor(mOptions.dividerColor);
        wheel.setTextSize(mOptions.textSizeContent);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Reports the wheels' current choice to the listener. */
    public abstract void returnData();

    public void setTitleText(String title) {
        // With a custom layout mTitle is never created, so the title text is dropped.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        mKeyBackCancelable = cancelable;
    }

    public void show() {
        // Both cancel settings are applied here, so changes to options.cancelable or
        // setKeyBackCancelable take effect only at a later show.
        mDialog.setCanceledOnTouchOutside(mOptions.cancelable);
        mDialog.setCancelable(mKeyBackCancelable);
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
