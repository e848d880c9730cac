/*
 * Builds its panel in code in onCreate from the content text and button texts set beforehand
 * through the chained setters. Button i calls listener i from setOnBtnClickL. A listener that runs
 * does not close the dialog, so it must call dismiss itself. When an exit animation is set,
 * dismiss plays it and only then closes the window; onStart undoes what that animation left so the
 * panel appears again on the next show.
 */
package com.zalterel.Pesticides.widget.dialog.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.widget.dialog.animation.BounceEnter.BounceTopEnter;
import com.zalterel.Pesticides.widget.dialog.animation.SlideExit.SlideBottomExit;
import com.zalterel.Pesticides.widget.dialog.dialog.listener.OnBtnClickL;

/**
 * Centered message dialog with one to three buttons in a row. A button calls its OnBtnClickL, in
 * the order given to setOnBtnClickL; a button without a listener just closes the dialog. Optional
 * enter and exit animations play on the dialog's panel.
 */
public class MaterialDialog extends Dialog {
    private String mContent = "";
    /**
     * Default buttons when btnText is not called; the array order is the button order from left to
     * right.
     */
    private String[] mBtnTexts = {"取消", "确定"};
    /**
     * Index i belongs to button i; an empty array makes every button just dismiss.
     */
    private OnBtnClickL[] mListeners = new OnBtnClickL[0];
    private BounceTopEnter mShowAnim;
    private SlideBottomExit mDismissAnim;
    private LinearLayout mPanel;
    /**
     * Set while the exit animation runs, so repeated dismiss calls start it only once.
     */
    private boolean mDismissing;

    public MaterialDialog(Context context) {
        super(context, R.style.MyDialogStyle2);
    }

    public MaterialDialog content(String content) {
        mContent = content;
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        mBtnTexts = texts;
        return this;
    }

    public MaterialDialog showAnim(BounceTopEnter anim) {
        mShowAnim = anim;
        return this;
    }

    public MaterialDialog dismissAnim(SlideBottomExit anim) {
        mDismissAnim = anim;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        mListeners = listeners;
    }

    /**
     * Dialog calls onCreate once, on first show, so content and button texts set after that do not
     * change the panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float d = getContext().getResources().getDisplayMetrics().density;
        mPanel = new LinearLayout(getContext());
        mPanel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * d);
        mPanel.setBackground(bg);
        TextView content = new TextView(getContext());
        content.setText(mContent);
        content.setTextColor(Color.parseColor("#333333"));
        content.setTextSize(15);
        content.setPadding((int) (24 * d), (int) (24 * d), (int) (24 * d), (int) (16 * d));
        mPanel.addView(content);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        for (int i = 0; i < mBtnTexts.length; i++) {
            final int index = i;
            TextView btn = new TextView(getContext());
            btn.setText(mBtnTexts[i]);
            btn.setTextColor(Color.parseColor("#43A047"));
            btn.setPadding((int) (16 * d), (int) (12 * d), (int) (16 * d), (int) (12 * d));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buttons beyond the end of the listener array, or with a null entry, fall
                    // back to dismiss.
                    if (index < mListeners.length && mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(btn);
        }
        mPanel.addView(buttons);
        // The panel is fixed at 280 dp wide, converted to pixels by density.
        setContentView(mPanel, new LinearLayout.LayoutParams((int) (280 * d), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The exit animation leaves the panel moved down and transparent; resetting here lets a
        // dialog that is shown again appear, with or without a show animation.
        mDismissing = false;
        mPanel.setTranslationY(0);
        mPanel.setAlpha(1f);
        if (mShowAnim != null) {
            mShowAnim.start(mPanel);
        }
    }

    @Override
    public void dismiss() {
        // Without an exit animation, before onCreate has built the panel, or when the dialog is
        // already hidden, the window closes at once.
        if (mDismissAnim == null || mPanel == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.start(mPanel, new Runnable() {
            @Override
            public void run() {
                // The outer class's super.dismiss is called from the end action, which skips this
                // override so the animation does not start again.
                MaterialDialog.super.dismiss();
            }
        });
    }
}
