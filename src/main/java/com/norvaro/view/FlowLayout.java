/*
 * Thin subclass that exposes the library FlowLayout from this package; it adds only the two
 * standard view constructors.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局 (标签, 搜索记录)
 */
public class FlowLayout extends com.support.widget.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
