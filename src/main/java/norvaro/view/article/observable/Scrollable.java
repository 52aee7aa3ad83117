package norvaro.view.article.observable;

import android.view.ViewGroup;

/**
 * Contract for a view whose vertical scroll can be observed and set. Callbacks are added and
 * removed individually; setScrollViewCallbacks is the older single-callback form. Touch events
 * reach the view through an intercepting ViewGroup that must be fully covered by the view, or
 * uncovered areas will not intercept touches.
 */
public interface Scrollable {

    /**
     * Add scroll listener.
     *
     * @param callbacks Scroll callbacks.
     */
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    /**
     * Remove scroll listener.
     *
     * @param callbacks Scroll callbacks.
     */
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    /**
     * Clear all scroll callbacks.
     */
    public void clearScrollViewCallbacks();

    /**
     * Set vertical scroll position.
     *
     * @param scrollY The Y offset to scroll to.
     */
    public void scrollVerticallyTo(int scrollY);

    /**
     * Get vertical scroll position.
     *
     * @return current vertical scroll origin.
     */
    public int getCurrentScrollY();

    /**
     * Sets a touch-intercepting ViewGroup. Assign a ViewGroup containing the actual View as a direct
     * descendant. The View also needs to fill the entire ViewGroup since the ViewGroup is the actual View that
     * intercepts touch events, so if the View does not fill the ViewGroup there will be parts of it that will not
     * intercept touch events.
     *
     * @param viewGroup The ViewGroup to receive/intercept touch events.
     */
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    /**
     * Sets a ScrollViewCallback.
     *
     * @param callbacks The ScrollViewCallback to notify of scroll events.
     * @deprecated Replaced by {@link #addScrollViewCallbacks(ObservableScrollViewCallbacks)}
     * and {@link #removeScrollViewCallbacks(ObservableScrollViewCallbacks)}.
     */
    @Deprecated
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);
}
