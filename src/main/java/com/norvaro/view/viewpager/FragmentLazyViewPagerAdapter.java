/*
 * Pages a list of fragments into a LazyViewPager, adding each fragment to the FragmentManager only
 * when its page is current or gets selected. The constructor sets itself as the pager's adapter
 * and page-change listener, so callers must not set another adapter. Adds are collected in one
 * pending transaction and committed in finishUpdate. destroyItem does nothing, so fragments stay
 * added once added.
 */
package com.norvaro.view.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Fragment页面适配器: 构造时设给LazyViewPager; 每个Fragment在它的页面第一次被选中时才加入,
 * 之后切换只显示/隐藏; 页面选中时回调 OnExtraPageChangeListener
 */
public class FragmentLazyViewPagerAdapter<T extends Fragment> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final FragmentManager fragmentManager;
    private final LazyViewPager viewPager;
    private final List<T> fragments;
    private OnExtraPageChangeListener onExtraPageChangeListener;
    private FragmentTransaction curTransaction;

    public FragmentLazyViewPagerAdapter(FragmentManager fragmentManager, LazyViewPager viewPager, List<T> fragments) {
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;
        this.fragments = fragments;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
    }

    public FragmentLazyViewPagerAdapter<T> setOnExtraPageChangeListener(OnExtraPageChangeListener l) {
        onExtraPageChangeListener = l;
        return this;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment that has not been added has no view yet, so its page matches no child until
        // it is loaded.
        return view == ((Fragment) object).getView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Neighbouring pages built ahead of time are returned without being added.
        if (position == viewPager.getCurrentItem()) load(position);
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 已加载的页面保留, 离开屏幕时不销毁
    }

    private void load(int position) {
        T fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            if (curTransaction == null) curTransaction = fragmentManager.beginTransaction();
            // The fragment goes into the pager itself, located by its id.
            curTransaction.add(viewPager.getId(), fragment);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // Runs the adds right away instead of posting them, and is allowed even after the host
            // state has been saved.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selection adds the fragment if needed and commits at once, then passes the position to
        // the extra listener.
        load(position);
        finishUpdate(viewPager);
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnExtraPageChangeListener {
        void onExtraPageSelected(int i);
    }
}
