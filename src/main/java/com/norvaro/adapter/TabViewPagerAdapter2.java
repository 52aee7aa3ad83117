/*
 * Serves prebuilt fragments by position and titles each tab with the name of the video tag at the
 * same index.
 */
package com.norvaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.norvaro.bean.ZTVideo;

import java.util.List;

/**
 * 功能：视频分类标签页，标题取自标签名
 */
public class TabViewPagerAdapter2 extends FragmentStatePagerAdapter {

    private List<Fragment> pages;
    private List<ZTVideo.VideoCategoryTag> tags;

    public TabViewPagerAdapter2(FragmentManager fm, ViewPager pager, List<Fragment> pages,
                                List<ZTVideo.VideoCategoryTag> tags) {
        super(fm);
        this.pages = pages;
        this.tags = tags;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // Only pages decide the count, so tags may be shorter or null.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing tag gives an empty title, for example the fourth tab when only three tags
        // exist.
        return tags != null && position < tags.size() ? tags.get(position).getName() : "";
    }
}
