/*
 * Links a TabView to a pager of fragments. init finds the pager in the activity, wraps the
 * fragments in a lazy adapter, sends page selections to the tab view and to an optional listener,
 * sends tab taps to the pager, and then moves to the starting page. init uses tabView without a
 * null check, so it needs the four-argument constructor with a non-null tab view, and it must run
 * after the activity's layout holds viewpager_appdetail.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norvaro.R;
import com.norvaro.view.TabView;
import com.norvaro.view.viewpager.FragmentLazyViewPagerAdapter;
import com.norvaro.view.viewpager.NorvaroViewPager;

import java.util.List;

public class AppDetailTab {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private FragmentLazyViewPagerAdapter<Fragment> lazyViewPagerAdapter;
    private NorvaroViewPager viewpager_apply;
    private Activity context;
    private TabPageChangeListener tabPageChangeListener;
    private TabView tabView;

    public AppDetailTab(Activity view, FragmentManager fragmentManager,
                        List<Fragment> fragments) {
        this.context = view;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /**
     * A null tabView leaves the field unset; the same happens with the three-argument constructor.
     */
    public AppDetailTab(Activity view, FragmentManager fragmentManager,
                        List<Fragment> fragments, TabView tabView) {
        this(view, fragmentManager, fragments);
        if (tabView != null) {
            this.tabView = tabView;
        }
    }

    /**
     * pos is the index of the fragment shown first.
     */
    public void init(int pos) {
        viewpager_apply = (NorvaroViewPager) context.findViewById(R.id.viewpager_appdetail);
        viewpager_apply.setScrollable(true);//滑动效果
        // 首先是就是创建FragmentLazyViewPagerAdapter 添加Tab页面
        lazyViewPagerAdapter = new FragmentLazyViewPagerAdapter<>(
                fragmentManager, viewpager_apply, fragments);
        lazyViewPagerAdapter
                .setOnExtraPageChangeListener(new FragmentLazyViewPagerAdapter.OnExtraPageChangeListener() {
                    @Override
                    public void onExtraPageSelected(int i) {
                        // Keeps the tab view in step with swipes as well as taps.
                        if (tabView != null) {
                            tabView.isHidden(i);
                        }
                        if (tabPageChangeListener != null) {
                            tabPageChangeListener.pageSelected(i);
                        }
                    }
                });
        // Tab taps move the pager, and the pager's selection then updates the tab view through the
        // listener above.
        tabView.setTabViewListener(new TabView.TabViewListener() {

            @Override
            public void currentPos(int pos) {
                viewpager_apply.setCurrentItem(pos);
            }
        });
        // The starting tab state is set directly, not left to a page-change callback.
        initTabPosition(pos);
    }

    private void initTabPosition(int pos) {
        viewpager_apply.setCurrentItem(pos);
        tabView.isHidden(pos);
    }

    /**
     * The listener is read when each page is selected, so it can be set before or after init.
     */
    public void setTabPageChangeListener(TabPageChangeListener tabPageChangeListener) {
        this.tabPageChangeListener = tabPageChangeListener;
    }

    public interface TabPageChangeListener {
        void pageSelected(int position);

    }
}
