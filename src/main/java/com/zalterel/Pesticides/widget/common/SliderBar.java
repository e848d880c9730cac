/*
 * Draws 27 labels in equal slices of the view's height and maps a touch's y position to one of
 * them. onTouchEvent and onDraw share the touched index. When it changes, that label turns green
 * and the listener is called once; lifting or cancelling clears the highlight without a call.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index bar. Touching or sliding over it reports the letter under the finger each
 * time it changes.
 */
public class SliderBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangedListener mListener;
    /**
     * Index into LETTERS of the label under the finger, or -1 when nothing is touched.
     */
    private int mTouched = -1;

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String s);
    }

    public SliderBar(Context context) {
        this(context, null);
    }

    public SliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouched ? Color.parseColor("#43A047") : Color.parseColor("#666666"));
            // Shifting by half of (descent + ascent) centres the text vertically in its slice
            // instead of resting it on the slice's middle line.
            float baseline = cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouched = -1;
            invalidate();
            return true;
        }
        // Example: a height of 540 gives 20 px slices; y = 45 yields 2.25, so index 2, "C".
        // Touches above or below the view clamp to the first or last label.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != mTouched) {
            mTouched = index;
            invalidate();
            if (mListener != null) {
                mListener.onTouchLetterChanged(LETTERS[index]);
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the move events coming to this view.
        return true;
    }
}
