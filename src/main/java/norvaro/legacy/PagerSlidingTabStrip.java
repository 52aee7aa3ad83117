/*
 * Keeps a row of TextView tabs in step with a ViewPager. setViewPager must be called before
 * notifyDataSetChanged or any pager event, since it registers pageListener and builds the tabs.
 * The listener writes currentPosition and currentPositionOffset while the pager scrolls, and
 * selectedPosition when a page is selected. onDraw reads the first two to place the indicator,
 * updateTabStyles reads the third to colour the titles, and every pager event is then forwarded to
 * the optional delegate.
 */
package norvaro.legacy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one title per page (from the adapter's page titles), an indicator line
 * under the selected tab that follows the paging, the selected title in its own colour. Tabs share the
 * width when they fit, else the strip scrolls to keep the selected one in view. setTextSize takes sp.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The strip's only child; tab i is child i, which scrollToChild and onDraw rely on.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int tabCount;
    /**
     * currentPosition and currentPositionOffset follow the live scroll, while selectedPosition
     * changes only in onPageSelected, so the two can differ during a drag.
     */
    private int currentPosition = 0;
    private int selectedPosition = 0;
    private float currentPositionOffset = 0f;

    private int indicatorColor = 0xFF666666;
    /**
     * ARGB; the default underline is black with low alpha over whatever is behind it.
     */
    private int underlineColor = 0x1A000000;
    /**
     * Pixel sizes derived from dp in the constructor.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private int scrollOffset;
    /**
     * A value in sp, applied with COMPLEX_UNIT_SP.
     */
    private int tabTextSize = 12;
    private int tabTextColor = 0xFF666666;
    /**
     * Same as the normal title colour by default, so until setSelectedTextColor is called the
     * selection shows only through the indicator.
     */
    private int selectedTabTextColor = 0xFF666666;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;
    /**
     * Last scroll target, so a repeated call with the same target skips scrollTo.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the container be at least as wide as the strip, which the
        // width sharing in onMeasure depends on.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns drawing on so the indicator and
        // underline get painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converts dp to pixels: at density 2.0 the indicator is 6 px, the underline 4 px, the tab
        // padding 32 px and the scroll offset 104 px.
        float d = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * d);
        underlineHeight = (int) (2 * d);
        tabPadding = (int) (16 * d);
        scrollOffset = (int) (52 * d);
    }

    /**
     * The pager is stored before the adapter check, so it stays set even when the call throws.
     * Each call adds pageListener to the pager again.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds every tab from the adapter; call it after the adapter's count or titles change. A
     * null title gives an empty label.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // Both positions jump to the pager's current page, so the indicator and the selected
        // colour agree right after a rebuild.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        // Posted because the new tabs have no layout yet, and getLeft only holds real positions
        // after the next layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                // Reads currentPosition when the runnable runs, not when it was posted.
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * Each tab starts with wrap_content width; onMeasure may later switch all tabs to equal
     * weights.
     */
    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured per tab, so a click selects that page, and the pager
                // then reports the change to pageListener just as a swipe would.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Reapplies size, typeface and colour to every tab, with only the tab at selectedPosition
     * getting the selected colour. Each style setter and each selection calls this.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            tab.setTypeface(tabTypeface, tabTypefaceStyle);
            tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
        }
    }

    /**
     * Measures once. If the tabs' natural widths add up to less than the available width, every
     * tab gets width 0 and weight 1 and is measured again, so the tabs split the width equally.
     * For example, width 1080 with tabs of 200, 250 and 300 totals 750, so each becomes 360.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // tabs that fit share the whole width
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int total = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // Once any tab has a weight, the switch has already been made, so the check stops.
            // Tabs stay weighted even if titles grow, until notifyDataSetChanged rebuilds them.
            if (lp.weight > 0) return;
            total += tab.getMeasuredWidth();
        }
        // When the natural widths reach or exceed the width, the tabs keep them and the strip
        // scrolls instead.
        if (tabCount > 0 && total < width) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                tabsContainer.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            // A second pass so the new layout params take effect in this same measure.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Scrolls so that the tab's left edge plus offset lands scrollOffset pixels from the strip's
     * left edge; the first tab at rest is scrolled to 0 instead.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) return;
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // With scrollOffset 104, a tab whose left is 500 and offset 0 gives a scroll of 396, and
        // tab 0 with offset 0 gives 0. HorizontalScrollView.scrollTo clamps targets outside the
        // scroll range.
        if (position > 0 || offset > 0) newScrollX -= scrollOffset;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor, with no tabs, or before the tab at
        // currentPosition exists.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) return;
        int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Slides toward the next tab only while between pages and only when a next tab exists.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear interpolation: with offset 0.25, the current tab spanning 0 to 200 and the
            // next 200 to 500, the line runs from 50 to 275.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        // The underline is drawn after the indicator, so where they overlap the underline colour
        // lies on top.
        rectPaint.setColor(underlineColor);
        // Spans the container's full width, which can exceed the visible width when the tabs
        // scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
    }

    /**
     * Added to the pager by setViewPager. It updates the strip first, then passes each event on,
     * so a listener set through setOnPageChangeListener gets the same events after the strip has
     * changed.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging from page 2 toward 3, position is 2 and the offset rises from 0 to 1;
            // dragging back reports position 1 with a falling offset.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Scrolls by the same fraction of the current tab's width, so the strip moves in
                // step with the indicator.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so onDraw places the indicator at the new offset.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling settles, snaps to the current page with no offset, dropping any
            // leftover fractional scroll.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the title colours follow the selection; the indicator follows onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    };

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(getResources().getColor(resId));
    }

    /**
     * Takes pixels, not dp, unlike the default set in the constructor.
     */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        setUnderlineColor(getResources().getColor(resId));
    }

    /**
     * Applied to existing tabs now; tabs rebuilt by notifyDataSetChanged get it when they are
     * restyled.
     */
    public void setTextSize(int textSizeSp) {
        this.tabTextSize = textSizeSp;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        setTextColor(getResources().getColor(resId));
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        setSelectedTextColor(getResources().getColor(resId));
    }

    /**
     * Applied to every tab through TextView.setTypeface(Typeface, int), where a null typeface
     * means the default family in the given style.
     */
    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }
}
