/*
 * Draws a round countdown button whose green ring shrinks from full to empty over five seconds,
 * ticking every 50 ms on the view's own message queue; refresh starts a run, Stop or detaching
 * ends it silently, and reaching zero calls the OnFinish given to refresh.
 */
package com.zalterel.Pesticides.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Skip button of the opening advert: a ring runs down over the advert's time and then calls
 * OnFinish. It reads "跳过", or the seconds left when setShowText(true). The time runs only while
 * the view is shown: while another screen covers its own, the countdown waits.
 */
public class AdTimePickView extends View {
    /**
     * Length of one countdown in milliseconds.
     */
    private static final long DURATION = 5000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    private boolean mShowText = true;
    /**
     * Uptime at which the countdown counts as started; -1 when none runs, which also stops the
     * tick and draws a full ring.
     */
    private long mStart = -1;
    private long mLastTick;
    private OnFinish mOnFinish;

    public interface OnFinish {
        void finish();
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mStart < 0) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Time passed since the last tick while hidden is added to the start, so hidden time
            // is not counted: two hidden seconds move mStart 2000 ms later.
            if (!isShown()) {
                mStart += now - mLastTick;
            }
            mLastTick = now;
            invalidate();
            if (now - mStart >= DURATION) {
                // Reset before the callback, so a refresh called from finish starts a clean run.
                mStart = -1;
                if (mOnFinish != null) {
                    mOnFinish.finish();
                }
            } else {
                postDelayed(this, 50);
            }
        }
    };

    public AdTimePickView(Context context) {
        this(context, null);
    }

    public AdTimePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowText(boolean showText) {
        mShowText = showText;
        invalidate();
    }

    /** Starts the countdown from the beginning; onFinish runs when it has run out. */
    public void refresh(OnFinish onFinish) {
        mOnFinish = onFinish;
        // Drops a pending tick so two tick chains never run at once.
        removeCallbacks(mTick);
        mStart = mLastTick = SystemClock.uptimeMillis();
        postDelayed(mTick, 50);
    }

    /** Stops the countdown; OnFinish will not be called. */
    public void Stop() {
        mStart = -1;
        removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the queued tick from firing on a view that is gone.
        Stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40dp unless the parent's measure spec decides otherwise.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int w = resolveSize(size, widthMeasureSpec), h = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2 - 2 * d;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(120, 0, 0, 0));
        canvas.drawCircle(cx, cy, r, mPaint);
        // Milliseconds left, clamped at 0; 1750 ms after start, 3250 are left.
        long left = mStart < 0 ? DURATION : Math.max(0, DURATION - (SystemClock.uptimeMillis() - mStart));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * d);
        mPaint.setColor(Color.parseColor("#43A047"));
        mArc.set(cx - r, cy - r, cx + r, cy + r);
        // The sweep starts at the top and is proportional to time left: 2500 ms left gives 180
        // degrees.
        canvas.drawArc(mArc, -90, 360f * left / DURATION, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(12 * d);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Rounds up to whole seconds, so 4001 ms shows "5s" and only 0 shows "0s".
        String text = mShowText ? (left + 999) / 1000 + "s" : "跳过";
        // Moving the baseline by half of ascent plus descent centres the text vertically on cy.
        canvas.drawText(text, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
