/*
 * Draws a two-state switch itself rather than from a drawable: onMeasure asks for 48 by 28 dp, and
 * onDraw paints a pill-shaped track in the ON or OFF color with a white circle at the matching
 * end. A tap goes through CompoundButton's toggle, which calls setChecked, and the override there
 * invalidates so the next onDraw shows the new state.
 */
package com.zalterel.Pesticides.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it and the checked
 * state is reported through CompoundButton's OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private static final int ON = Color.parseColor("#43A047");
    private static final int OFF = Color.parseColor("#DDDDDD");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 48 by 28 dp wish unless the parent's spec forces another size; at
        // density 2 that is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec),
                resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is always twice as wide as high and fits both ways: for a 96x56 view, h =
        // min(56, 48) = 48, w = 96, left 0, top 4.
        float h = Math.min(getHeight(), getWidth() / 2f);
        float w = h * 2 - 0f;
        float left = (getWidth() - w) / 2f, top = (getHeight() - h) / 2f;
        mTrack.set(left, top, left + w, top + h);
        mPaint.setColor(isChecked() ? ON : OFF);
        canvas.drawRoundRect(mTrack, h / 2, h / 2, mPaint);
        // With h = 48 the thumb radius is 24 - 4 = 20, leaving a gap of h/12 inside the track; its
        // center sits h/2 in from the chosen end.
        float r = h / 2 - h / 12;
        float cx = isChecked() ? mTrack.right - h / 2 : mTrack.left + h / 2;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mTrack.centerY(), r, mPaint);
    }
}
