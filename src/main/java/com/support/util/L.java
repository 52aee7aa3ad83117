/*
 * Writes info-level log messages, either under the fixed tag or under a tag the caller gives.
 */
package com.support.util;

import android.util.Log;

/**
 * Log 统一管理
 */
public class L {

    private static final String TAG = "norvaro";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
