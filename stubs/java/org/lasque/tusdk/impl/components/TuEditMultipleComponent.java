// Stand-in for TuSDK (org.lasque.tusdk) TuEditMultipleComponent: the editor; hands the given image back unchanged, as a file.
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TuEditMultipleComponent extends TuSdkComponent {

    public static class ComponentOption {
        private final TuEditMultipleOption editMultipleOption = new TuEditMultipleOption();

        public TuEditMultipleOption editMultipleOption() {
            return editMultipleOption;
        }
    }

    private final ComponentOption componentOption = new ComponentOption();
    private Bitmap image;
    private ImageSqlInfo imageSqlInfo;
    private File tempFilePath;

    public TuEditMultipleComponent(Activity activity, TuSdkComponentDelegate delegate) {
        super(activity, delegate);
    }

    public ComponentOption componentOption() {
        return componentOption;
    }

    public TuEditMultipleComponent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public TuEditMultipleComponent setImageSqlInfo(ImageSqlInfo imageSqlInfo) {
        this.imageSqlInfo = imageSqlInfo;
        return this;
    }

    public TuEditMultipleComponent setTempFilePath(File tempFilePath) {
        this.tempFilePath = tempFilePath;
        return this;
    }

    /**
     * No editor screen opens and editMultipleOption is never read: the result is sent at once,
     * taking the temp file if it exists, else the given path, else the bitmap saved as a JPEG at
     * quality 90, unlike the SDK's editing screen.
     */
    @Override
    public void showComponent() {
        TuSdkResult result = new TuSdkResult();
        result.image = image;
        result.imageSqlInfo = imageSqlInfo;
        if (tempFilePath != null && tempFilePath.exists()) {
            result.imageFile = tempFilePath;
        } else if (imageSqlInfo != null && imageSqlInfo.path != null) {
            result.imageFile = new File(imageSqlInfo.path);
        } else if (image != null) {
            File file = new File(activity.getCacheDir(), "tusdk_" + System.currentTimeMillis() + ".jpg");
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                result.imageFile = file;
            } catch (IOException e) {
                TLog.d("edit: %s", e);
            }
        }
        if (result.imageFile != null) {
            delegate.onComponentFinished(result, null, null);
        }
    }
}
