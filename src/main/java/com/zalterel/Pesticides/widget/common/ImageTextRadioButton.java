/*
 * A RadioButton version of the scaled-drawable idea, limited to left and top drawables and reading
 * the same ImageTextButton attribute set. Bounds are set only in onMeasure, and onDraw hands the
 * drawables to the button, so a drawable swapped in through a setter gets its scaled bounds at the
 * next measure.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zalterel.Pesticides.R;
import com.zhy.autolayout.utils.AutoUtils;

public class ImageTextRadioButton extends RadioButton {

	private Drawable drawableLeft;
	private Drawable drawableTop;
	private int scaleWidth;
	private int scaleHeight;


	/**
	 * Skips init, so there are no drawables and both sizes stay 0.
	 */
	public ImageTextRadioButton(Context context) {

		super(context);

	}


	public ImageTextRadioButton(Context context,AttributeSet attrs){
		super(context,attrs);
		init(context, attrs);
	}
	public ImageTextRadioButton(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs){
		// Reads the ImageTextButton styleable, so the same attribute names apply; only the left,
		// top and size attributes are used.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
		drawableLeft = ta.getDrawable(R.styleable.ImageTextButton_itbDrawableLeft);
		drawableTop = ta.getDrawable(R.styleable.ImageTextButton_itbDrawableTop);
		scaleWidth = AutoUtils.getPercentWidthSize(ta.getDimensionPixelOffset(R.styleable.ImageTextButton_drawableWidth, 20));
		scaleHeight = AutoUtils.getPercentHeightSize(ta.getDimensionPixelOffset(R.styleable.ImageTextButton_drawableHeight, 20));
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (drawableLeft != null) {
			drawableLeft.setBounds(0, 0, scaleWidth, scaleHeight);
		}
		if (drawableTop != null) {
			drawableTop.setBounds(0, 0, scaleWidth, scaleHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Right and bottom are passed as null, so any right or bottom compound drawable on the
		// button is cleared at each draw.
		this.setCompoundDrawables(drawableLeft, drawableTop, null, null);

	}

	public void setDrawableLeft(Drawable drawableLeft) {
		this.drawableLeft = drawableLeft;
		invalidate();
	}
	public void setDrawableLeft(int drawableLeftResId) {
		this.drawableLeft = getContext().getResources().getDrawable(drawableLeftResId);
		invalidate();
	}

	public void setDrawableTop(Drawable drawableTop) {
		this.drawableTop = drawableTop;
		invalidate();
	}

}
