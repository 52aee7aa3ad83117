package norvaro.view.article.observable;

/**
 * A collection of scroll callbacks.
 */
public interface ObservableScrollViewCallbacks {
    /**
     * Called when the view is scrolled.
     *
     * @param scrollY              Current vertical scroll origin.
     * @param firstScroll          True if this is the first scroll event.
     * @param dragging             True if the scroll was caused by an active drag.
     */
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when the touch down ACTION occurs.
     */
    public void onDownMotionEvent();

    /**
     * Called when the touch up or touch cancel ACTION occurs.
     *
     * @param scrollState ScrollState that indicates the direction
     *                    of the scroll, or the absence of scrolling.
     */
    public void onUpOrCancelMotionEvent(ScrollState scrollState);
}
