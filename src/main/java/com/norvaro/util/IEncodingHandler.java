/*
 * Encodes text as a square QR code bitmap and then draws the app's icon over its centre.
 */
package com.norvaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 生成带应用图标的二维码图片
 */
public class IEncodingHandler {

    /**
     * size x size 的二维码，中间盖 1/5 大小的应用图标；纠错等级 H 保证盖住后仍可识别
     */
    public static Bitmap gerateLogoCode(Context context, String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 1 keeps only a narrow quiet zone around the code, so the modules fill more
        // of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        // If the content cannot be encoded, the WriterException is passed up to the caller.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // Copies the matrix into ARGB pixels row by row, using black for set modules and white for
        // the rest.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        Drawable logo = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // half is a tenth of size, so the icon spans a fifth of it. For size 500 the icon covers
        // 200 to 300 on both axes.
        int half = size / 10;
        logo.setBounds(new Rect(size / 2 - half, size / 2 - half, size / 2 + half, size / 2 + half));
        // Drawing through a canvas wrapped around the bitmap changes the bitmap itself, so the
        // returned bitmap holds both the code and the icon.
        logo.draw(new Canvas(bitmap));
        return bitmap;
    }
}
