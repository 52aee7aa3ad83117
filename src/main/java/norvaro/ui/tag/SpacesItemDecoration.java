/*
 * Gives every RecyclerView item the same margin on all four sides, converted once from dp to whole
 * pixels.
 */
package norvaro.ui.tag;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 瀑布流格子四周留出相同的间距（dp）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(Context context, int spaceDp) {
        // Rounded to the nearest pixel; e.g. 5 dp at density 1.5 gives 7.5, plus 0.5, truncated to
        // 8.
        space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
    }
}
