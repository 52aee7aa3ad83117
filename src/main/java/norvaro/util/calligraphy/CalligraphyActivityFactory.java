package norvaro.util.calligraphy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This is intended as a wrapper around a LayoutInflater.Factory2 interface, so
 * that the library can hook on to the inflation of Views and perform view
 * instantiation manually.
 */
 interface CalligraphyActivityFactory {
    /**
     * Intended as a wrapper around {@link android.view.LayoutInflater.Factory2#onCreateView} to hook into View
     * inflation after it is created.
     */
    View onActivityCreateView(View parent, View view, String name, Context context, AttributeSet attrs);
}
