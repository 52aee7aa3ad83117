/*
 * Subclasses the TuSDK multi-select album list fragment; AlbumMultipleComponentSample installs it
 * with the layout resource that its getLayoutId returns.
 */
package norvaro.tusdk;

import android.view.ViewGroup;

import com.norvaro.R;

import org.lasque.tusdk.impl.components.album.TuAlbumMultipleListFragment;

/**
 * 自定义相册选择片段
 */
public class TuChooseFragment extends TuAlbumMultipleListFragment {
    /**
     * 配置布局ID
     */
    public static int getLayoutId() {
        return R.layout.fragment_choose_photos;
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
