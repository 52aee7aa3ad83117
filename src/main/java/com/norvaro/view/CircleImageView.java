/*
 * Image view that clips its drawn image to the largest centered circle and can stroke a ring on
 * top. The border color defaults to opaque white. The ring is drawn only when the border width is
 * positive.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片, 可带描边
 */
public class CircleImageView extends ImageView {

    private final Path path = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Checked in onDraw to decide whether to draw the ring; it is 0 until setBorderWidth is
     * called.
     */
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffffffff);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is half the shorter side. For example, a 200x100 view gives r=50, centered at
        // (100, 50).
        float r = Math.min(cx, cy);
        path.reset();
        path.addCircle(cx, cy, r, Path.Direction.CW);
        // Save and restore confine the circular clip to the image, so the border drawn afterwards
        // is not clipped.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centered on its path, so insetting by half the width keeps the ring
            // inside the circle. With width 4 and r=50, the ring is drawn at radius 48 and covers
            // 46 to 50.
            canvas.drawCircle(cx, cy, r - borderWidth / 2f, borderPaint);
        }
    }
}
