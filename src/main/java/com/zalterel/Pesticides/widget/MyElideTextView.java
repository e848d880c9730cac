/*
 * Draws a strike-through line after the normal text drawing. The line is 1 dp thick and takes its
 * colour from the current text colour, so it also changes with colour states.
 */
package com.zalterel.Pesticides.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Old-price text: a line in the text colour is drawn through the middle of the text.
 */
public class MyElideTextView extends AppCompatTextView {
    private final Paint mLine = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyElideTextView(Context context) {
        this(context, null);
    }

    public MyElideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLine.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the text has a layout or when the text is empty.
        if (getLayout() == null || getText().length() == 0) {
            return;
        }
        mLine.setColor(getCurrentTextColor());
        // Only the first line's extent is used. The compound left padding (padding plus any left
        // drawable) turns layout x into view x.
        float left = getCompoundPaddingLeft() + getLayout().getLineLeft(0);
        float right = getCompoundPaddingLeft() + getLayout().getLineRight(0);
        // The line sits at half the view's height, not at the text's own middle.
        float y = getHeight() / 2f;
        canvas.drawLine(left, y, right, y, mLine);
    }
}
