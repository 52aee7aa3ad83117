/*
 * Tab strip for a ViewPager: equal-width title TextViews in one row, with an underline bar drawn
 * over them. setViewPager registers the strip as the pager's page listener. onPageScrolled stores
 * the page and fraction so the bar slides with the swipe, and onPageSelected recolors the titles.
 * Tapping a title moves the pager to that page. Titles and pager can be set in either order,
 * because each applies the stored position.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager的标签指示器: 每页一个等宽标题, 选中标题高亮, 底部横条跟随页面滑动
 */
public class Indicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int COLOR_NORMAL = 0xff999999;
    private static final int COLOR_SELECTED = 0xff3ad8fa;

    /**
     * Paints the underline only, in the selected color.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private Typeface typeface;
    private int typefaceStyle;
    /**
     * Left page of the current scroll, paired with offset, the 0..1 fraction toward the next page;
     * both place the bar.
     */
    private int position;
    private float offset;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(COLOR_SELECTED);
    }

    /**
     * Stored so titles created later get it too, and applied to the titles already present.
     */
    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(typeface, style);
        }
    }

    /**
     * Replaces every tab. Tapping one before setViewPager does nothing.
     */
    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(COLOR_NORMAL);
            if (typeface != null) tv.setTypeface(typeface, typefaceStyle);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the row equally among the titles.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reapplies the highlight for the stored page to the new titles.
        highlight(position);
    }

    public void setViewPager(ViewPager viewPager, int pos) {
        this.viewPager = viewPager;
        // Adds a listener on every call rather than replacing one.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(pos);
        position = pos;
        highlight(pos);
        invalidate();
    }

    private void highlight(int pos) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == pos ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) return;
        // For example, 3 tabs in 900px give 300px each; page 1 at offset 0.5 puts the bar's left
        // edge at 450.
        float tabWidth = getWidth() / (float) getChildCount();
        float left = tabWidth * (position + offset);
        // The bar is 2dp high, converted to pixels, and sits on the bottom edge.
        float h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - h, left + tabWidth, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the bar follows the swipe; the title colors change in onPageSelected.
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        highlight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
