/*
 * Draws a vertical picker whose item views live in an unattached LinearLayout: buildItems fills it
 * from the adapter around currentItem and measures it by hand, and onDraw translates the canvas so
 * the current item sits in the middle, shifted by scrollingOffset. Drags call doScroll directly,
 * while flings and animated moves run through the Scroller and the animation runnable, which feeds
 * doScroll pixel deltas each frame. doScroll turns whole item heights of offset into changes of
 * currentItem; when motion stops, justify snaps the leftover offset to zero, and
 * startScrolling/finishScrolling bracket each motion for scroll listeners.
 */
package norvaro.legacy.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import norvaro.legacy.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Scrollable wheel picker. Items come from a WheelViewAdapter; the item in the middle is the current
 * one. Dragging and flinging scroll it, it always comes to rest on an item, and a tap on another item
 * scrolls to it.
 */
public class WheelView extends View {

    private static final int SCROLL_DURATION = 400;
    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Height of the tallest measured item; buildItems only ever raises it and only setViewAdapter
     * resets it to 0. While it is 0, drawing, scrolling and taps do nothing.
     */
    private int itemHeight = 0;
    private boolean isCyclic = false;

    /**
     * Pixels the items are shifted from their rest position, positive downward; doScroll converts
     * each full item height of it into a change of currentItem.
     */
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollY;
    /**
     * True while the Scroller runs a snap started by startScroll, false during a fling; the
     * animation runnable uses it to decide what follows.
     */
    private boolean justifying;

