package com.norvaro.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * @Desc 照片旋转
 */
public class ImageUtil {

    /**
     * 顺时针旋转 rotateDegree 度后的新图
     */
    public static Bitmap getRotateBitmap(Bitmap b, float rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
    }
}
