/*
 * Draws the parent's filled circle and centered text, then a white ring 2 dp wide on top of them.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带白色描边的圆形背景文字
 */
public class CircleStrokeTextView extends CircleTextView {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleStrokeTextView(Context context) {
        this(context, null);
    }

    public CircleStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffffffff);
        // 2 dp converted to pixels, for example 6 px at density 3.
        strokePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width puts the ring's outer edge half a stroke inside the
        // view. A 100x100 view at density 2 has a stroke of 4, so r=46 and the outer edge is at
        // 48.
        float r = Math.min(getWidth(), getHeight()) / 2f - strokePaint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, strokePaint);
    }
}
