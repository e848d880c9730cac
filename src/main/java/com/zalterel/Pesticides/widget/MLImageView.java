/*
 * Shows a picture cropped to fill the view and darkens it while it is pressed. Press changes
 * trigger a redraw, and onDraw paints a translucent black layer over the image whenever the view
 * is pressed.
 */
package com.zalterel.Pesticides.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Farm cover picture that shows a dark mask layer over the image while it is pressed.
 */
public class MLImageView extends AppCompatImageView {
    /**
     * Alpha 70 out of 255 is black at roughly 27 percent opacity.
     */
    private static final int MASK = Color.argb(70, 0, 0, 0);

    public MLImageView(Context context) {
        this(context, null);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without this redraw the mask would not appear or disappear when the pressed state
        // changes.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            // Drawn after super.onDraw, so the mask covers the image rather than lying under it.
            canvas.drawColor(MASK);
        }
    }
}
