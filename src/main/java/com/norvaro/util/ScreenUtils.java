package com.norvaro.util;

import android.content.Context;
import android.graphics.Bitmap;

import norvaro.view.PhotoDialog;

/**
 * @Desc 屏幕宽度、存图到相册
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // Read on every call, so it follows rotation, unlike ScreemHelper.width.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 存到外部存储 norvaroSaveImgs 目录并登记到系统相册; false when the file could not be written
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        return PhotoDialog.saveImageToGallery(context, bmp);
    }
}
