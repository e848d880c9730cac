/*
 * A TextView whose four compound drawables are drawn at a fixed scaled size instead of their own
 * size. Drawables, size and padding come from XML through init, with the sizes converted by
 * AutoUtils, and can be replaced by setters. Bounds are set in onMeasure and again in onDraw, and
 * each draw hands the padding and drawables back to the TextView, so later changes show on the
 * next frame.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zhy.autolayout.utils.AutoUtils;

public class ImageTextButton extends TextView {

	private Drawable drawableLeft;
	private Drawable drawableTop;
	/**
	 * Passed as the bottom drawable in setCompoundDrawables.
	 */
	private Drawable drawableButton;
	private Drawable drawableRight;
	private int drawablePadding;
	private int scaleWidth;
	private int scaleHeight;


	/**
	 * This constructor skips init, so there are no drawables, and the sizes and padding stay 0
	 * until the setters are called.
	 */
	public ImageTextButton(Context context) {
		super(context);
		
	}
	
	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ImageTextButton( Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	public void init(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
		drawableLeft = ta.getDrawable(R.styleable.ImageTextButton_itbDrawableLeft);
		drawableTop = ta.getDrawable(R.styleable.ImageTextButton_itbDrawableTop);
		drawableRight = ta.getDrawable(R.styleable.ImageTextButton_itbDrawableRight);
		drawableButton = ta.getDrawable(R.styleable.ImageTextButton_drawableButton);
		// The raw pixel offset from XML, 20 by default, is treated as a design-unit value and
		// turned into screen pixels; the padding uses the height scale.
		scaleWidth = AutoUtils.getPercentWidthSize(ta.getDimensionPixelOffset(R.styleable.ImageTextButton_drawableWidth, 20));
		scaleHeight = AutoUtils.getPercentHeightSize(ta.getDimensionPixelOffset(R.styleable.ImageTextButton_drawableHeight, 20));
		drawablePadding = AutoUtils.getPercentHeightSize(ta.getDimensionPixelOffset(R.styleable.ImageTextButton_itbDrawablePadding, 20));
		ta.recycle();
	}

	public void setDrawablePadding(int drawablePadding) {
		this.drawablePadding = drawablePadding;
	}

	/**
	 * Bounds must be set before setCompoundDrawables is called, because that call uses each
	 * drawable's existing bounds and does not size them itself.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (drawableLeft != null) {
			drawableLeft.setBounds(0, 0, scaleWidth, scaleHeight);
		}
		if (drawableTop != null) {
			drawableTop.setBounds(0, 0, scaleWidth, scaleHeight);
		}
		if (drawableRight != null) {
			drawableRight.setBounds(0, 0, scaleWidth, scaleHeight);
		}
		if (drawableButton != null) {
			drawableButton.setBounds(0, 0, scaleWidth, scaleHeight);
		}
	}

	/**
	 * Does not invalidate; the new size is used at the next measure or draw.
	 */
	public void setScaleWidth(int scaleWidth) {
		this.scaleWidth = scaleWidth;
	}

	public void setScaleHeight(int scaleHeight) {
		this.scaleHeight = scaleHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawableLeft != null) {
			drawableLeft.setBounds(0, 0, scaleWidth, scaleHeight);
		}
		if (drawableTop != null) {
			drawableTop.setBounds(0, 0, scaleWidth, scaleHeight);
		}
		if (drawableRight != null) {
			drawableRight.setBounds(0, 0, scaleWidth, scaleHeight);
		}
		if (drawableButton != null) {
			drawableButton.setBounds(0, 0, scaleWidth, scaleHeight);
		}
		// Applied on every draw, so setDrawablePadding and the scale setters take effect without
		// extra calls.
		this.setCompoundDrawablePadding(drawablePadding);
		this.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableButton);
	}

	public void setDrawableLeft(Drawable drawableLeft) {
		this.drawableLeft = drawableLeft;
		invalidate();
	}
	/**
	 * Loads the drawable from a resource id, then behaves like the Drawable overload.
	 */
	public void setDrawableLeft(int drawableLeftResId) {
		this.drawableLeft = getContext().getResources().getDrawable(drawableLeftResId);
		invalidate();
	}

	public void setDrawableTop(Drawable drawableTop) {
		this.drawableTop = drawableTop;
		invalidate();
	}

	public void setDrawableRight(Drawable drawableRight) {
		this.drawableRight = drawableRight;
		invalidate();
	}

	public void setDrawableButton(Drawable drawableButton) {
		this.drawableButton = drawableButton;
		invalidate();
	}

}
