/*
 * Measures and places visible children in rows that wrap once the next child would pass the inner
 * width, keeping mHorizontalSpace between neighbours and mVerticalSpace between rows. onMeasure
 * sums the row heights to size the view. onLayout repeats the same wrapping walk over the measured
 * sizes to place the children, so the two passes must keep the same wrap rule. Children that are
 * GONE are skipped in both passes and take no gap.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when a child no longer fits, with
 * a set gap between children in a row and between rows.
 */
public class FlexBoxLayout extends ViewGroup {
    /**
     * Gap in pixels between neighbouring children of a row; the setter requests a new layout so
     * the change takes effect.
     */
    private int mHorizontalSpace;
    private int mVerticalSpace;

    public FlexBoxLayout(Context context) {
        super(context);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpace(int space) {
        mHorizontalSpace = space;
        requestLayout();
    }

    public void setVerticalSpace(int space) {
        mVerticalSpace = space;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int limit = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child that starts a row never wraps, even if it is wider than the limit. Example:
            // limit 300, gap 20 and children 100 wide; the third child gives 220 + 20 + 100 = 340
            // > 300 and opens a new row.
            if (x > 0 && bounded && x + mHorizontalSpace + w > limit) {
                height += rowHeight + mVerticalSpace;
                x = 0;
                rowHeight = 0;
            }
            x += (x > 0 ? mHorizontalSpace : 0) + w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is added here because the loop only adds a row's height when a later row
        // starts.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is taken as given; otherwise the widest row plus padding is used, and
        // resolveSize caps it for AT_MOST.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? maxWidth : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int limit = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already holds the gap after the previous child, so this test matches the one in
            // onMeasure.
            if (x > getPaddingLeft() && x + w > limit) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
