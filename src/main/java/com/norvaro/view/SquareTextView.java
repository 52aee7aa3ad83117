/*
 * Draws text inside a square view with a circle behind it that is either outlined or filled.
 * onMeasure forces the height to equal the width, and onDraw draws the oval over that square
 * before the text. setCheck switches between a filled circle with white text and an outlined
 * circle in the stroke color. setmStrokeColor recolors both the circle and the text.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SquareTextView extends TextView {
	private RectF mInnerRectF;
	private Paint mStrokePaint;
	private int mViewSize;
	private int mStrokeColor = Color.parseColor("#000000");
	private boolean isCheck;

	public SquareTextView(Context context) {
		super(context);
		init();
	}

	public SquareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
		if (isCheck) {
			setTextColor(Color.parseColor("#FFFFFF"));
			// The fill uses the stroke color, so the circle takes that color and the text shows in
			// white on top of it.
			mStrokePaint.setStyle(Paint.Style.FILL);
		} else {
			setTextColor(mStrokeColor);
			mStrokePaint.setStyle(Paint.Style.STROKE);
		}
		invalidate();
	}

	public int getmStrokeColor() {
		return mStrokeColor;
	}

	public void setmStrokeColor(int mStrokeColor) {
		this.mStrokeColor = mStrokeColor;
		mStrokePaint.setColor(mStrokeColor);
		setTextColor(mStrokeColor);
		invalidate();
	}

	private void init() {
		mInnerRectF = new RectF();
		mStrokePaint = new Paint();
		mStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setColor(mStrokeColor);
		mStrokePaint.setStrokeWidth(1);
	}

	// Height follows the measured width so the view stays square
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = getDefaultSize(0, widthMeasureSpec);
		int heightSize = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
		mViewSize = getMeasuredWidth();
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mViewSize, View.MeasureSpec.EXACTLY);
		// The width spec is passed for both dimensions as EXACTLY, so a 48 px width gives a 48 by
		// 48 view.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mInnerRectF.set(0, 0, mViewSize, mViewSize);
		canvas.drawOval(mInnerRectF, mStrokePaint);
		// The oval is drawn before super.onDraw so the text is painted over it.
		super.onDraw(canvas);
	}
}
