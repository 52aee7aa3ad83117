// Stand-in for TuSDK (org.lasque.tusdk) TuSdkResult: what the album or editor hands back.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

import java.io.File;
import java.util.List;

public class TuSdkResult {
    public Bitmap image;
    public File imageFile;
    public ImageSqlInfo imageSqlInfo;
    public List<ImageSqlInfo> images;
}
