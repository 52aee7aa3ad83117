/*
 * Bottom picker panel: a 44dp top bar with a cancel label at the left and a caller-labelled
 * confirm label at the right, above a row of three equal-width wheels showing seven items each.
 * The panel sets no listeners or adapters. The fields are package-visible so the owning class can
 * attach click handlers and wheel adapters.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import norvaro.legacy.wheel.WheelView;

/**
 * 底部选择面板: 顶栏左边取消, 右边确定, 下面并排三个滚轮 (AddressPopupWindow / TimeSelector 共用)
 */
final class WheelPanel extends LinearLayout {

    /**
     * Plain TextViews acting as buttons; the owner sets their click listeners.
     */
    final TextView cancel;
    final TextView ok;
    final WheelView[] wheels = new WheelView[3];

    WheelPanel(Context context, String okText) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        float d = context.getResources().getDisplayMetrics().density;
        FrameLayout bar = new FrameLayout(context);
        bar.setBackgroundColor(0xfff5f5f5);
        cancel = button(context, "取消", 0xff999999, d);
        ok = button(context, okText, 0xff3ad8fa, d);
        bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        bar.addView(ok, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * d)));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setVisibleItems(7);
            // Width 0 with weight 1 splits the row equally among the three wheels.
            row.addView(wheels[i], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Label that fills the bar height, with 15sp centered text and 16dp of horizontal padding.
     */
    private static TextView button(Context context, String text, int color, float d) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
        return tv;
    }
}
