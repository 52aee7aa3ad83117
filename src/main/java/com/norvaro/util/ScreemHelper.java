/*
 * Keeps the screen size in pixels in static fields and converts dp through DensityUtil.
 */
package com.norvaro.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * @Desc 屏幕宽高（px），启动页调用 init 后为应用窗口的尺寸
 */
public class ScreemHelper {

    /**
     * Starts from the metrics of the system resources. init replaces both fields with the metrics
     * of the given context.
     */
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int height = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * Reads the height from the context on each call instead of using the cached field.
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
