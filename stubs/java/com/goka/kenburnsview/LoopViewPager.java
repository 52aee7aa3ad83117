// Stand-in for KenBurnsView (com.goka.kenburnsview) LoopViewPager: a ViewPager of pages made by its listener, reporting swipes.
package com.goka.kenburnsview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class LoopViewPager extends ViewPager {

    public interface LoopViewPagerListener {
        View OnInstantiateItem(int page);

        void onPageScrollChanged(int page);

        void onPageScroll(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    public LoopViewPager(Context context, final int count, final LoopViewPagerListener listener) {
        super(context);
        setId(View.generateViewId());
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = listener.OnInstantiateItem(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScroll(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollChanged(state);
            }
        });
    }
}
