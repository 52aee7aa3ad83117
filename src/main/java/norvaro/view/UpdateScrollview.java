/*
 * ScrollView that calls its listener once per touch gesture, as soon as the finger has moved more
 * than 10dp vertically from where it went down. DOWN resets the start point and the once-only
 * flag, and MOVE checks the distance.
 */
package norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 编辑长文页面的ScrollView, 用户开始拖动时回调 UpdateScrollViewStartScroll (用于收起键盘等)
 */
public class UpdateScrollview extends ScrollView {

    private UpdateScrollViewStartScroll updateScrollViewStartScroll;
    private float downY;
    private boolean notified;

    public UpdateScrollview(Context context) {
        super(context);
    }

    public UpdateScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpdateScrollViewStartScroll(UpdateScrollViewStartScroll l) {
        updateScrollViewStartScroll = l;
    }

    /**
     * Watches events here so it sees them even when a child consumes them, then always passes them
     * on, leaving scrolling unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                notified = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a density of 3 the threshold is 30px.
                if (!notified && Math.abs(ev.getY() - downY) > 10 * getResources().getDisplayMetrics().density) {
                    notified = true;
                    if (updateScrollViewStartScroll != null) updateScrollViewStartScroll.onStartScroll();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface UpdateScrollViewStartScroll {
        void onStartScroll();
    }
}
