// Stand-in for TuSDK (org.lasque.tusdk) BitmapHelper: decodes an image file.
package org.lasque.tusdk.core.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapHelper {

    private BitmapHelper() {
    }

    public static Bitmap getBitmap(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }
}
