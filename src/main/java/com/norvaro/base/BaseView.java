/*
 * Abstract RelativeLayout base whose constructors each cast the Context to BaseActivity, let the
 * subclass build its layout in initLayout, then run xUtils view injection. initView is deferred
 * until the view is attached to a window.
 */
package com.norvaro.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;

import norvaro.base.BaseActivity;

public abstract class BaseView extends RelativeLayout {

    protected BaseActivity mActivity;

    public BaseView(Context context) {
        super(context);
        // If the Context is not a BaseActivity, the failed cast is printed and mActivity stays
        // null, so subclasses must null-check it.
        try {
            mActivity = (BaseActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initLayout();
        // Runs after initLayout so that the views it binds already exist.
        ViewUtils.inject(this);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            mActivity = (BaseActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initLayout();
        ViewUtils.inject(this);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            mActivity = (BaseActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initLayout();
        ViewUtils.inject(this);
    }

    /**
     * 初始化布局
     */
    protected abstract void initLayout();

    /**
     * 初始化View
     */
    protected abstract void initView();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is removed and added again calls initView again.
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

}
