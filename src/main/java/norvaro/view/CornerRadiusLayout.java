/*
 * Clips its own drawing to a rounded rectangle that covers the whole view, with a corner radius of
 * 50 pixels.
 */
package norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Description: 圆角裁剪的布局
 */
public class CornerRadiusLayout extends FrameLayout {

    public CornerRadiusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup without a background skips onDraw, which holds the clip.
        setWillNotDraw(false);
    }

    public CornerRadiusLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    Path path;
    RectF viewBounus;

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is built once, from the width and height at the first draw, and reused
        // afterwards, so a later size change keeps the first outline.
        if (path == null) {
            path = new Path();
            viewBounus = new RectF(0, 0, getWidth(), getHeight());
            path.addRoundRect(viewBounus,50,50, Path.Direction.CW);
        }
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
