/*
 * Rows are TextViews stacked in one vertical LinearLayout, with mOffset empty rows at each end so
 * the first and last items can reach the middle slot. Item k sits in the middle slot when scrollY
 * equals k × mItemHeight; select, onScrollChanged, mSettle and setSeletion all use this mapping.
 * During a scroll only the row colours change. After the finger lifts, mSettle waits for the
 * motion to stop, then snaps and reports. The view's height is forced to 2 × offset + 1 rows.
 */
package com.zalterel.Pesticides.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel of strings. It shows offset rows above and below the selected row, snaps to a row
 * when the scroll comes to rest and then reports the row through OnWheelViewListener.
 */
public class WheelView extends ScrollView {
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout mViews;
    private final Paint mLine = new Paint();
    private final int mItemHeight;
    private List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    private int mSelected;
    private int mLastY = -1;
    private float mTextSize = 16;
    private OnWheelViewListener mListener;

    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            // Polls every 50 ms; the scroll counts as finished once scrollY is the same on two
            // checks in a row, which lets a fling run out first.
            int y = getScrollY();
            if (y != mLastY) {
                mLastY = y;
                postDelayed(this, 50);
                return;
            }
            mLastY = -1;
            // With density 2 the rows are 80 px high; a rest at y = 130 gives 1.625, which rounds
            // to 2, so the wheel scrolls to 160 and reports item 2.
            select(Math.round(y / (float) mItemHeight));
            smoothScrollTo(0, mSelected * mItemHeight);
            // With an empty list, select clamps to 0 but there is no item, so nothing is reported.
            if (mListener != null && !mItems.isEmpty()) {
                mListener.onSelected(mSelected, mItems.get(mSelected));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mLine.setColor(Color.parseColor("#DDDDDD"));
        mLine.setStrokeWidth(getResources().getDisplayMetrics().density);
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
    }

    /** Number of rows shown above (and below) the selected row. */
    public void setOffset(int offset) {
        mOffset = offset;
        rebuild();
    }

    public void setItems(List<String> items) {
        // The list is copied, so later changes to the caller's list do not change the wheel.
        mItems = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        rebuild();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    public void setDividerColor(int color) {
        mLine.setColor(color);
        invalidate();
    }

    public void setTextSize(float sp) {
        mTextSize = sp;
        rebuild();
    }

    /** Moves the wheel to the given row without reporting it. */
    public void setSeletion(final int index) {
        select(index);
        // The scroll is posted so it runs after the new rows are laid out; ScrollView limits
        // scrollTo by its child's current height.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, mSelected * mItemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return mSelected;
    }

    private void select(int index) {
        // Clamped to the item range: with 5 items, 7 becomes 4 and -2 becomes 0. An empty list
        // gives 0.
        mSelected = Math.max(0, Math.min(mItems.size() - 1, index));
        for (int i = 0; i < mViews.getChildCount(); i++) {
            ((TextView) mViews.getChildAt(i)).setTextColor(
                    i - mOffset == mSelected ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    private void rebuild() {
        mViews.removeAllViews();
        // With 5 items and offset 1 there are 7 rows; the first and last get empty text.
        int count = mItems.size() + mOffset * 2;
        for (int i = 0; i < count; i++) {
            int item = i - mOffset;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tv.setText(item >= 0 && item < mItems.size() ? mItems.get(item) : "");
            mViews.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        requestLayout();
        // Re-applies the current selection to the new rows, clamped if the list has shrunk.
        setSeletion(mSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height the parent offers is ignored; with offset 1 the wheel is always exactly 3
        // rows tall.
        int height = mItemHeight * (mOffset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int index = Math.round(t / (float) mItemHeight);
        // Only recolours when the nearest row changes, that is after crossing half a row; nothing
        // is reported here.
        if (index != mSelected) {
            select(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mSettle);
            // Seeds the poll with the scroll position at lift-off, so the first check can tell
            // whether a fling is still moving.
            mLastY = getScrollY();
            postDelayed(mSettle, 50);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas here is in scrolled content coordinates, so adding scrollY keeps both lines
        // fixed on screen at the top and bottom of the middle row. They are drawn after the
        // children, so they lie on top of the text.
        float top = getScrollY() + mOffset * mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mLine);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLine);
    }
}