    private final LinearLayout itemsLayout;
    /**
     * Item views taken out by buildItems, handed back to the adapter as convert views.
     */
    private final List<View> recycle = new LinkedList<>();
    /**
     * Adapter position of the first child, currentItem minus half; may be negative or past the
     * end.
     */
    private int firstItem;
    private boolean itemsDirty = true;

    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * Unhooks the observer from the old adapter before hooking the new one, and resets position,
     * offset and item height so they are measured afresh.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
        viewAdapter = adapter;
        if (viewAdapter != null) viewAdapter.registerDataSetObserver(dataObserver);
        currentItem = 0;
        scrollingOffset = 0;
        itemHeight = 0;
        invalidateWheel();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes are ignored unless the wheel is cyclic, where they wrap: with 10 items,
     * -3 becomes (-3 % 10 + 10) % 10 = 7. The animated path only starts a scroll; doScroll updates
     * currentItem and the change listeners as item boundaries pass.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!isCyclic) return;
            index = (index % count + count) % count;
        }
        if (index == currentItem) return;
        if (animated && itemHeight > 0) {
            int itemsToScroll = index - currentItem;
            // Cancels the current offset and moves by the index difference: current 2, target 5,
            // items 40 px, offset 0 gives -120, moving the items up three rows.
            startScroll(-itemsToScroll * itemHeight - scrollingOffset);
        } else {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, currentItem);
            invalidateWheel();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    public void invalidateWheel() {
        itemsDirty = true;
        invalidate();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Rebuilds the item views around the current item (one extra above and below). */
    private void buildItems(int width) {
        // Current children go to the recycle pool in reverse order and are reused from its front.
        // With 5 visible items, half is 3, so seven views are built for positions current-3
        // through current+3.
        for (int i = itemsLayout.getChildCount() - 1; i >= 0; i--) {
            recycle.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        int count = itemsCount();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View convert = recycle.isEmpty() ? null : recycle.remove(0);
            View view;
            // Positions outside 0..count-1 get the adapter's empty item unless the wheel is
            // cyclic, where they wrap to a real item.
            if (count > 0 && (isCyclic || (i >= 0 && i < count))) {
                view = viewAdapter.getItem((i % count + count) % count, convert, itemsLayout);
            } else {
                view = viewAdapter == null ? new View(getContext()) : viewAdapter.getEmptyItem(convert, itemsLayout);
            }
            if (view == null) view = new View(getContext());
            // A recycled or adapter-supplied view may still have a parent, and addView would throw
            // for it.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int wSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The layout is never attached to this view, so it is measured and laid out by hand; the
        // unconstrained height lets every item take its natural height.
        itemsLayout.measure(wSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        itemsDirty = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        buildItems(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0);
        int width = resolveSize(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Preferred height is visibleItems rows: 5 items of 40 px with no padding asks for 200 px.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Marks the items dirty so onDraw rebuilds them with the final width.
        itemsDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsDirty || itemsLayout.getMeasuredWidth() != getWidth()) buildItems(getWidth());
        if (itemHeight == 0) return;
        int center = getHeight() / 2;
        // Puts the current child at the centre: height 200, itemHeight 40, currentItem 5,
        // firstItem 2, offset 0 gives top = 100 - 20 - 120 = -40, so child 3 spans 80 to 120
        // around centre 100.
        int top = center - itemHeight / 2 + scrollingOffset - (currentItem - firstItem) * itemHeight;
        int save = canvas.save();
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restoreToCount(save);
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
        // The bands above and below the centre row are covered by gradients fading from
        // near-opaque white at the edges to transparent.
        int fade = center - itemHeight / 2;
        shadowPaint.setShader(new LinearGradient(0, 0, 0, fade, 0xeeffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), fade, shadowPaint);
        shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - fade, 0xeeffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        canvas.drawRect(0, getHeight() - fade, getWidth(), getHeight(), shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event, even when disabled or empty, so touches never pass through the
        // wheel.
        if (!isEnabled() || itemsCount() == 0) return true;
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // When the detector does not handle the release as a tap or fling and no animation is
        // running, the drag ended slowly and justify snaps to the nearest item.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Touching down during a fling or snap stops it where it is; returning true lets the
            // detector follow the rest of the gesture.
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                removeCallbacks(animation);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            justifying = false;
            // Flings from 0 with near-unbounded limits; the animation runnable reads positions and
            // passes the differences to doScroll.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7fffffff, 0x7fffffff);
            startScrolling();
            postOnAnimation(animation);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (itemHeight == 0) return false;
            int distance = (int) e.getY() - getHeight() / 2;
            // Rounds the distance from the centre to whole items: itemHeight 40, view 200 high, a
            // tap at y 165 gives (65 + 20) / 40 = 2, and a tap at y 90 gives (-10 - 20) / 40 = 0,
            // as Java division truncates toward zero.
            int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
            // A tap on the centre row reports a click and snaps any leftover offset; other rows
            // are scrolled to with animation.
            if (items == 0) {
                for (OnWheelClickedListener l : clickingListeners) l.onItemClicked(WheelView.this, currentItem);
                justify();
            } else {
                setCurrentItem(currentItem + items, true);
            }
            return true;
        }
    };

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
        }
        invalidate();
    }

    /** Moves the items by delta pixels (positive = down); changes the current item on the way. */
    private void doScroll(int delta) {
        // Example: itemHeight 40, currentItem 3, offset 30, delta 25 gives offset 55, count 1, pos
        // 2, so the current item becomes 2 and the offset 55 - 40 = 15.
        if (itemHeight == 0) return;
        scrollingOffset += delta;
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = itemsCount();
        if (isCyclic && itemCount > 0) {
            pos = (pos % itemCount + itemCount) % itemCount;
        } else if (pos < 0) {
            // Without cycling, count is cut to the items actually available, so the surplus stays
            // in the offset and is clamped below.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, currentItem);
            itemsDirty = true;
        }
        scrollingOffset = offset - count * itemHeight;
        if (!isCyclic) {
            // at either end the wheel may be pulled at most half an item past it
            if (currentItem == 0) scrollingOffset = Math.min(scrollingOffset, itemHeight / 2);
            if (currentItem == itemCount - 1) scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2);
        }
        invalidate();
    }

    private void startScroll(int distance) {
        // Stops any fling or snap in progress and resets the delta base; the runnable is removed
        // before posting so only one copy runs per frame.
        scroller.forceFinished(true);
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        startScrolling();
        removeCallbacks(animation);
        postOnAnimation(animation);
    }

    /** Scrolls to the nearest item so the wheel rests on it. */
    private void justify() {
        if (itemHeight == 0) return;
        // Past half an item the snap goes on to the next item when one exists: itemHeight 40,
        // offset -25 becomes 15, and startScroll(-15) carries it to -40, which doScroll turns into
        // the next item with offset 0; offset -15 just scrolls back by 15.
        int offset = scrollingOffset;
        if (Math.abs(offset) > itemHeight / 2) {
            boolean canMove = offset < 0 ? (isCyclic || currentItem < itemsCount() - 1) : (isCyclic || currentItem > 0);
            if (canMove) offset += offset < 0 ? itemHeight : -itemHeight;
        }
        if (offset != 0) {
            startScroll(-offset);
        } else {
            finishScrolling();
        }
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) doScroll(delta);
            // Ends a non-cyclic fling once it has pulled half an item past either end, rather than
            // pressing against the clamp in doScroll.
            if (!isCyclic && !justifying && ((currentItem == 0 && scrollingOffset >= itemHeight / 2)
                    || (currentItem == itemsCount() - 1 && scrollingOffset <= -itemHeight / 2))) {
                scroller.forceFinished(true);
                more = false;
            }
            if (more) {
                postOnAnimation(this);
            } else if (!justifying) {
                justify();
            } else {
                justifying = false;
                // A finished snap normally leaves offset 0; otherwise another snap is started.
                if (scrollingOffset == 0) finishScrolling(); else justify();
            }
        }
    };
}
