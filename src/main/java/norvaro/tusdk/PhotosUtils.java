/*
 * Static helpers around image files and the TuSDK components. file2bitmap decodes a file
 * downscaled by four. choosePhotos opens the multi-select album picker, and editPhotos opens the
 * multi-edit component for a given TuSdkResult. Both report the component's TuSdkResult to an
 * OnResultListener.
 */
package norvaro.tusdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import norvaro.base.OnResultListener;

import java.io.File;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuAlbumMultipleComponent;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

public class PhotosUtils {
    public static Bitmap file2bitmap(File file){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decoding is switched off again before decodeFile runs, so a full bitmap is
        // decoded at a quarter of each dimension: a 4000x3000 image comes back as 1000x750.
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 4;
        opts.inJustDecodeBounds = false;
        // decodeFile returns null when the file cannot be decoded.
        Bitmap bmp = BitmapFactory.decodeFile(file.getPath(),  opts);
        return bmp;
    }

    public static void choosePhotos(final Activity activity, int num,int row,final OnResultListener<TuSdkResult> resultListener){
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                resultListener.onSuccess(result);
            }
        };
        TuAlbumMultipleComponent comp = TuSdkGeeV1.albumMultipleCommponent(
                activity, delegate,num);
        // A row count of zero or less keeps the component's default number of columns.
        if(row>0)
            comp.componentOption().albumListOption().setPhotoColumnNumber(row);

        // 不保存到临时文件夹
        comp.componentOption().cameraOption().setSaveToTemp(false);
        // 保持到相册
        comp.componentOption().cameraOption().setSaveToAlbum(true);
        comp.setAutoDismissWhenCompleted(true).showComponent();

    }

    public static void editPhotos(final Activity activity, TuSdkResult result, final OnResultListener<TuSdkResult> resultListener){
        // A null result opens nothing, and the listener is never called.
        if(result!=null){
            TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
                @Override
                public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                    resultListener.onSuccess(result);
                }
            };
            TuSdkHelperComponent componentHelper = new TuSdkHelperComponent(activity);
            TuEditMultipleComponent component =  TuSdkGeeV1.editMultipleCommponent(componentHelper.activity(),
                    delegate);

            // 自定义Fragment
            TuEditMultipleOption option = component.componentOption().editMultipleOption();
            option.setComponentClazz(CustomMultipleFragment.class);
            // The editor uses CustomMultipleFragment with the layout that its getLayoutId returns.
            option.setRootViewLayoutId(CustomMultipleFragment.getLayoutId());

            // 保存到系统相册
            component.componentOption().editMultipleOption().setSaveToAlbum(true);
            // 隐藏动作模块
            component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeAdjust);
            component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeAperture);
            component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeHolyLight);
            component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeSharpness);
            component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeSmudge);
            component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeUnknow);
            component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeVignette);
            component.componentOption().editMultipleOption().disableModule(TuEditActionType.TypeSkin);

            // This later call overrides the earlier setSaveToAlbum(true), so edited images go to a
            // temporary file instead of the album, with auto-removal of temporary files turned on
            // below.
            component.componentOption().editMultipleOption().setSaveToAlbum(false);
            component.componentOption().editMultipleOption().setSaveToTemp(true);
            // 自动删除临时文件
            component.componentOption().editMultipleOption().setAutoRemoveTemp(true);

            // 组件控制器
            component.setImage(result.image)
                    .setImageSqlInfo(result.imageSqlInfo)
                    .setTempFilePath(result.imageFile)
                    .setAutoDismissWhenCompleted(true)
                    .showComponent();
        }
    }

}
