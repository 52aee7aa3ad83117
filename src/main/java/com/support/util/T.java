/*
 * Shows a Toast at once; show without a duration uses the short length, and the three-argument
 * form passes the duration straight to Toast.makeText.
 */
package com.support.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 统一管理
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence message) {
        showShort(context, message);
    }

    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
