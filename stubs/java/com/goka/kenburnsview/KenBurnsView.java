// Stand-in for KenBurnsView (com.goka.kenburnsview): an ImageView that shows the selected image with a slow zoom.
package com.goka.kenburnsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class KenBurnsView extends ImageView {

    private final List<Integer> resourceIDs = new ArrayList<Integer>();
    private LoopViewPager pager;
    private int selected = -1;

    public KenBurnsView(Context context) {
        super(context);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initResourceIDs(List<Integer> resourceIDs) {
        this.resourceIDs.clear();
        this.resourceIDs.addAll(resourceIDs);
        selected = -1;
        forceSelected(0);
    }

    public void setPager(LoopViewPager pager) {
        this.pager = pager;
        if (selected >= 0) {
            pager.setCurrentItem(selected);
        }
    }

    public void forceSelected(int position) {
        if (position == selected || position < 0 || position >= resourceIDs.size()) {
            return;
        }
        selected = position;
        setImageResource(resourceIDs.get(position));
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        animate().scaleX(1.2f).scaleY(1.2f).setDuration(10000).start();
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
    }
}
