/*
 * Reads display metrics and network state through App.context(), and the input method service
 * through the given view's context. Each call queries the system again; the only stored state is
 * lastClickTime.
 */
package norvaro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import norvaro.app.App;

/**
 * Device facts read from the application context: screen size, density, network and keyboard.
 */
public class TDevice {

    /**
     * Static, so one window is shared by every caller of isFastClick across the app.
     */
    private static long lastClickTime;

    public static int dpToPixel(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dp * App.context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return App.context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.context().getResources().getDisplayMetrics().heightPixels;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) App.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network makes both callers report false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasInternet() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiOpen() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when the last accepted click was less than 500 ms ago; an accepted click restarts the
     * window.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Rejected clicks do not move the window. For clicks at 0, 300 and 600 ms, the one at 300
        // is rejected and the one at 600 is accepted.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void showSoftKeyboard(View view) {
        // Focus is taken first because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
