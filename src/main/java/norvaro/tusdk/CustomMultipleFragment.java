/*
 * Subclasses the TuSDK multi-edit fragment and exposes the layout resource that
 * PhotosUtils.editPhotos sets as the editor's root view.
 */
package norvaro.tusdk;

import android.view.ViewGroup;

import com.norvaro.R;

import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;

public class CustomMultipleFragment extends TuEditMultipleFragment {
    /**
     * 配置布局ID
     */
    public static int getLayoutId() {
        return R.layout.custom_multiple_fragment_layout;
    }

    /**
     * 加载布局控件
     */
    @Override
    protected void loadView(ViewGroup groupView) {
        super.loadView(groupView);
        getLayoutId();
    }
}
