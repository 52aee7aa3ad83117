/*
 * Draws a horizontal divider line below every visible child of a RecyclerView. getItemOffsets
 * reserves the divider's height under each item and onDraw paints the drawable into that reserved
 * strip, so both must use the same height().
 */
package norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线: 每一项下面画一条横线 (drawable 的固有高度, 没有时为1px)
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public HorizontalDecoration(Context context, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Falls back to 1px when the drawable reports no usable intrinsic height (zero or -1), so the
     * divider never has zero height.
     */
    private int height() {
        return Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's bottom margin, which is where the gap reserved by
            // getItemOffsets begins.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + height());
            mDivider.draw(c);
        }
    }
}
