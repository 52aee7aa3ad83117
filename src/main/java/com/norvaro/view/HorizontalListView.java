/*
 * Horizontally scrolling adapter view that attaches only the items overlapping its width and
 * recycles the rest. Drags and flings change the target scroll mNextX, either directly or through
 * the Scroller, and then request a layout. onLayout clamps the target to 0..mMaxX and turns the
 * change into a shift dx. It then drops children that the shift pushes off either side, fills any
 * gaps from the adapter, and lays the children side by side from mDisplayOffset. mLeftViewIndex
 * and mRightViewIndex bracket the attached adapter positions. While a fling runs, onLayout posts
 * another layout every animation frame.
 */
package com.norvaro.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表: 子项按适配器顺序从左到右排列, 可拖动和惯性滑动, 点击回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Adapter position just before the first attached child, so that child is position
     * mLeftViewIndex + 1; -1 means position 0 is attached or comes next.
     */
    private int mLeftViewIndex = -1;
    /**
     * Adapter position that fillListRight adds next, one past the last attached child.
     */
    private int mRightViewIndex = 0;
    /**
     * Scroll offset applied at the last layout; mNextX is the offset gestures or the scroller ask
     * for, applied by the next onLayout.
     */
    private int mCurrentX;
    private int mNextX;
    /**
     * Largest scroll offset; it stays Integer.MAX_VALUE, with no right limit, until fillListRight
     * adds the last adapter item.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first attached child; removing or prepending children adjusts it so
     * the remaining children do not jump.
     */
    private int mDisplayOffset = 0;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Detached children handed back to the adapter as convertView, first in first out; onMeasure
     * also borrows one and returns it.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<>();
    /**
     * Set by the observer and consumed by the next onLayout, which rebuilds the children at the
     * old scroll offset.
     */
    private boolean mDataChanged = false;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Children are not dropped here; onLayout rebuilds them lazily so the scroll position
            // survives the change.
            mDataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidation drops every child and the scroll position at once.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        // mOnGesture is declared further down, but field initializers run before this constructor
        // body, so it is already set here.
        mGesture = new GestureDetector(context, mOnGesture);
    }

    /**
     * Returns to an empty list scrolled to 0 with no right limit; mDataChanged is left for
     * onLayout to clear.
     */
    private void reset() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mRemovedViewQueue.clear();
        removeAllViewsInLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaching the observer from the old adapter stops its changes from relayouting this
        // view.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mDataObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mDataObserver);
        reset();
        requestLayout();
    }

    /**
     * Selection is not tracked: there is no selected view, and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent does not fix the height, item 0's height plus vertical padding is used,
        // capped by resolveSize. For example, a 120px child with 8px padding top and bottom gives
        // 136, which becomes 100 under AT_MOST 100.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            View child = mAdapter.getView(0, mRemovedViewQueue.poll(), this);
            measureChild(child);
            mRemovedViewQueue.offer(child);
            int h = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(h, heightMeasureSpec));
        }
    }

    /**
     * A positive width or height in the layout params is measured exactly; WRAP_CONTENT and
     * MATCH_PARENT are negative and fall through.
     */
    private void measureChild(View child) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Storing default params means a child without params keeps them when it is later recycled
        // or added.
        child.setLayoutParams(params);
        int wSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Before the first layout getHeight() is 0, so the height is unspecified; afterwards the
        // child is limited to the inner height.
        int hSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : getHeight() > 0 ? MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(wSpec, hSpec);
    }

    /**
     * viewPos -1 appends and 0 prepends.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // addViewInLayout with true does not request another layout, which matters because this
        // runs inside onLayout.
        addViewInLayout(child, viewPos, params, true);
        measureChild(child);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) return;
        // After reset mCurrentX is 0, so dx becomes minus the old offset. Filling then continues
        // until the shifted right edge reaches the width. For example, with an old offset of 300
        // and a width of 500, items are added until the right edge reaches 800, and positionItems
        // shifts them 300px left.
        if (mDataChanged) {
            int oldCurrentX = mCurrentX;
            reset();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }
        // During a fling the scroller's current position overrides any target from dragging.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Clamping stops a fling at either edge; the right clamp only takes effect once mMaxX is
        // known.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        // Positive dx moves the content right and negative moves it left. For example, mCurrentX
        // 100 and mNextX 140 give dx -40, so children shift 40px left.
        int dx = mCurrentX - mNextX;
        // Removal runs before filling so the views it frees can be reused at once. Both steps test
        // edges as they will be after the shift, edge + dx.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        // Commits the offset so the next layout measures its shift from here.
        mCurrentX = mNextX;
        // Keeps relayouting every animation frame until the fling finishes.
        if (!mScroller.isFinished()) {
            postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Uses the edges before the shift; with no children both edges start at 0.
     */
    private void fillList(int dx) {
        View child = getChildAt(getChildCount() - 1);
        fillListRight(child != null ? child.getRight() : 0, dx);
        child = getChildAt(0);
        fillListLeft(child != null ? child.getLeft() : 0, dx);
    }

    /**
     * Appends items while the shifted right edge is still short of the view's width and items
     * remain.
     */
    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                // mCurrentX + rightEdge is the content coordinate of the last item's right edge,
                // so this is the scroll offset at which it meets the right side. For example, 0 +
                // 1200 - 500 = 700. Content narrower than the view gives 0, which means no
                // scrolling.
                mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
            }
            mRightViewIndex++;
        }
    }

    /**
     * Prepends items while the shifted left edge is still inside the view and earlier positions
     * exist.
     */
    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mLeftViewIndex--;
            // Moving mDisplayOffset left by each prepended width makes positionItems start at the
            // new first child.
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    /**
     * Each removed child goes to the recycle queue and its index bound moves inward.
     */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose shifted right edge is at or left of 0 is fully hidden. Its width is added
        // to mDisplayOffset so the next child keeps its place.
        while (child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A child whose shifted left edge is at or beyond the width is fully hidden on the right.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Children are placed left to right at their measured sizes, with the top at the top padding.
     */
    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Applies this layout's shift once to the first child's left edge.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, and the detector always sees it too, so a drag that starts
        // on a child still scrolls.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch halts a running fling; returning true keeps the rest of the gesture coming
            // here.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            synchronized (HorizontalListView.this) {
                // Velocity is negated because a leftward fling, with negative velocity, should
                // raise the scroll offset; the fling is bounded to 0..mMaxX.
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Stops the parent from taking over the touch stream once a drag starts.
            getParent().requestDisallowInterceptTouchEvent(true);
            synchronized (HorizontalListView.this) {
                // distanceX is the previous x minus the current x, so dragging left makes it
                // positive and raises the target offset.
                mNextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect viewRect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(viewRect);
                if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                    // For example, with mLeftViewIndex 4 the child at index 2 is adapter position
                    // 7. The same tap reaches both the click and the selected listener.
                    int position = mLeftViewIndex + 1 + i;
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                    }
                    if (getOnItemSelectedListener() != null) {
                        getOnItemSelectedListener().onItemSelected(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                    }
                    break;
                }
            }
            return true;
        }
    };
}
