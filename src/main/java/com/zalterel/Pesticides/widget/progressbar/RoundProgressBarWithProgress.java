/*
 * Draws a circular progress indicator: a full ring in the unreached color, an arc in the reached
 * color sweeping progress/max of 360 degrees from angle 0, and the percentage text centered
 * inside. The constructor makes the reached stroke 2.5 times the unreached one and reads the
 * radius attribute. onMeasure then forces a square size and recomputes mRadius and mMaxPaintWidth,
 * which onDraw depends on. The ring and the text share one paint, so its style, color and stroke
 * width are set again before each drawing step.
 */
package com.zalterel.Pesticides.widget.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zalterel.Pesticides.R;

/**
 * 圆形进度条
 */
public class RoundProgressBarWithProgress extends HorizontalProgressbarWithProgress {
    /**
     * Starts at 30dp. The radius attribute replaces it in the constructor, and onMeasure replaces
     * it again from the measured size.
     */
    protected int mRadius = dp2px(30);

    protected int mMaxPaintWidth;

    public RoundProgressBarWithProgress(Context context) {
        this(context, null);
    }

    public RoundProgressBarWithProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBarWithProgress(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super, so it replaces the superclass value of mReachHeight. For example,
        // an unreached height of 2px gives (int)(2 * 2.5) = 5px.
        mReachHeight = (int) (mUnReachHeight * 2.5f);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBarWithProgress);
        mRadius = (int) ta.getDimension(R.styleable.RoundProgressBarWithProgress_radius, mRadius);
        ta.recycle();
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    /**
     * 这里的高度 即代表宽度</br>
     * <p/>
     * 宽度=mRadius *2+max(mReachHeight,mUnReachHeight)</br>
     * mReachHeight:paint的宽度</br>
     * mUnReachHeight:paint的宽度</br>
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMaxPaintWidth = Math.max(mReachHeight, mUnReachHeight);
        // Worked example: with radius 90, strokes 5 and 2, and no padding, expect is 90*2 + 5 =
        // 185.
        int expect = mRadius * 2 + mMaxPaintWidth + getPaddingLeft()
                + getPaddingRight();
        int width = resolveSize(expect, widthMeasureSpec);
        int height = resolveSize(expect, heightMeasureSpec);
        // Taking the smaller side keeps the view square. If the parent allows only 150 wide,
        // realWidth is 150, and the next line shrinks mRadius to (150 - 5) / 2 = 72 so the ring
        // fits.
        int realWidth = Math.min(width, height);
        mRadius = (realWidth - getPaddingLeft() - getPaddingRight() - mMaxPaintWidth) / 2;
        setMeasuredDimension(realWidth, realWidth);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        String text = getProgress() + "%";

        float textWidth = mPaint.measureText(text);
        // ascent is negative, so this is usually a negative half text height. Subtracting it below
        // moves the baseline down so the text sits vertically centered on mRadius.
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.save();
        // Shifting by half the widest stroke keeps the outer edge of the stroke inside the
        // padding. A stroke drawn on the circle's path spreads half its width outward.
        canvas.translate(getPaddingLeft()+mMaxPaintWidth/2, getPaddingTop()+mMaxPaintWidth/2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnReachColor);
        mPaint.setStrokeWidth(mUnReachHeight);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
        // For example, progress 25 with max 100 gives a 90-degree sweep.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        mPaint.setColor(mReachColor);
        mPaint.setStrokeWidth(mReachHeight);
        canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), 0, sweepAngle,
                false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        canvas.drawText(text, mRadius - textWidth / 2, mRadius - textHeight, mPaint);
        canvas.restore();
    }
}
