/*
 * Opens a multi-select album picker that allows up to imgNum images, and when picking finishes it
 * sends the chosen image paths to AskQuestionActivity and closes the calling activity. The
 * delegate copies the path of each selected ImageSqlInfo into a string list. That list is passed
 * under "results", with "album" set to true. The grid shows three photos per row, and the picker
 * closes itself on completion.
 */
package norvaro.tusdk;

import android.app.Activity;
import android.content.Intent;

import com.norvaro.R;
import com.norvaro.ui.bigV.AskQuestionActivity;

import norvaro.base.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuAlbumMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;

/**
 * 相册多选样例
 *
 */
public class AlbumMultipleSample extends SampleBase {
	public AlbumMultipleSample() {
        super(SampleGroup.GroupType.ComponentSample, R.string.sample_AlbumMultipleComponent);
    }

    @Override
    public void showSample(final Activity activity, int imgNum) {   // 注意：此处 imgNum 为图片选择数量
        // A null activity returns before any component is built, because the delegate needs it
        // both to start the next screen and to finish itself.
        if(activity == null) return;

        // 组件选项参数
        TuAlbumMultipleComponent comp = TuSdkGeeV1.albumMultipleCommponent(activity,
                new TuSdkComponent.TuSdkComponentDelegate() {

                    @Override
                    public void onComponentFinished(TuSdkResult result, Error error,
                                                    TuFragment lastFragment) {
                        List<ImageSqlInfo> results = result.images;
                        ArrayList<String> list=new ArrayList<>();
                        // The null check sits in the loop condition, so a result with no images
                        // list still opens the next screen, with an empty list.
                        for (int i=0;results != null && i<results.size();i++){
                            list.add(results.get(i).path);
                        }
                        Intent intent = new Intent(activity, AskQuestionActivity.class);
                        intent.putStringArrayListExtra("results",list);
                        intent.putExtra("album",true);
                        activity.startActivity(intent);
                        // Finishing the caller right after starting AskQuestionActivity takes it
                        // off the back stack, so Back from the question screen does not come here.
                        activity.finish();
                    }

                }, imgNum);
        
        comp.componentOption().albumListOption().setPhotoColumnNumber(3);      // 相册表格每行数量
        comp.setAutoDismissWhenCompleted(true).showComponent();     // true:组件关闭时自动关闭组件 false:需要手动关闭组件
    }

	/**
	 * This listener overload has an empty body, so only the imgNum variant opens a picker.
	 */
	@Override
	public void showSample(Activity activity, OnResultListener onResultListener) {
	}

}
