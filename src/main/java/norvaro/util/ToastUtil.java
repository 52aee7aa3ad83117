/*
 * Shows short toasts on the application context. defaultToast uses the platform layout. The nice
 * variants build a centred white-text TextView on a translucent black rounded background,
 * optionally placed by gravity.
 */
package norvaro.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import norvaro.app.App;

/**
 * Toasts on the application context: a plain one, and a "nice" one with a rounded dark card.
 */
public class ToastUtil {

    public static void defaultToast(String text) {
        Toast.makeText(App.context(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showNiceToast(String text) {
        makeNiceToast(text).show();
    }

    public static void showNiceToast(String text, int gravity) {
        Toast toast = makeNiceToast(text);
        // Zero offsets put the toast flush at the gravity position.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    private static Toast makeNiceToast(String text) {
        TextView tv = new TextView(App.context());
        int pad = TDevice.dpToPixel(12);
        // Horizontal padding is twice the vertical; 12 dp at density 2 gives 24 px top and bottom
        // and 48 px left and right.
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        tv.setText(text);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xCC is about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(TDevice.dpToPixel(6));
        tv.setBackgroundDrawable(bg);
        Toast toast = new Toast(App.context());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(tv);
        return toast;
    }
}
