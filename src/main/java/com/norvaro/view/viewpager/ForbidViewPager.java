/*
 * ViewPager whose swipe paging can be switched on and off; isScrollable starts false, so swiping
 * is off by default.
 */
package com.norvaro.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager (默认禁止), 只能通过 setCurrentItem 切换页面
 */
public class ForbidViewPager extends ViewPager {

    private boolean isScrollable;

    public ForbidViewPager(Context context) {
        super(context);
    }

    public ForbidViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, both methods return false without calling super, so the pager neither
        // drags nor takes touches from its children; setCurrentItem still changes pages.
        return isScrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScrollable && super.onInterceptTouchEvent(ev);
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setScrollable(boolean isScrollable) {
        this.isScrollable = isScrollable;
    }
}
