/*
 * Reuses one static Toast built with the application context; later calls change its text and
 * duration and then show it again.
 */
package com.support.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个 Toast，新消息替换正在显示的消息
 */
public class ToastHelper {

    private static Toast mToast;

    public static void showToast(Context context, String msg, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}
