/*
 * ViewPager that turns its own pages on a timer. A main-thread Handler keeps at most one pending
 * message, and each message turns a page through scrollOnce and schedules the next one after
 * interval ms. The pager's private Scroller is swapped by reflection for a DurationScroller whose
 * factor is raised to autoScrollFactor only around timed page turns. A finger down pauses the
 * timer and the matching up or cancel restarts it; detaching drops the pending message, and
 * attaching sends it again if auto-scroll is still on.
 */
package com.norvaro.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的ViewPager: startAutoScroll 后每隔 interval 毫秒翻到下一页(最后一页之后回到第一页),
 * 手指按住时暂停; setAutoScrollDurationFactor 放慢翻页动画
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int SCROLL_WHAT = 0;

    /**
     * Delay in ms between timed page turns.
     */
    private long interval = 1500;
    private double autoScrollFactor = 1.0;
    private boolean isAutoScroll = false;
    private boolean isStopByTouch = false;
    private DurationScroller scroller;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_WHAT) {
                // The slowed duration applies only to the timed turn; restoring 1.0 leaves swipes
                // and setCurrentItem calls at normal speed.
                if (scroller != null) scroller.factor = autoScrollFactor;
                scrollOnce();
                if (scroller != null) scroller.factor = 1.0;
                sendScrollMessage(interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setViewPagerScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewPagerScroller();
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setAutoScrollDurationFactor(double scrollFactor) {
        autoScrollFactor = scrollFactor;
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps a single pending message, so repeated starts do not stack page
        // turns.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /** 翻一页, 最后一页之后回到第一页 */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or a single page there is nothing to turn.
        if (count <= 1) return;
        int next = getCurrentItem() + 1;
        // Example with 3 pages: from page 1 next is 2 and the pager scrolls smoothly; from page 2
        // next is 3, so it jumps back to 0 without animation.
        if (next >= count) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    /** 替换ViewPager的Scroller, 以便按比例放慢翻页动画 */
    private void setViewPagerScroller() {
        try {
            // If either field lookup fails, the stack trace is printed, scroller stays null and
            // page turns run at ViewPager's own speed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
            isStopByTouch = false;
            // Resuming waits a full interval after the finger lifts.
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // isAutoScroll is kept, so onAttachedToWindow can resume the timer.
        handler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) sendScrollMessage(interval);
    }

    private static class DurationScroller extends Scroller {
        double factor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Scales every requested duration, e.g. 250 ms with factor 2.0 becomes 500 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
