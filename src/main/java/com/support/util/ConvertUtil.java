/*
 * Multiplies dp by the screen density and adds 0.5 before truncating, so 3 dp at density 1.5 gives
 * 5 px.
 */
package com.support.util;

import android.content.Context;

/**
 * 单位转换
 */
public class ConvertUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
