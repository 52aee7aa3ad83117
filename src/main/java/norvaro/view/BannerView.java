/*
 * Extends the carousel so that touching it pauses auto-paging and releasing it resumes at the same
 * interval. dispatchTouchEvent records the down point and stops a parent from intercepting once a
 * drag turns horizontal. It lifts that block on up or cancel. Every event still goes on to the
 * base carousel.
 */
package norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * 首页/标签页轮播图: 手指按住时暂停自动翻页, 横向拖动时不让外层列表抢走滑动, 松开后继续翻页
 */
public class BannerView<T> extends ConvenientBanner<T> {

    /**
     * The last interval given to startTurning, reused when a touch ends.
     */
    private long turningTime;
    private boolean turning;
    /**
     * Set only when a touch stopped paging that was running, so a release never starts paging that
     * was off.
     */
    private boolean pausedByTouch;
    private float downX, downY;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        ConvenientBanner<T> banner = super.startTurning(autoTurningTime);
        turningTime = autoTurningTime;
        turning = true;
        return banner;
    }

    @Override
    public void stopTurning() {
        turning = false;
        super.stopTurning();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // stopTurning also clears turning, which is why pausedByTouch records the pause
                // separately.
                if (turning) {
                    pausedByTouch = true;
                    stopTurning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
                // Only mostly horizontal drags past the touch slop count. With dx 20, dy 5 and
                // slop 16 the parent is locked out, while vertical scrolls still reach an outer
                // list.
                if (dx > dy && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the block lets the next gesture be intercepted again.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (pausedByTouch) {
                    pausedByTouch = false;
                    startTurning(turningTime);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
