/*
 * ImageView that clips its drawing to a rounded rectangle whose radius applies only to the corners
 * chosen in a bitmask. The default is 7dp on all four corners (15). setRadius fills radii, and
 * onDraw rebuilds the clip path from it on every draw.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片; corners 为要圆角的角: 1左上 2右上 4右下 8左下, 可相加 (3 = 上面两个角)
 */
public class RoundedImageView extends ImageView {

    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_RIGHT = 4;
    public static final int CORNER_BOTTOM_LEFT = 8;

    /**
     * x and y radius pairs in Path order: top-left, top-right, bottom-right, bottom-left. Pair i
     * is set by bit i of corners.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius((int) (7 * context.getResources().getDisplayMetrics().density), 15);
    }

    public void setRadius(int radius, int corners) {
        for (int i = 0; i < 4; i++) {
            // For example, radius 20 with corners 3 gives {20,20,20,20,0,0,0,0}.
            radii[i * 2] = radii[i * 2 + 1] = (corners & (1 << i)) != 0 ? radius : 0;
        }
        invalidate();
    }

    public void setImage(Bitmap bitmap, int radius, int corners) {
        setRadius(radius, corners);
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so a size change is picked up.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // Clips only what ImageView draws in onDraw; the background is drawn before onDraw and is
        // not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
