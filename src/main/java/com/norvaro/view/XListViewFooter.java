/*
 * Footer row for XListView that shows a hint text and, while loading, a small progress spinner.
 * Its content's bottom margin serves as the pull-up distance: XListView grows it through
 * setBottomMargin during a drag and animates it back to 0. hide collapses the content to 0 height
 * and GONE, and show restores wrap-content and VISIBLE; the footer row stays in the list either
 * way.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部"查看更多"栏: 普通 / 松开载入 / 正在加载 三种状态, 可隐藏
 */
public class XListViewFooter extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private final LinearLayout mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 10 dp in pixels for the content padding; the hint gets half of it on its left as spacing
        // from the spinner.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mContentView = new LinearLayout(context);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintView.setTextColor(0xff999999);
        mHintView.setPadding(pad / 2, 0, 0, 0);
        mContentView.addView(mProgressBar);
        mContentView.addView(mHintView);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        // The spinner shows only in the loading state; any code other than ready or loading gets
        // the normal text.
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        if (state == STATE_READY) {
            mHintView.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            mHintView.setText("正在加载...");
        } else {
            mHintView.setText("查看更多");
        }
    }

    public void setBottomMargin(int height) {
        // Negative values are dropped, leaving the previous margin in place.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    /**
     * normal and loading are shortcuts for setState with the matching code.
     */
    public void normal() {
        setState(STATE_NORMAL);
    }

    public void loading() {
        setState(STATE_LOADING);
    }

    /** 隐藏底栏(高度为0) */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
