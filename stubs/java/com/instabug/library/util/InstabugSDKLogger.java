// Stand-in for Instabug (com.instabug.library) InstabugSDKLogger: logs under the caller's class name.
package com.instabug.library.util;

import android.util.Log;

public class InstabugSDKLogger {

    private InstabugSDKLogger() {
    }

    public static void d(Object caller, String message) {
        Log.d(caller.getClass().getSimpleName(), message);
    }

    public static void e(Object caller, String message, Throwable t) {
        Log.e(caller.getClass().getSimpleName(), message, t);
    }
}
