/*
 * Builds a rounded alert dialog entirely in code. Builder collects the title, message, two
 * optional buttons and the cancelable flag. create assembles a white card with an optional title,
 * an optional message, a divider and a button row, then makes the window transparent at 80% of
 * screen width. Each button dismisses the dialog and then calls its listener with the matching
 * which value. show is create followed by show.
 */
package com.norvaro.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 圆角提示框: 标题, 内容, 确定/取消按钮; 用 Builder 创建, 按钮点击后回调并关闭
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context) {
        super(context);
        // This must run before content is set, which create does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomAlertDialog create() {
            final CustomAlertDialog dialog = new CustomAlertDialog(context);
            float d = context.getResources().getDisplayMetrics().density;
            // 16 dp of padding, for example 32 px at density 2.
            int pad = (int) (16 * d);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xffffffff);
            // 8 dp corners; they show because the window background is made transparent below.
            bg.setCornerRadius(8 * d);
            root.setBackgroundDrawable(bg);
            if (title != null) {
                TextView tv = text(title, 17, 0xff1c1c1c);
                tv.setPadding(pad, pad, pad, 0);
                root.addView(tv);
            }
            if (message != null) {
                TextView tv = text(message, 15, 0xff666666);
                // The message is left-aligned, overriding the centering that text() applies.
                tv.setGravity(Gravity.LEFT);
                tv.setPadding(pad, pad, pad, pad);
                root.addView(tv);
            }
            View line = new View(context);
            line.setBackgroundColor(0xffe5e5e5);
            // The divider is 1 pixel tall, not 1 dp, and is added even when there are no buttons.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            if (negativeText != null) {
                // The negative button goes on the left. Each button is 48 dp tall with weight 1
                // and width 0, so two buttons split the row and one fills it.
                buttons.addView(button(dialog, negativeText, 0xff999999, negativeListener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, (int) (48 * d), 1));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, 0xff3ad8fa, positiveListener, DialogInterface.BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, (int) (48 * d), 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            // 80% of the screen width, for example 864 px on a 1080 px screen.
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public CustomAlertDialog show() {
            CustomAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Sizes are in sp, so they follow the user's font scale.
         */
        private TextView text(CharSequence s, int sp, int color) {
            TextView tv = new TextView(context);
            tv.setText(s);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            return tv;
        }

        private TextView button(final CustomAlertDialog dialog, CharSequence s, int color,
                                final DialogInterface.OnClickListener l, final int which) {
            TextView tv = text(s, 16, color);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs; a null listener just
                    // dismisses it.
                    dialog.dismiss();
                    if (l != null) l.onClick(dialog, which);
                }
            });
            return tv;
        }
    }
}
