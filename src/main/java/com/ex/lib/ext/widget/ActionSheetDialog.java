/*
 * Builds a bottom sheet in code: builder() creates a rounded white panel for the items, a separate
 * rounded cancel button and the Dialog that holds them, while addSheetItem only stores entries in
 * sheetItemList. show() turns the stored entries into rows each time it runs and then shows the
 * dialog. builder() has to be called first, because setCancelable, setCanceledOnTouchOutside and
 * show all use the dialog and content panel that it creates.
 */
package com.ex.lib.ext.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单: 若干选项加一个取消按钮; 点击选项回调 OnSheetItemClickListener(序号从1开始) 并关闭
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        /**
         * Holds the hex color string that item() passes to Color.parseColor.
         */
        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    private final List<SheetItem> sheetItemList = new ArrayList<>();
    /**
     * Converts dp to pixels; on a 3.0 density screen the 48 dp rows are 144 px tall.
     */
    private final float density;

    public ActionSheetDialog(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 8 dp becomes 24 px at density 3.0; it pads the root and separates the cancel button from
        // the item panel.
        int pad = (int) (8 * density);
        root.setPadding(pad, pad, pad, pad);
        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        lLayout_content.setBackgroundDrawable(round());
        root.addView(lLayout_content);
        TextView cancel = item("取消", "#037BFF");
        cancel.setBackgroundDrawable(round());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = pad;
        root.addView(cancel, lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no item listener is called.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the rounded panels visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // Anchored to the bottom, full width, and as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    private GradientDrawable round() {
        GradientDrawable g = new GradientDrawable();
        g.setColor(0xffffffff);
        g.setCornerRadius(8 * density);
        return g;
    }

    private TextView item(String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(android.graphics.Color.parseColor(color));
        return tv;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        // Clearing first keeps repeated show() calls from duplicating rows.
        lLayout_content.removeAllViews();
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Listeners get a 1-based position, so the third added item reports 3.
            final int index = i + 1;
            final SheetItem sheetItem = sheetItemList.get(i);
            // A 1 px divider goes between rows, never above the first.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xffe5e5e5);
                lLayout_content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // A null color falls back to Blue.
            TextView tv = item(sheetItem.name, (sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color).getName());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the row still dismisses the dialog.
                    if (sheetItem.itemClickListener != null) sheetItem.itemClickListener.onClick(index);
                    dialog.dismiss();
                }
            });
            lLayout_content.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }
}
