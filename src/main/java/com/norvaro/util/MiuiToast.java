/*
 * Builds a custom toast view in code. It is a vertical, centred layout on a rounded background,
 * with a title line over a "+N" points line, shown briefly at the centre of the screen.
 */
package com.norvaro.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * @Desc 得积分提示：屏幕中间的圆角卡片，上行为事件（如“评论成功”），下行为“+N积分”
 */
public class MiuiToast {

    public static void toastShow(Context context, String title, String point) {
        // Uses the application context for the views and the toast, so they do not hold on to the
        // calling screen.
        Context app = context.getApplicationContext();
        // 14 dp of padding is used top and bottom, and twice that on the left and right.
        int pad = DensityUtil.dip2px(app, 14);
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DensityUtil.dip2px(app, 8));
        layout.setBackgroundDrawable(bg);
        layout.addView(line(app, title, 16, Color.WHITE));
        layout.addView(line(app, "+" + point + "积分", 20, Color.parseColor("#3ad8fa")));
        Toast toast = new Toast(app);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Makes one centred TextView. setTextSize treats the size as sp, so the text follows the
     * user's font scaling.
     */
    private static TextView line(Context context, String text, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
