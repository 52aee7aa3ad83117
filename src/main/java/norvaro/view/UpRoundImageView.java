/*
 * Clips an ImageView's drawing to a rounded rectangle, rounding only the top two corners with a
 * 5dp radius by default. setOnlyUpRound switches between top-only and all-four-corner rounding.
 * onDraw rebuilds the clip path from the current size on every draw.
 */
package norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.support.util.ConvertUtil;

/**
 * <p>
 * 只有头部圆角的图片view
 * </p>
 */
public class UpRoundImageView extends ImageView {

    private float mRadus;
    private float[] rids;

    public UpRoundImageView(Context context) {
        this(context, null);
    }

    public UpRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadus = ConvertUtil.dip2px(context, 5);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so the zeros leave the bottom corners square.
        rids = new float[] { mRadus, mRadus, mRadus, mRadus, 0, 0, 0, 0 };

    }

    public void setRadus(int radus) {
        // Only mRadus changes here; the new radius reaches rids on the next setOnlyUpRound call.
        mRadus = ConvertUtil.dip2px(getContext(), radus);
    }

    public void setOnlyUpRound(boolean onlyup) {
        rids = onlyup ? new float[] { mRadus, mRadus, mRadus, mRadus, 0, 0, 0, 0 } : new float[] {
                mRadus, mRadus, mRadus, mRadus, mRadus, mRadus, mRadus, mRadus };
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
