package norvaro.view.article.observable;

/**
 * Helpers for scroll-driven effects.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /** Returns value limited to the range minValue..maxValue. */
    public static float getFloat(final float value, final float minValue, final float maxValue) {
        // For example, getFloat(1.5f, 0f, 1f) is 1. If minValue > maxValue, the result is always
        // maxValue.
        return Math.min(maxValue, Math.max(minValue, value));
    }
}
