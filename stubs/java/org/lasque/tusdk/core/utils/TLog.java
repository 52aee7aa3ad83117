// Stand-in for TuSDK (org.lasque.tusdk) TLog: formatted debug log.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {

    private TLog() {
    }

    public static void d(String format, Object... args) {
        Log.d("TuSdk", String.format(format, args));
    }
}
