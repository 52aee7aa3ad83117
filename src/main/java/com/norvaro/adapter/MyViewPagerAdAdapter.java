/*
 * Feeds a ViewPager with a small set of page views repeated without end, for either banner ads or
 * top categories. The reported count is Integer.MAX_VALUE, and every position is reduced modulo
 * the number of views, so the same few views are reused as the user swipes. mTag picks which click
 * handler is attached: 0 for banner images, 1 for category blocks. Each handler reports the data
 * item and its index to the listener set through the matching setter.
 */
package com.norvaro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.bean.ZTBanner;
import com.norvaro.bean.ZTBanz;
import com.norvaro.view.viewpager.LazyViewPager;

import java.util.List;

/**
 * 功能：页面适配器
 */
public class MyViewPagerAdAdapter extends PagerAdapter {

    private List<View> mViewList;
    private List<ZTBanner.BannerAds> mBannerList;
    private List<ZTBanz.ItemTopCateBean> itemTopCatelist;
    private OnPageClickListener listener;
    private OnPageBanzClickListener mBanzlistener;
    private Integer mTag;

    public MyViewPagerAdAdapter(List<View> mviewlist, List<ZTBanner.BannerAds> mPhotolist,
                                List<ZTBanz.ItemTopCateBean> itemTopCateBeanlist, Integer tag) {
        mViewList = mviewlist;
        mBannerList = mPhotolist;
        itemTopCatelist = itemTopCateBeanlist;
        mTag = tag;
    }

    @Override
    public int getCount() {
        // Any non-empty view list makes the pager effectively endless. An empty or null list shows
        // nothing.
        return mViewList != null && !mViewList.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Maps the position back to a view: position 7 with 3 views removes view 1.
        view.removeView(mViewList.get(position % mViewList.size()));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    //初始化View
    @Override
    public Object instantiateItem(View view, final int position) {
        View child = mViewList.get(position % mViewList.size());
        try {
            // One view serves many positions, so in the else branch it is removed from the pager
            // before being added again. ViewGroup.addView throws if the child still has a parent.
            if (view == null) {
                child = null;
            } else {
                ((LazyViewPager) view).removeView(child);
                ((LazyViewPager) view).addView(child, 0);
                // The data lists are indexed with the same view index, so each list needs an entry
                // for every view. Any exception in this block, including one from unboxing a null
                // mTag, is printed and the child is still returned.
                if (mTag == 0) {
                    ///轮播的点击事件
                    if (mBannerList != null && mBannerList.size() > 0) {
                        child.findViewById(R.id.banner_item_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onClick(mBannerList.get(position % mViewList.size()), position % mViewList.size());
                                }
                            }
                        });
                    }
                } else if (mTag == 1) {
                    ///BanZ的点击事件
                    if (itemTopCatelist != null && itemTopCatelist.size() > 0) {
                        child.findViewById(R.id.norvaro_banz_banner_top_linear).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mBanzlistener != null) {
                                    mBanzlistener.onClick(itemTopCatelist.get(position % mViewList.size()), position % mViewList.size());
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return child;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    public void setOnPageBanzClickListener(OnPageBanzClickListener listener) {
        this.mBanzlistener = listener;
    }

    public interface OnPageClickListener {
        void onClick(ZTBanner.BannerAds item, int position);
    }

    public interface OnPageBanzClickListener {
        void onClick(ZTBanz.ItemTopCateBean item, int position);
    }


}
