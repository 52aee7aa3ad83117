/*
 * After normal measuring, narrows a wrapped multi-line TextView to its widest line plus the
 * compound padding, dropping the blank width TextView keeps on the right.
 */
package com.norvaro.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行时宽度收紧到最长一行的TextView
 */
public class MeasureTextView extends TextView {

    public MeasureTextView(Context context) {
        super(context);
    }

    public MeasureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // A single line, or a width fixed by the parent, keeps the width from super.
        if (layout != null && layout.getLineCount() > 1 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            float max = 0;
            for (int i = 0; i < layout.getLineCount(); i++) {
                max = Math.max(max, layout.getLineWidth(i));
            }
            int width = (int) Math.ceil(max) + getCompoundPaddingLeft() + getCompoundPaddingRight();
            // For example, lines of 180.3 and 150px with 10px padding on each side give 181 + 20 =
            // 201. min keeps the result no wider than super measured.
            setMeasuredDimension(Math.min(width, getMeasuredWidth()), getMeasuredHeight());
        }
    }
}
