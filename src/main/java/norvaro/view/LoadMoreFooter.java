/*
 * Shows a list footer that displays either a progress spinner or a text label, according to one of
 * three state constants. The owning adapter sets the state and reads it back through getState. The
 * footer starts in the complete state, so it shows the load-more text until it is told otherwise.
 * The nested listener interface is the callback that the adapter fires when it puts the footer
 * into the loading state.
 */
package norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaro.R;

public class LoadMoreFooter extends FrameLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_NOMORE = 3;

    /**
     * Holds the last value passed to setState, including values outside the three constants.
     */
    private int mState;
    ProgressBar pb;
    TextView tv;
    View view;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public View getView(){
        return view;
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with no parent, so its root layout params are not applied; it
        // then becomes this frame's only child.
        view = LayoutInflater.from(context).inflate(R.layout.view_lv_footer, null);
        addView(view);

        pb = (ProgressBar) view.findViewById(R.id.pb_footer);
        tv = (TextView) view.findViewById(R.id.tv_footer);
        setState(STATE_COMPLETE);
    }

    public int getState() {
        return mState;
    }

    /**
     * Any value is stored first, so an unknown value falls through to default and leaves every
     * visibility unchanged, yet getState still reports it.
     */
    public void setState(int state) {
        this.mState = state;
        switch (state) {
            case STATE_LOADING://正在加载
                pb.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                view.setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE://加载完成
                pb.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv.setText("加载更多");
                view.setVisibility(VISIBLE);
                break;
            case STATE_NOMORE://没有加载更多
                pb.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv.setText("没有更多了~");
                view.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The owning adapter invokes this right after switching the footer to STATE_LOADING.
     */
    public interface onLoadMoreListener {
        void onLoadMore();
    }

}
