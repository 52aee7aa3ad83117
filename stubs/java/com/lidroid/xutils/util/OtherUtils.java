// Stand-in for xUtils 2 (com.lidroid.xutils) OtherUtils: the disk cache folder path.
package com.lidroid.xutils.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OtherUtils {

    private OtherUtils() {
    }

    public static String getDiskCacheDir(Context context, String dirName) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath() + File.separator + dirName;
    }
}
