/*
 * Serves prebuilt fragments by position and titles each tab with the name of the category at the
 * same index.
 */
package com.norvaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.norvaro.ui.tab.NorvaroBigVNewActivity;

import java.util.List;

/**
 * 功能：分类标签页，标题取自分类名
 */
public class TabViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> pages;
    private List<NorvaroBigVNewActivity.BigvCategoryList> categorys;

    public TabViewPagerAdapter(FragmentManager fm, ViewPager pager, List<Fragment> pages,
                               List<NorvaroBigVNewActivity.BigvCategoryList> categorys) {
        super(fm);
        this.pages = pages;
        this.categorys = categorys;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // Only pages decide the count, so the category list may be shorter or null.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing category gives an empty title: with 3 pages and 2 categories, the third tab is
        // blank.
        return categorys != null && position < categorys.size() ? categorys.get(position).name : "";
    }
}
