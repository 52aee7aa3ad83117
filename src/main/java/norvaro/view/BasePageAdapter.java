/*
 * Serves a fixed array of prebuilt views as pager pages. The page key is the view itself, so
 * isViewFromObject compares identity.
 */
package norvaro.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以View数组为页面的PagerAdapter, 第i页即 views[i]
 */
public class BasePageAdapter extends PagerAdapter {

    protected View[] views;

    public BasePageAdapter(View[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager.
        return views == null ? 0 : views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views[position];
        // A view still attached to a parent is detached first, because addView throws for a view
        // that already has one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only removed from the container; it stays in the array for reuse.
        container.removeView((View) object);
    }
}
