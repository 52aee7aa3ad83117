/*
 * Clips all child drawing to a rounded rectangle whose four corner radii come from XML attributes
 * or setRadius. The constructor reads a radius for each corner, defaulting to the shared radius,
 * and setRadius fills the radius array and requests a redraw. dispatchDraw rebuilds the path from
 * the current size on every draw and clips only the children, so the layout's own background is
 * drawn before the clip applies.
 */
package com.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.support.R;

/**
 * 圆角裁剪的FrameLayout, 四个角可分别设置半径 (radius 为统一半径)
 */
public class RoundFrameLayout extends FrameLayout {

    /**
     * x and y radius pairs in the order addRoundRect expects: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private final float[] radii = new float[8];
    /**
     * Path and rect are reused across draws so no objects are allocated per frame.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        float radius = a.getDimension(R.styleable.RoundFrameLayout_radius, 0);
        setRadius(a.getDimension(R.styleable.RoundFrameLayout_topLeftRadius, radius),
                a.getDimension(R.styleable.RoundFrameLayout_topRightRadius, radius),
                a.getDimension(R.styleable.RoundFrameLayout_bottomRightRadius, radius),
                a.getDimension(R.styleable.RoundFrameLayout_bottomLeftRadius, radius));
        a.recycle();
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Both radii of a corner get the same value, so each corner is a circular arc.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rebuilt on each draw so that a size change is picked up with no extra bookkeeping.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        // Restoring to the saved count drops the clip once the children are drawn.
        canvas.restoreToCount(save);
    }
}
