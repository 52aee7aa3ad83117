/*
 * List view that measures to the full height of its rows, so a parent scroll view does all the
 * scrolling.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部行的ListView, 用在ScrollView里
 */
public class ExtendListView extends ListView {

    public ExtendListView(Context context) {
        super(context);
    }

    public ExtendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is capped at Integer.MAX_VALUE >> 2, the largest value that fits a
        // MeasureSpec's size bits without corrupting its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
