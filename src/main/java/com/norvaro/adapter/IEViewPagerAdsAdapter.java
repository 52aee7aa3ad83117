/*
 * Hands a fixed list of prepared page views to a ViewPager and, depending on mTag, attaches a
 * click handler to one child of each page that reports the data item at the same index. With tag 0
 * the item comes from the banner ad list and goes to OnPageClickListener. With tag 1 it comes from
 * the top category list and goes to OnPageBanzClickListener. Pages and data are matched only by
 * position, so the view list and the chosen data list must line up index for index. The listeners
 * are read when a click happens, so they can be set after pages are built.
 */
package com.norvaro.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.bean.ZTBanner;
import com.norvaro.bean.ZTBanz;

import java.util.List;

/**
 * ViewPager中的 广告条幅 图片适配器
 */
public class IEViewPagerAdsAdapter extends PagerAdapter {
    /**
     * Supplies the page count; the data lists are read at these same positions.
     */
    private List<View> mViewList;
    private List<ZTBanner.BannerAds> mBannerList;
    private List<ZTBanz.ItemTopCateBean> itemTopCatelist;
    /**
     * mTag is unboxed for the comparisons, so a null tag throws inside instantiateItem after the
     * page has been added. The catch swallows it, and the page is shown with no click handler.
     */
    private Integer mTag;

    public IEViewPagerAdsAdapter(final List<View> viewList, final List<ZTBanner.BannerAds> bannerList,final List<ZTBanz.ItemTopCateBean> itemTopCateBeanlist,Integer tag) {
        this.mViewList = viewList;
        this.mBannerList = bannerList;
        this.itemTopCatelist = itemTopCateBeanlist;
        this.mTag = tag;
    }

    @Override
    public int getCount() {
        return mViewList != null ? mViewList.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as its key, so reference equality is
        // enough.
        return view == obj;
    }

    /**
     * Adds the page at index 0 of the pager and returns it, or returns null when the container is
     * null. Exceptions are printed and swallowed, and the view is still returned whether or not
     * its handler was attached.
     */
    @Override
    public Object instantiateItem(View container, final int position) {
        View view = mViewList.get(position);
        try {
            if (container == null) {
                view = null;
            } else {
                ((ViewPager) container).addView(view, 0);

                // A tag other than 0 or 1 adds the page with no click handling.
                if(mTag==0){
                    if (mBannerList != null && mBannerList.size() > 0) {
                        // The page must contain this id; otherwise the null result throws and the
                        // catch drops the handler.
                        View banner_item_image = view.findViewById(R.id.banner_item_image);
                        banner_item_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener is read at click time, so a null listener turns
                                // clicks into no-ops and a later setter still takes effect.
                                if (listener != null)
                                    listener.onClick(mBannerList.get(position), position);
                            }
                        });
                    }
                }else if(mTag==1){
                    if(itemTopCatelist != null && itemTopCatelist.size() > 0){
                        View banz_item = view.findViewById(R.id.norvaro_banz_banner_top_linear);
                        banz_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mBanzlistener != null){
                                    mBanzlistener.onClick(itemTopCatelist.get(position), position);
                                }
                            }
                        });

                    }
                }




            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Receives clicks on banner ad pages when the tag is 0.
     */
    private OnPageClickListener listener;
    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }
    public interface OnPageClickListener {
        void onClick(ZTBanner.BannerAds item, int position);
    }

    /**
     * Receives clicks on top category pages when the tag is 1.
     */
    private OnPageBanzClickListener mBanzlistener;
    public void setOnPageBanzClickListener(OnPageBanzClickListener listener) {
        this.mBanzlistener = listener;
    }
    public interface OnPageBanzClickListener {
        void onClick(ZTBanz.ItemTopCateBean item,int position);
    }





}
