/*
 * Base fragment that takes the host as a BaseActivity in onCreate and builds its view through
 * initView. It runs initData from onActivityCreated, after the view exists. It also provides a 300
 * ms debounced click dispatcher, show/hide helpers for optional loading and no-data views, and
 * toasts routed through the host activity. The host must be a BaseActivity or the cast in onCreate
 * fails.
 */
package norvaro.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;

import java.util.ArrayList;

public class BaseFragment extends Fragment {

    /**
     * Null until onCreate; getBaseActivity fills it lazily if read earlier.
     */
    public BaseActivity me;
    protected long mClickTime = 0;

    public interface showKey {
        void showKey(ArrayList<String> keys);
    }

    public interface showTag {
        void showTag(ArrayList<String> tags);
    }

    public interface noData {//没有数据了
        void noData(boolean b);
    }

    /**
     * Callbacks assigned from outside; this class never invokes them.
     */
    public showKey mShowKey;
    public showTag mShowTag;
    public noData noData;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        me = (BaseActivity) getActivity();
        context = me;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The default initView returns null, so a subclass that does not override it has no view.
        View contentView = initView(inflater);
        return contentView;
    }

    /**
     * The toolbar must contain a tvHeadTitle TextView; its own title is blanked.
     */
    public void setToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle("");
        ((TextView) toolbar.findViewById(R.id.tvHeadTitle)).setText(title);
    }

    View contentView;

    protected View initView(LayoutInflater inflater) {
        return null;
    }

    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Assigned by subclasses; the helpers below do nothing while these are null.
     */
    protected LinearLayout ll_loading_dialog;
    protected TextView tv_load_nodata_info;

    protected void dismissLoading() {
        if (ll_loading_dialog != null) {
            ll_loading_dialog.setVisibility(View.GONE);
        }
    }

    protected void dismissLoadNoDataInfo() {
        if (tv_load_nodata_info != null) {
            tv_load_nodata_info.setVisibility(View.GONE);
        }
    }

    protected void showLoadNoDataInfo(String text) {
        if (tv_load_nodata_info != null) {
            // Appending "" turns a null text into the string "null".
            tv_load_nodata_info.setText(text + "");
            tv_load_nodata_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same 300 ms debounce as BaseActivity.onClick, but without the special case for the back
     * view.
     */
    public void onClick(View v) {
        if (System.currentTimeMillis() - mClickTime > 300) {
            mClickTime = System.currentTimeMillis();
            onChildClick(v);
        }
    }

    public BaseActivity getBaseActivity() {
        if (me == null) {
            me = (BaseActivity) getActivity();
        }
        return me;
    }

    public void onChildClick(View v) {
    }

    protected void toast(String msg) {
        me.toast(msg);
    }

    /**
     * Only toasts while getUserVisibleHint is true, so fragments that are not currently visible
     * stay silent; the one-argument toast has no such check.
     */
    protected void toast(String msg, int duration) {
        if (getUserVisibleHint())
            me.toast(msg, duration);
    }

    public BaseActivity context;
}
