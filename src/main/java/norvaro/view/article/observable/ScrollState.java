package norvaro.view.article.observable;

/**
 * Represents a scroll state; i.e., a direction of scrolling, or a state in which scrolling has stopped.
 */
public enum ScrollState {
    /**
     * No scrolling is occurring.
     */
    STOP,

    /**
     * Scrolling is in the upwards direction.
     */
    UP,

    /**
     * Scroll is in the downwards direction.
     */
    DOWN
}
