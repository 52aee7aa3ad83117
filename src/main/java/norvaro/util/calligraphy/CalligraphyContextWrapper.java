/*
 * Hands out a FontInflater in place of the base layout inflater. Every view the FontInflater or
 * the activity's factories create passes through onActivityCreateView. That method puts one shared
 * Typeface, loaded once from assets, on each TextView and keeps the view's current style. Cloned
 * inflaters are FontInflaters too, so inflaters for derived contexts keep the hook.
 */
package norvaro.util.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Wraps an activity's base context so that every TextView its layouts inflate is drawn in the
 * app font "fonts/custom.ttf" from assets, keeping the view's bold/italic style.
 */
public class CalligraphyContextWrapper extends ContextWrapper {

    private static final String FONT_PATH = "fonts/custom.ttf";
    /**
     * Loaded lazily and shared by every wrapper; font() guards it with the class lock.
     */
    private static Typeface sFont;
    /**
     * Built on first request and then reused, so repeated lookups return the inflater that holds
     * the installed factories.
     */
    private LayoutInflater mInflater;

    public static ContextWrapper wrap(Context base) {
        return new CalligraphyContextWrapper(base);
    }

    CalligraphyContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (mInflater == null) {
                // Built from the base context's inflater so its settings carry over, with this
                // wrapper as the new context.
                mInflater = new FontInflater(LayoutInflater.from(getBaseContext()), this);
            }
            return mInflater;
        }
        // Every other service passes through unchanged.
        return super.getSystemService(name);
    }

    static synchronized Typeface font(Context context) {
        if (sFont == null) {
            sFont = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }
        return sFont;
    }

    /**
     * Hooks every factory the activity installs, and the framework fallback, so views pass through
     * onActivityCreateView after they are made.
     */
    static class FontInflater extends LayoutInflater implements CalligraphyActivityFactory {
        private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

        FontInflater(LayoutInflater original, Context newContext) {
            super(original, newContext);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Wrapping again keeps the hook on inflaters cloned for other contexts.
            return new FontInflater(this, newContext);
        }

        @Override
        public void setFactory(final Factory factory) {
            super.setFactory(new Factory() {
                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    // The factory may return null; onActivityCreateView then returns null and the
                    // inflater falls back to its own onCreateView.
                    return onActivityCreateView(null, factory.onCreateView(name, context, attrs), name, context, attrs);
                }
            });
        }

        @Override
        public void setFactory2(final Factory2 factory) {
            // Both overloads are wrapped because LayoutInflater may call either one.
            super.setFactory2(new Factory2() {
                @Override
                public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                    return onActivityCreateView(parent, factory.onCreateView(parent, name, context, attrs), name, context, attrs);
                }

                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    return onActivityCreateView(null, factory.onCreateView(name, context, attrs), name, context, attrs);
                }
            });
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // A bare tag such as TextView is tried under each package in order, and a missing
            // class moves on to the next. If none matches, the base onCreateView tries its own
            // default package.
            for (String prefix : PREFIXES) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return onActivityCreateView(null, view, name, getContext(), attrs);
                    }
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
            return onActivityCreateView(null, super.onCreateView(name, attrs), name, getContext(), attrs);
        }

        @Override
        public View onActivityCreateView(View parent, View view, String name, Context context, AttributeSet attrs) {
            // instanceof is false for null, so null results and non-TextViews come back untouched.
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface current = tv.getTypeface();
                // Reapplying the current style keeps bold or italic from the layout; a view with
                // no typeface gets NORMAL.
                tv.setTypeface(font(context), current == null ? Typeface.NORMAL : current.getStyle());
            }
            return view;
        }
    }
}
