/*
 * Base for TuSDK samples. Each keeps a group type and a title string resource, and shows itself
 * either with an image count or with a result listener.
 */
package norvaro.tusdk;

import android.app.Activity;

import norvaro.base.OnResultListener;

import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public abstract class SampleBase {
    /**
     * TuSDK Component Helper
     */
    public TuSdkHelperComponent componentHelper;

    /**
     * Group ID
     */
    public SampleGroup.GroupType groupId;

    /**
     * Title
     */
    public int titleResId;

    public SampleBase(SampleGroup.GroupType groupId, int titleResId) {
        this.groupId = groupId;
        this.titleResId = titleResId;
    }

    /**
     * The int is the count that AlbumMultipleComponentSample passes on to the album picker.
     */
    public abstract void showSample(Activity activity, int num);
    /**
     * 显示示例
     */
    public abstract void showSample(Activity activity, OnResultListener onResultListener);
}
