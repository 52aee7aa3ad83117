/*
 * A LinearLayoutManager subclass that only passes its constructor arguments on. Any measuring to
 * fit the content comes from the base class.
 */
package com.norvaro.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * @Desc 内容多高（宽）RecyclerView 就多高（宽）的 LinearLayoutManager（25.x 起自动按内容测量），用于嵌在滚动布局里的列表
 */
public class WrappingLayoutManager extends LinearLayoutManager {

    public WrappingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
