/*
 * Hosts the view from onCreateView, created once in onCreate, in a window pinned to the bottom of
 * the screen at full width. Each onStart calls setUiBeforShow and then slides the content up from
 * half the screen height. animateView, if given, scales to 90% at the same time and returns to
 * full size in dismiss. Subclasses should therefore refresh per-show state in setUiBeforShow
 * rather than in onCreateView.
 */
package com.zalterel.Pesticides.widget.dialog.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.zalterel.Pesticides.R;

/**
 * Bottom sheet: the subclass's onCreateView content fills the screen width at the bottom and
 * slides up when shown. setUiBeforShow runs before every showing. An animateView, when given, is
 * shrunk a little behind the sheet while it is open.
 */
public abstract class BottomBaseDialog<T> extends Dialog {
    protected Context mContext;
    private final View mAnimateView;
    private View mContent;

    public BottomBaseDialog(Context context, View animateView) {
        super(context, R.style.MyDialogStyle2);
        mContext = context;
        mAnimateView = animateView;
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = onCreateView();
        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        // Layout params that the subclass set on the view are kept; otherwise the view fills the
        // width and wraps its height.
        setContentView(mContent, lp != null ? lp : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        // The starting offset is half the screen height in pixels, e.g. 960 px on a screen 1920 px
        // tall.
        float from = getContext().getResources().getDisplayMetrics().heightPixels / 2f;
        mContent.setTranslationY(from);
        mContent.animate().translationY(0).setDuration(250)
                .setInterpolator(new DecelerateInterpolator()).start();
        if (mAnimateView != null) {
            mAnimateView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        }
    }

    @Override
    public void dismiss() {
        // The sheet itself closes without an animation; only the view behind it is scaled back.
        if (mAnimateView != null) {
            mAnimateView.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        }
        super.dismiss();
    }
}
