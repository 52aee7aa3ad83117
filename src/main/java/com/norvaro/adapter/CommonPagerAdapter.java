/*
 * Adds nothing to ViewPagerAdapter; each View in the list is one page.
 */
package com.norvaro.adapter;

import android.view.View;

import java.util.List;

/**
 * 功能：通用页面适配器
 */
public class CommonPagerAdapter extends ViewPagerAdapter {

    public CommonPagerAdapter(List<View> views) {
        super(views);
    }
}
