/*
 * Base popup that holds a content view and calls three subclass hooks from its constructor, in the
 * order initViews, initEvents, initStyle. These hooks run before any subclass constructor body and
 * before subclass field initializers. A subclass field initializer would therefore overwrite
 * whatever a hook assigned.
 */
package com.norvaro.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出框基类: 构造时依次调用 initViews / initEvents / initStyle, 点外部或返回键关闭
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected View mContentView;

    public BasePopupWindow(View contentView, int width, int height) {
        // Passing true makes the popup focusable.
        super(contentView, width, height, true);
        // Assigned before the hooks run so they can use it.
        mContentView = contentView;
        // Transparent background (color 0), set together with setOutsideTouchable below.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        initViews();
        initEvents();
        initStyle();
    }

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void initStyle();

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
