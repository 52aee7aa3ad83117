/*
 * Opens the TuSDK multi-select album picker and sends the chosen photos to ShortPhotoActivity.
 * showSample sets up the picker with a custom list fragment and layout, camera saving to the
 * album, and three columns, then shows it. When the picker finishes, each selected image path
 * becomes an UpdatePhoto in a list passed by Intent. A result without images reopens the picker
 * with the same count.
 */
package norvaro.tusdk;

import android.app.Activity;
import android.content.Intent;

import com.norvaro.R;

import norvaro.base.OnResultListener;
import norvaro.bean.UpdatePhoto;
import norvaro.ui.tabAdd.ShortPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuAlbumMultipleComponent;
import org.lasque.tusdk.impl.components.album.TuAlbumMultipleListOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class AlbumMultipleComponentSample extends SampleBase{
    public AlbumMultipleComponentSample() {
        super(SampleGroup.GroupType.ComponentSample, R.string.sample_AlbumMultipleComponent);
    }



    @Override
    public void showSample(final Activity activity, final int imgNum) {
        if (activity != null) {
            TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
                @Override
                public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                    List<ImageSqlInfo> results = result.images;
                    ArrayList<UpdatePhoto> list=new ArrayList<>();
                    // A null image list starts a fresh sample and shows the picker again with the
                    // same imgNum, so the user returns to selection.
                    if(results != null){
                        for(int i=0;i<results.size();i++) {
                            // Only the file path of each ImageSqlInfo is carried over.
                            UpdatePhoto photo=new UpdatePhoto();
                            photo.setPhotoUrl(results.get(i).path);
                            list.add(photo);
                        }
                        // ShortPhotoActivity reads the picked photos as "images".
                        Intent intent=new Intent(activity,ShortPhotoActivity.class);
                        intent.putExtra("images",list);
                        activity.startActivity(intent);
                    }else {
                        new AlbumMultipleComponentSample().showSample(activity,imgNum);
                    }

                }
            };

            TuAlbumMultipleComponent comp = TuSdkGeeV1.albumMultipleCommponent(
                    activity, delegate,imgNum);

            // 自定义Fragment
            TuAlbumMultipleListOption option = comp.componentOption().albumListOption();
            // The list screen uses TuChooseFragment with the same layout resource that its
            // getLayoutId returns.
            option.setComponentClazz(TuChooseFragment.class);
            option.setRootViewLayoutId(R.layout.fragment_choose_photos);

            // 不保存到临时文件夹
            comp.componentOption().cameraOption().setSaveToTemp(false);
            // 保持到相册
            comp.componentOption().cameraOption().setSaveToAlbum(true);

            // 列表显示列数
            comp.componentOption().albumListOption().setPhotoColumnNumber(3);

            // Auto-dismiss closes the picker once the selection completes.
            comp.setAutoDismissWhenCompleted(true).showComponent();
        }
    }

    @Override
    public void showSample(Activity activity, OnResultListener onResultListener) {

    }


}
