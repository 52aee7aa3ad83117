/*
 * Tag flow layout that only passes its constructors through to com.support.widget.FlowLayout.
 */
package norvaro.view.tag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签用的流式布局
 */
public class FlowLayout extends com.support.widget.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
