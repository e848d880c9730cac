/*
 * Before each draw, shifts the canvas so that a left or right compound drawable, together with the
 * hint's width, sits in the middle of the view instead of at its edge, and sets the gravity to
 * match. With neither drawable, it simply centers. The text width is taken from the hint, not from
 * the displayed text.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

public class DrawableCenterTextView  extends ImageTextButton {

    private void init() { }

    public DrawableCenterTextView(Context context) {
        super(context);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    boolean isFirst =false;

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];

            // Only the hint is measured; an empty hint counts as 0 wide.
            float textWidth =   (!TextUtils.isEmpty(getHint())? getPaint().measureText(getHint().toString()):0);
            if (drawableLeft != null) {
                setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                // Worked case: a width of 300, paddings of 20 on each side, a hint of 100, a
                // drawable of 40 and a drawable padding of 10 give a body of 150 and a shift of
                // (300 - 150 - 20 - 20) / 2 = 55 to the right.
                float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth()+getCompoundDrawablePadding();
                if(getWidth() - bodyWidth > 0){
                    canvas.translate((getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }


            // When both drawables are present, both shifts apply and END, being set last, decides
            // the gravity.
            if (drawableRight != null) {
                setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableRight.getIntrinsicWidth();
                if(getWidth() - bodyWidth > 0){
                    // The shift is negative because END gravity puts the body against the right
                    // edge, so it moves left by the same amount.
                    canvas.translate(-(getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }

            if (drawableRight == null && drawableLeft == null){
                setGravity(Gravity.CENTER);
            }


        }
        // super draws onto the already shifted canvas, so the translations must come before this
        // call.
        super.onDraw(canvas);
    }
}
