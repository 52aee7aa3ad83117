/*
 * Builds a new rounded outline background on each call, with a transparent fill, a 2px stroke in
 * the given color and a 30px corner radius.
 */
package com.norvaro.util;

import android.graphics.drawable.GradientDrawable;

/**
 * @Desc 圆角描边背景：只描边不填充，文字可与边框同色
 */
public class CornerBgUtil {

    public static GradientDrawable getDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0x00000000);
        drawable.setStroke(2, color);
        drawable.setCornerRadius(30);
        return drawable;
    }
}
