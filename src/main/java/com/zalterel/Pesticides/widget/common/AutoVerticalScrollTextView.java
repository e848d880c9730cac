/*
 * A TextSwitcher that makes its own single-line text views and swaps them with a vertical slide.
 * The new line moves in across one view height while the old one moves out by one height in the
 * same direction, over 1200 ms on an accelerating curve. Rotate3dAnimation does this with a Camera
 * translation only; no rotation is applied. Callers change the text through the inherited setText,
 * and next() puts the two slide animations back if they were replaced.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext has to be set before init, because setFactory asks makeView for the switcher's
        // child views at once, and makeView builds them with mContext.
        this.mContext = context;
        init();
    }

    private Context mContext;
    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;

    private void init() {
        setFactory(this);
        mInUp = createAnim(true, true);
        mOutUp = createAnim(false, true);

        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        final Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        rotation.setDuration(1200);
        // With fill-after off, the view is not held at the last frame once the animation ends.
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.LEFT);
        // The text size is 36 scaled by AutoUtils to the screen height, given in pixels.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(36));
        t.setSingleLine(true);
        // This replaces the LEFT gravity set above rather than adding to it; with no horizontal
        // flag, TextView falls back to the start edge.
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(Color.parseColor("#FF333333"));
        return t;
    }

    public void next() {
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }
        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }

    class Rotate3dAnimation extends Animation {
        private final boolean mTurnIn;
        private final boolean mTurnUp;

        private Camera mCamera;

        private float mCenterY;
        private float mCenterX;

        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // The center fields hold the full height and width of the animated view, not half of
            // them; the height is the slide distance.
            mCenterY = getHeight();
            mCenterX = getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final int derection = mTurnUp ? 1 : -1;
            final Matrix matrix = t.getMatrix();
            camera.save();
            if (mTurnIn) {
                // With a height of 40, the incoming view's offset runs from -40 at time 0 to 0 at
                // time 1 and ends at rest. The outgoing view's offset runs from 0 to 40 and ends
                // one full height away. A turnUp of false flips both signs.
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f, derection * mCenterY * interpolatedTime, 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // The camera matrix is wrapped in a shift to (width, height) and back, so that point
            // is used as the pivot.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

    }
}
