/*
 * RecyclerView that tracks its vertical scroll offset and direction and broadcasts them to its
 * callbacks, together with touch down and up/cancel. onTouchEvent marks a drag as started or
 * finished. onScrolled turns each offset change into UP, DOWN or STOP and reports the offset with
 * the first-scroll and dragging flags. The UP or CANCEL event then hands the last direction to the
 * callbacks. The one callback set through setScrollViewCallbacks is always notified before the
 * added ones.
 */
package norvaro.view.article.observable;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that reports its vertical scroll position, the touch down/up and the scroll
 * direction to ObservableScrollViewCallbacks.
 */
public class ObservableRecyclerView extends RecyclerView implements Scrollable {

    private final List<ObservableScrollViewCallbacks> mCallbackCollection = new ArrayList<>();
    private ObservableScrollViewCallbacks mCallbacks;
    private int mPrevScrollY;
    private int mScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    /**
     * True from a touch down until the first onScrolled after it, so callbacks can tell the first
     * scroll step of a gesture.
     */
    private boolean mFirstScroll;
    private boolean mDragging;
    private ViewGroup mTouchInterceptionViewGroup;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Reads the absolute offset rather than summing dy; e.g. previous 300 and now 340 gives
        // UP, while 280 gives DOWN.
        mScrollY = computeVerticalScrollOffset();
        if (mPrevScrollY < mScrollY) {
            mScrollState = ScrollState.UP;
        } else if (mScrollY < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        } else {
            mScrollState = ScrollState.STOP;
        }
        mPrevScrollY = mScrollY;
        for (ObservableScrollViewCallbacks c : callbacks()) {
            c.onScrollChanged(mScrollY, mFirstScroll, mDragging);
        }
        mFirstScroll = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstScroll = mDragging = true;
                for (ObservableScrollViewCallbacks c : callbacks()) c.onDownMotionEvent();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFirstScroll = mDragging = false;
                for (ObservableScrollViewCallbacks c : callbacks()) c.onUpOrCancelMotionEvent(mScrollState);
                break;
        }
        if (mTouchInterceptionViewGroup != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Keeps the given ancestor from taking over the gesture once the finger moves.
            mTouchInterceptionViewGroup.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    private List<ObservableScrollViewCallbacks> callbacks() {
        // Dispatches over a copy, so a callback may add or remove callbacks while it is being
        // notified without disturbing the loop.
        List<ObservableScrollViewCallbacks> list = new ArrayList<>(mCallbackCollection);
        if (mCallbacks != null) list.add(0, mCallbacks);
        return list;
    }

    public ScrollState getState() {
        return mScrollState;
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbackCollection.add(listener);
    }

    @Override
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbackCollection.remove(listener);
    }

    @Override
    public void clearScrollViewCallbacks() {
        // Leaves the listener set by setScrollViewCallbacks in place.
        mCallbackCollection.clear();
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTouchInterceptionViewGroup = viewGroup;
    }

    @Override
    public void scrollVerticallyTo(int y) {
        // Converts the absolute target into a relative scroll: at offset 300, a y of 100 gives
        // scrollBy(0, -200).
        scrollBy(0, y - computeVerticalScrollOffset());
    }

    @Override
    public int getCurrentScrollY() {
        // Cached value, updated only in onScrolled.
        return mScrollY;
    }
}
