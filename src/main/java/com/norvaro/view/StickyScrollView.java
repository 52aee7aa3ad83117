/*
 * ScrollView that pins a "sticky"-tagged view to the top once it scrolls past. After each layout
 * it collects the tagged views from the content. After each layout and each scroll it picks the
 * last visible one whose top is at or above the scroll position. dispatchDraw draws that view
 * again at the top of the visible area, over the normal content. Scroll changes are also forwarded
 * to an optional listener.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 吸顶ScrollView: tag为"sticky"的子view滚出顶部后停在顶部; 可监听滚动位置
 */
public class StickyScrollView extends ScrollView {

    public static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<>();
    private View currentSticky;
    private ScrollViewListener scrollViewListener;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rescanning on every layout picks up views tagged, added or removed since the last pass.
        stickyViews.clear();
        if (getChildCount() > 0) findStickyViews(getChildAt(0));
        updateSticky();
    }

    /**
     * Depth-first in child order, without looking inside a tagged view, so nested tagged views are
     * never found.
     */
    private void findStickyViews(View v) {
        if (STICKY_TAG.equals(v.getTag())) {
            stickyViews.add(v);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) findStickyViews(vg.getChildAt(i));
        }
    }

    /**
     * For example, a view at top 40 inside a group at top 300 within the content gives 340.
     */
    private int topInScroll(View v) {
        int top = v.getTop();
        // Sums the parents' tops up to, but not including, the scroll content child.
        for (View p = (View) v.getParent(); p != getChildAt(0) && p != this; p = (View) p.getParent()) {
            top += p.getTop();
        }
        return top;
    }

    private void updateSticky() {
        View found = null;
        for (View v : stickyViews) {
            // Later views in tree order override earlier matches. For example, at scrollY 350 with
            // tops 100 and 340, the view at 340 is chosen.
            if (v.getVisibility() == VISIBLE && topInScroll(v) <= getScrollY()) found = v;
        }
        // A redraw is requested only when the pinned view changes.
        if (found != currentSticky) {
            currentSticky = found;
            invalidate();
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        updateSticky();
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentSticky != null) {
            int save = canvas.save();
            // Translating by getScrollY() puts the copy at the visible top; only the view's left
            // within its own parent is used horizontally.
            canvas.translate(getPaddingLeft() + currentSticky.getLeft(), getScrollY());
            // Clipping to the view's own size stops its drawing from spilling over the content
            // below.
            canvas.clipRect(0, 0, currentSticky.getWidth(), currentSticky.getHeight());
            currentSticky.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(StickyScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
