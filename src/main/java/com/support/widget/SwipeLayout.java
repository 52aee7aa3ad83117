/*
 * Pull-to-refresh layout that differs from SwipeRefreshLayout only in its preset spinner colors;
 * listeners and refresh state come from the parent class.
 */
package com.support.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局, 监听接口沿用 SwipeRefreshLayout.OnRefreshListener (SwipeLayout.OnRefreshListener)
 */
public class SwipeLayout extends SwipeRefreshLayout {

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three ARGB colors for the progress spinner to cycle through; a later call replaces them.
        setColorSchemeColors(0xff3ad8fa, 0xffff4182, 0xfff9d34d);
    }
}
