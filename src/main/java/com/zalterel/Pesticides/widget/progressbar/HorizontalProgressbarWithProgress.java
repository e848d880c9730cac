/*
 * Replaces ProgressBar's drawing. The width between the paddings is split at the progress point
 * into a reached line, the "n%" label and an unreached line, all on the vertical centre. onMeasure
 * sizes the height to fit the tallest of the two lines and the text, and the constructor fixes the
 * range at 0 to 100 in determinate mode. Subclasses may change the protected sizes and colours,
 * but mTextSize reaches the paint only in the constructor.
 */
package com.zalterel.Pesticides.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar drawn with Canvas: the reached part, then the percentage text, then
 * the unreached part. Colours, line heights and the paint are protected for subclasses.
 */
public class HorizontalProgressbarWithProgress extends ProgressBar {
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mTextColor = Color.parseColor("#43A047");
    protected int mTextSize = sp2px(10);
    /**
     * Gap in pixels around the label, half of it on each side.
     */
    protected int mTextOffset = dp2px(10);
    protected int mReachColor = Color.parseColor("#43A047");
    protected int mReachHeight = dp2px(2);
    protected int mUnReachColor = Color.parseColor("#D3D6DA");
    protected int mUnReachHeight = dp2px(2);

    public HorizontalProgressbarWithProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressbarWithProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        setMax(100);
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text height from the paint's metrics; ascent is negative, so descent minus ascent is the
        // full height.
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        int expect = getPaddingTop() + getPaddingBottom()
                + Math.max(Math.max(mReachHeight, mUnReachHeight), textHeight);
        // The width is taken from the spec as it is; only the height is computed.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(expect, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        String text = getProgress() + "%";
        float textWidth = mPaint.measureText(text);
        // Example: width 300, progress 50 of 100 and a label 20 px wide give progressX 150, a
        // reached line from 0 to 145, the label at 150 and an unreached line from 175 to 300.
        float radio = getProgress() * 1.0f / getMax();
        float progressX = radio * width;
        // When the label would pass the right edge it is pinned there: progress 95 gives 285 + 20
        // > 300, so the label starts at 280 and no unreached line is drawn.
        boolean noUnreach = progressX + textWidth > width;
        if (noUnreach) {
            progressX = width - textWidth;
        }
        canvas.save();
        // The origin moves to the left padding and the vertical middle, so the lines are drawn at
        // y = 0.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        float end = progressX - mTextOffset / 2f;
        // At small progress there is no room left of the label, so the reached line is skipped.
        if (end > 0) {
            mPaint.setColor(mReachColor);
            mPaint.setStrokeWidth(mReachHeight);
            canvas.drawLine(0, 0, end, 0, mPaint);
        }
        mPaint.setColor(mTextColor);
        // Paint alignment is left by default, so the label starts at progressX and is centred
        // vertically on the line.
        canvas.drawText(text, progressX, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        if (!noUnreach) {
            mPaint.setColor(mUnReachColor);
            mPaint.setStrokeWidth(mUnReachHeight);
            canvas.drawLine(progressX + mTextOffset / 2f + textWidth, 0, width, 0, mPaint);
        }
        canvas.restore();
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
