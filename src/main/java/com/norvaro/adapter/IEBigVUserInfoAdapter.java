/*
 * Adds nothing to ViewPagerAdapter; each View passed in becomes one page.
 */
package com.norvaro.adapter;

import android.view.View;

import java.util.List;

/**
 * 功能：大V个人中心的提问/文章页
 */
public class IEBigVUserInfoAdapter extends ViewPagerAdapter {

    public IEBigVUserInfoAdapter(List<View> views) {
        super(views);
    }
}
