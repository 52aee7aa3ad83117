// Stand-in for xUtils 2 (com.lidroid.xutils) LogUtils: logs under the calling class's simple name.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    private static String tag() {
        String c = new Throwable().getStackTrace()[2].getClassName();
        // The tag holds only the caller's class; xUtils adds method and line.
        return c.substring(c.lastIndexOf('.') + 1);
    }

    public static void d(String content) {
        Log.d(tag(), String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(tag(), String.valueOf(content));
    }

    public static void i(String content) {
        Log.i(tag(), String.valueOf(content));
    }
}
