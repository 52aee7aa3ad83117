/*
 * Opens an image editor on one photo from a list and writes the edited file's path back into that
 * list. path2Bitmap must be called first. It stores the position, list, adapter and activity in
 * static fields, decodes that photo into a bitmap and calls openEditMultiple. openEditMultiple
 * sets up the editor with a custom fragment layout, several modules turned off and output to a
 * temp file, then shows it. Its delegate later reads the same static fields to replace the entry,
 * refresh the adapter, publish the list to UploadPhotoActivity.results and recycle the bitmap. The
 * state is static, so a second session started before the first finishes overwrites it.
 */
package norvaro.util;

import android.graphics.Bitmap;

import com.norvaro.R;

import norvaro.tusdk.CustomMultipleFragment;
import norvaro.ui.tabAdd.InitPhotoAdapter;
import norvaro.ui.tabAdd.UploadPhotoActivity;

import java.io.File;
import java.util.ArrayList;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

public class TuPhotoUtils {

    /**
     * Set by path2Bitmap and read by the delegate in openEditMultiple; shared across all calls.
     */
    private static int position;
    private static ArrayList<String> mList;
    private static InitPhotoAdapter mInitPhotoAdapter;
    private static UploadPhotoActivity mActivity;
    private static TuSdkHelperComponent componentHelper;
    private static Bitmap bitmap;

    /**
     * 编辑多个图片
     */
    public static void openEditMultiple(TuSdkResult result, Error error, TuFragment lastFragment) {
        // A null result or any error ends the call silently without opening the editor.
        if (result == null || error != null) return;

        // 创建组件实例代理
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                TLog.d("onEditMultipleComponentReaded: %s | %s", result, error);
                // Only the entry at the stored position is replaced, e.g. with position 1 in a
                // list of three, index 1 gets the new file path and the others stay the same.
                if (result != null && error == null && result.imageFile != null) {
                    ToastUtil.defaultToast("处理成功");
                    mList.set(position, result.imageFile.getPath());
                    mInitPhotoAdapter.setList(mList);
                    UploadPhotoActivity.results = mList;
                    mInitPhotoAdapter.notifyDataSetChanged();
                }
                // The source bitmap is recycled whether or not editing succeeded, and the field is
                // cleared so no later call reuses it.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
        };

        // Uses the activity stored by path2Bitmap.
        componentHelper = new TuSdkHelperComponent(mActivity);
        // With no lastFragment the editor is opened from the helper's activity, otherwise from the
        // fragment; path2Bitmap always passes null, so its edits take the activity route.
        TuEditMultipleComponent multipleComponent = null;
        // 创建组件
        if (lastFragment == null)
            multipleComponent = TuSdkGeeV1.editMultipleCommponent(componentHelper.activity(), delegate);
        else
            multipleComponent = TuSdkGeeV1.editMultipleCommponent(lastFragment, delegate);

        // 组件配置
        TuEditMultipleOption multipleOption = multipleComponent.componentOption().editMultipleOption();

        // 配置自定义组件样式
        multipleOption.setComponentClazz(CustomMultipleFragment.class);
        multipleOption.setRootViewLayoutId(R.layout.custom_multiple_fragment_layout);

        // 保存到系统相册
        multipleOption.setSaveToAlbum(true);
        // These edit modules are hidden from the editor.
        multipleOption.disableModule(TuEditActionType.TypeAdjust);
        multipleOption.disableModule(TuEditActionType.TypeAperture);
        multipleOption.disableModule(TuEditActionType.TypeHolyLight);
        multipleOption.disableModule(TuEditActionType.TypeSharpness);
        multipleOption.disableModule(TuEditActionType.TypeSmudge);
        multipleOption.disableModule(TuEditActionType.TypeUnknow);
        multipleOption.disableModule(TuEditActionType.TypeVignette);
        multipleOption.disableModule(TuEditActionType.TypeSkin);
        // 启动多组件编辑
        multipleComponent.componentOption().editMultipleOption().setSaveToAlbum(false);
        // Edited output goes to a temp file with the temp-removal option on; the delegate reads
        // that file's path from result.imageFile.
        multipleComponent.componentOption().editMultipleOption().setSaveToTemp(true);
        multipleComponent.componentOption().editMultipleOption().setAutoRemoveTemp(true);
        multipleComponent.setImage(result.image).setImageSqlInfo(result.imageSqlInfo).setTempFilePath(result.imageFile)
                .setAutoDismissWhenCompleted(true).showComponent();

    }

    /**
     * path转bitmap
     */
    public static void path2Bitmap(InitPhotoAdapter initPhotoAdapter, UploadPhotoActivity activity, ArrayList<String> list, int mposition) {
        // The call state is stored before decoding so the editor's delegate can find the list slot
        // and adapter once editing finishes.
        position = mposition;
        mList = list;
        mInitPhotoAdapter = initPhotoAdapter;
        mActivity = activity;
        File file = new File(mList.get(mposition));
        // Kept in the static field so the delegate can recycle it after editing.
        bitmap = BitmapHelper.getBitmap(file);
        TuSdkResult result = new TuSdkResult();
        result.image = bitmap;
        TuPhotoUtils.openEditMultiple(result, null, null);
    }
}
