/*
 * Draws a white disc filling the view and, while rippling, a red circle that grows one pixel and
 * fades by 5 alpha on each 100 ms tick. stratRipple sets the flag and starts a Handler message
 * loop. Each message invalidates the view, advances radius and alpha, and reschedules itself.
 * stopRipple clears the flag and drops the pending message. width and height come from
 * onSizeChanged.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.norvaro.R;

/**
 * 首页的波纹
 * 
 *
 */
public class RippleView extends View {

	private Paint mRipplePaint = new Paint(); // 绘制波纹的画笔
	private Paint mRipplePaint1 = new Paint();
	// 波纹半径
	private int r;
	// 波纹最小半径
	private int min_r;
	private int alpha = 100;
	private boolean isStartRipple;

	private int width;
	private int height;

	public RippleView(Context context) {
		super(context);
		init();
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RippleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mRipplePaint.setColor(getResources().getColor(R.color.norvaro_red));
		mRipplePaint.setAntiAlias(true);
		// Starting alpha only; onDraw sets the fade value from the alpha field before each draw.
		mRipplePaint.setAlpha(80);
		mRipplePaint.setStyle(Paint.Style.FILL);
		
		mRipplePaint1.setColor(Color.parseColor("#FFFFFF"));
		mRipplePaint1.setAntiAlias(true);
		mRipplePaint1.setStyle(Paint.Style.FILL);
		
		// Smallest ripple radius, 5 pixels under the home_ask_r dimension; each ring restarts from
		// here.
		min_r = (int) getResources().getDimension(R.dimen.home_ask_r) - 5;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(width / 2, height / 2, width / 2 - 1, mRipplePaint1);
		if (isStartRipple) {
			mRipplePaint.setAlpha(alpha);
			canvas.drawCircle(width / 2, height / 2, r, mRipplePaint);
		}
	}

	// 动画效果使用
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			invalidate();
			if (isStartRipple) {
				// Starting from r = 0, the first tick lifts r to min_r and alpha to 100, then the
				// decrement leaves 95. Alpha reaches 0 after 20 ticks and stays there until r
				// reaches half the width, which resets r to min_r and alpha to 100.
				r += 1;
				if (r >= width / 2) {
					r = min_r;
					alpha = 100;
				}
				if (r < min_r) {
					r = min_r;
					alpha = 100;
				}
				alpha -= 5;
				if (alpha <= 0)
					alpha = 0;
				sendEmptyMessageDelayed(0, 100);
			}
		}
	};

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		confirmSize();
		invalidate();
	}

	private void confirmSize() {
		width = getWidth();
		height = getHeight();
	}

	/**
	 * 开始波纹
	 */
	public void stratRipple() {
		isStartRipple = true;
		handler.sendEmptyMessage(0);
	}

	/**
	 * 结束波纹
	 */
	public void stopRipple() {
		isStartRipple = false;
		handler.removeMessages(0);
	}

}
