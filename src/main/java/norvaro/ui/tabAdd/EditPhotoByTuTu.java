/*
 * Opens the TuSDK multi-function photo editor on an image file and reports the edited file's path
 * through OnResultListener. It decodes the file into a TuSdkResult, builds a completion delegate,
 * and creates the component from either the activity or a parent fragment. It then swaps in a
 * custom fragment and layout, disables a set of edit modules, configures temp-file saving and
 * shows the component.
 */
package norvaro.ui.tabAdd;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.norvaro.R;

import norvaro.base.OnResultListener;
import norvaro.tusdk.CustomMultipleFragment;
import norvaro.util.ToastUtil;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

public class EditPhotoByTuTu {
    /**
     * Static and replaced on every call, so it always holds the helper from the most recent editor
     * launch.
     */
    private static  TuSdkHelperComponent componentHelper;

    public static void openEditMultiple(Activity activity,String path, Error error,TuFragment lastFragment,OnResultListener onResultListener) {
        // Nothing happens unless a path is given and no error is passed in. The listener is then
        // never called.
        if (path != null && error == null) {
            final TuSdkResult result=new TuSdkResult();
            result.image = BitmapFactory.decodeFile(path);
            TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate()
            {
                @Override
                public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment)
                {
                    TLog.d("onEditMultipleComponentReaded: %s | %s", result, error);
                    // Error, missing result or no output file ends quietly; onSuccess is called
                    // only with a real edited file path.
                    if (error != null || result == null || result.imageFile == null) {
                        return;
                    }
                    ToastUtil.defaultToast("处理成功");
                    onResultListener.onSuccess(result.imageFile.getPath());
                }
            };

            componentHelper = new TuSdkHelperComponent(activity);

            // 创建多功能编辑组件
            TuEditMultipleComponent component = null;

            // 设置页面的父视图
            if(lastFragment==null){
                // Without a parent fragment, the editor is hosted by the activity held in the
                // helper; otherwise it is attached to lastFragment.
                component = TuSdkGeeV1.editMultipleCommponent(componentHelper.activity(), delegate);
            }else{
                component = TuSdkGeeV1.editMultipleCommponent(lastFragment, delegate);
            }


            // 多功能选择参数
            TuEditMultipleOption editMultipleOption = component.componentOption().editMultipleOption();
            // 替换自定义夹具页面
            editMultipleOption.setComponentClazz(CustomMultipleFragment.class);
            // The custom fragment class and its root layout are set together on the option object.
            editMultipleOption.setRootViewLayoutId(R.layout.custom_multiple_fragment_layout);

            // 处理完成后是否保存到相册
            editMultipleOption.setSaveToAlbum(true);
            //关闭编辑 调色按钮
            editMultipleOption.disableModule(TuEditActionType.TypeAdjust);
            // These disableModule calls hide the matching tools from the editor.
            editMultipleOption.disableModule(TuEditActionType.TypeAperture);
            editMultipleOption.disableModule(TuEditActionType.TypeHolyLight);
            editMultipleOption.disableModule(TuEditActionType.TypeSharpness);
            editMultipleOption.disableModule(TuEditActionType.TypeSmudge);
            editMultipleOption.disableModule(TuEditActionType.TypeUnknow);
            editMultipleOption.disableModule(TuEditActionType.TypeVignette);
            editMultipleOption.disableModule(TuEditActionType.TypeSkin);

            // 相机处理完成后是否保持到本地
            component.componentOption().editMultipleOption().setSaveToAlbum(false);
            // The edited image goes to a temporary file that is removed automatically. The
            // delegate reads that file's path from result.imageFile.
            component.componentOption().editMultipleOption().setSaveToTemp(true);
            component.componentOption().editMultipleOption().setAutoRemoveTemp(true);
            // 设置需要处理的图片对象
            component.setImage(result.image)
                    .setImageSqlInfo(result.imageSqlInfo)
                    .setTempFilePath(result.imageFile)
                    .setAutoDismissWhenCompleted(true)
                    .showComponent();
        }
    }
}
