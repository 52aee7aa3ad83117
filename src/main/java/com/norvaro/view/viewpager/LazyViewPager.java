/*
 * ViewPager subclass that adds no behaviour; it is the pager type FragmentLazyViewPagerAdapter
 * needs, and its id holds that adapter's fragments.
 */
package com.norvaro.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 懒加载ViewPager: 与 FragmentLazyViewPagerAdapter 配合, 页面在第一次被选中时才加载
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
