// Stand-in for JPush (cn.jpush.android.api) JPushInterface: no push service here, so the device has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static String getRegistrationID(Context context) {
        // Always empty here, unlike JPush after registration.
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
