/*
 * A PopupWindow base that keeps the context and a LayoutInflater built from it, for subclasses to
 * inflate their content.
 */
package norvaro.view.tabAdd.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

public class CustomPop extends PopupWindow {
    protected LayoutInflater inflater;
    protected Context context;

    public CustomPop(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
}
