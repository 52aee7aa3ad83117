/*
 * A ViewPager whose swiping can be switched off. While isScrollable is false, both onTouchEvent
 * and onInterceptTouchEvent return false, so swipes neither consume touches nor move pages; when
 * it is true, both defer to the superclass.
 */
package com.norvaro.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可滑动禁用的ViewPager
 * 
 */
public class NorvaroViewPager extends LazyViewPager {
	/**
	 * Defaults to false, so swiping stays off until setScrollable(true) is called.
	 */
	private boolean isScrollable;

	public NorvaroViewPager(Context context) {
		super(context);
	}

	public NorvaroViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isScrollable) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isScrollable) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	public boolean isScrollable() {
		return isScrollable;
	}

	public void setScrollable(boolean isScrollable) {
		this.isScrollable = isScrollable;
	}
	
}
