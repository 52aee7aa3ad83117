/*
 * Builds the home banner carousel for an Activity from a list of banner ads; it is a page
 * listener, not a View. The constructor only stores the data and configures image placeholders.
 * initView inflates the layout, creates one image page per ad with an optional auto-scroll pager,
 * and adds one indicator dot per ad. Page selection then moves the highlighted dot, and
 * togartIntent opens a detail screen for a given id.
 */
package com.norvaro.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.adapter.ViewPagerAdsAdapter;
import com.norvaro.bean.ZTBanner;
import com.norvaro.ui.banz.NorvaroBanzDetailStickyScrollViewActivity;
import com.norvaro.view.viewpager.AutoScrollViewPager;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerView implements ViewPager.OnPageChangeListener {
    private Activity context;
    private List<ZTBanner.BannerAds> mZTBannerAdses;
    private LayoutInflater mInflater;
    private List<View> mBanner_Views;
    private ImageView[] mImageViews;
    private ImageView mImageView;
    private LinearLayout mLl_point;
    /**
     * mCurSel is the index of the highlighted dot; mViewCount is the number of banners and stays 0
     * when the list is null or empty.
     */
    private int mCurSel;
    private int mViewCount;
    private BitmapUtils mBitmapUtils;
    private ViewPager mHackViewPager;
    private View rootView;
    private String[] ads_description;
    private ViewPagerAdsAdapter mPrivilegeAdapter;

    /**
     * This getter and getmLl_point return null until initView has run.
     */
    public ViewPager getmHackViewPager() {
        return mHackViewPager;
    }

    public LinearLayout getmLl_point() {
        return mLl_point;
    }

    /**
     * Both placeholder settings use nodata_default, so the same image appears while loading and
     * after a failed load.
     */
    public HomeBannerView(Activity context, List<ZTBanner.BannerAds> mZTBannerAdses) {

        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mZTBannerAdses = mZTBannerAdses;
        mBitmapUtils = new BitmapUtils(context);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.nodata_default);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.nodata_default);
    }


    public View initView() {

        rootView = mInflater.inflate(R.layout.norvaro_home_game_banner, null);
        mHackViewPager = (ViewPager) rootView
                .findViewById(R.id.norvaro_home_banner_group_viewpager);
        mLl_point = (LinearLayout) rootView
                .findViewById(R.id.norvaro_home_banner_ll_point);

        // Order matters: initViewPage sets mViewCount, which initPoint uses to size the dot array.
        initViewPage();
        initPoint();

        return rootView;
    }


    public ViewPagerAdsAdapter getAdapter() {
        return mPrivilegeAdapter;
    }


    private void initViewPage() {
        mBanner_Views = new ArrayList<View>();
        if (mZTBannerAdses != null && mZTBannerAdses.size() > 0) {
            ads_description = new String[mZTBannerAdses.size()];
            for (int j = 0; j < mZTBannerAdses.size(); j++) {
                final ZTBanner.BannerAds ads = mZTBannerAdses.get(j);
                // Auto-scroll applies only when the layout holds an AutoScrollViewPager: 5000 ms
                // between pages, with the scroll animation slowed by a factor of 3. It is set
                // inside the loop, so it runs once per banner with the same values and never runs
                // for an empty list.
                if (mHackViewPager instanceof AutoScrollViewPager) {
                    AutoScrollViewPager vp = (AutoScrollViewPager) mHackViewPager;
                    vp.setInterval(5000);
                    vp.setAutoScrollDurationFactor(3);
                    vp.startAutoScroll();
                }
                View bannerView = mInflater.inflate(R.layout.norvaro_home_banner_item, null);
                mImageView = (ImageView) bannerView.findViewById(R.id.banner_item_image);
                // The placeholder is drawn as the background behind the loaded image.
                mImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nodata_default));
                mBitmapUtils.display(mImageView, ads.getCoverImg());
                ads_description[j] = "";
                mBanner_Views.add(bannerView);
            }
            mViewCount = mZTBannerAdses.size();
        }
        // The adapter is created even with no banners, over the empty page list.
        mPrivilegeAdapter = new ViewPagerAdsAdapter(mBanner_Views, mZTBannerAdses, null, 0);
        mHackViewPager.setAdapter(mPrivilegeAdapter);
        mHackViewPager.setOnPageChangeListener(this);
    }

    /**
     * Logs an analytics event, then starts the detail activity with the id passed as the "banz_id"
     * extra.
     */
    public void togartIntent(Integer id) {
        MobclickAgent.onEvent(context, "Item_Top_Detai");
        Intent i = new Intent(context, NorvaroBanzDetailStickyScrollViewActivity.class);
        i.putExtra("banz_id", id);
        context.startActivity(i);
    }

    /**
     * The current dot is marked with setEnabled(false) while the others stay enabled; dots are
     * rebuilt from scratch, spaced 25px apart.
     */
    private void initPoint() {
        //添加指示小圆点
        mImageViews = new ImageView[mViewCount];
        LinearLayout.LayoutParams img_layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        img_layoutparams.rightMargin = 25;
        mLl_point.removeAllViews();
        if (mViewCount != 0) {
            for (int i = 0; i < mViewCount; i++) {
                mImageViews[i] = new ImageView(context);
                mImageViews[i].setLayoutParams(img_layoutparams);
                mImageViews[i].setImageResource(R.drawable.point_bg);
                mLl_point.addView(mImageViews[i]);
            }
            mCurSel = 0;
            mImageViews[mCurSel].setEnabled(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps pager positions onto dots, e.g. position 7 with 3 banners selects dot 1.
        setCurPoint(position % mViewCount);
    }

    private void setCurPoint(int index) {
        // Out-of-range indexes and the already-selected dot are ignored, so the current dot is
        // never re-enabled by mistake.
        if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
            return;
        }

        // The new dot is marked before the old one is cleared, then mCurSel records the new index
        // for the next change.
        mImageViews[index].setEnabled(false);
        mImageViews[mCurSel].setEnabled(true);

        mCurSel = index;


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

}
