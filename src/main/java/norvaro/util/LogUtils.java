package norvaro.util;

import android.util.Log;

/**
 * Log output with the caller's tag; the one-argument form logs under this class's name.
 */
public class LogUtils {

    private static final String TAG = LogUtils.class.getSimpleName();

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Logs under the tag "LogUtils", not the caller's class.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
