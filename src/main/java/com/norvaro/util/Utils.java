/*
 * Small helpers that pass dp conversion, blurring and keyboard display on to DensityUtil,
 * BitmapUtils and TDevice, plus a date formatter that takes a pattern.
 */
package com.norvaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.EditText;

import norvaro.util.BitmapUtils;
import norvaro.util.TDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Desc 杂项：dp 换算、模糊、时间格式、延时弹出键盘
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * 模糊后的新图，原图不变
     */
    public static Bitmap fastBlur(Bitmap bitmap, float radius) {
        // The radius is rounded to the nearest int before blurring. For example, 2.5 becomes 3.
        return BitmapUtils.doBlur(bitmap, Math.round(radius), false);
    }

    /**
     * 按 pattern 显示时间，如 "MM-dd HH:mm" 得到 05-06 14:30
     */
    public static String getTime(long time, String pattern) {
        // Builds a new formatter on each call. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 界面出现 300ms 后弹出键盘
     */
    public static void delayToOpenInput(final EditText editText) {
        // Posting through the view runs the keyboard call on the UI thread once the delay has
        // passed.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                TDevice.showSoftKeyboard(editText);
            }
        }, 300);
    }
}
