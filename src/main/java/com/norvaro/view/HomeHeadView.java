/*
 * Builds the home header: a banner carousel sized to the screen width, a row of page-indicator
 * dots, and two image shortcuts. The constructor inflates the layout, starts auto-scrolling, then
 * creates one page and one dot for each banner in mZTBannerAdses. Page changes go through
 * onPageSelected into setCurPoint, which moves the disabled dot that marks the current page, using
 * mCurSel as the shared index. Tapping a page hands that banner to BannerAdsHander.
 */
package com.norvaro.view;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.adapter.ViewPagerAdsAdapter;
import com.norvaro.bean.ZTBanner;
import com.norvaro.core.UIHelper;
import com.norvaro.util.BannerAdsHander;
import com.norvaro.util.ScreenUtils;
import com.norvaro.view.viewpager.AutoScrollViewPager;

import norvaro.app.App;
import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeHeadView extends LinearLayout implements View.OnClickListener , ViewPager.OnPageChangeListener {

    private BaseActivity context;
    private List<ZTBanner.BannerAds> mZTBannerAdses;

    private ImageView img_categry;
    private ImageView img_benefit;
    private AutoScrollViewPager viewpager;
    private LinearLayout ll_point;

    private LayoutInflater inflater;

    private ViewPagerAdsAdapter mPrivilegeAdapter;
    private List<View> mBanner_Views;
    private int mCurSel;
    private ImageView[] mImageViews;

    public HomeHeadView(BaseActivity context , List<ZTBanner.BannerAds> mZTBannerAdses){
        super(context);
        this.context = context;
        this.mZTBannerAdses = mZTBannerAdses;
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init(){
        LayoutInflater.from(context).inflate(R.layout.view_home_head, this);
        View layout1 = findViewById(R.id.layout1);
        LinearLayout.LayoutParams params = (LayoutParams) layout1.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context);
        // Keeps a 640:250 aspect ratio using integer division, e.g. a 1080-pixel-wide screen gives
        // 1080*250/640 = 421 pixels high.
        params.height = params.width * 250 / 640;
        layout1.setLayoutParams(params);

        img_categry = (ImageView) findViewById(R.id.img_categry);
        img_categry.setOnClickListener(this);
        img_benefit = (ImageView) findViewById(R.id.img_benefit);
        img_benefit.setOnClickListener(this);
        viewpager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        viewpager.setInterval(5000);
        viewpager.setAutoScrollDurationFactor(3.0);
        viewpager.startAutoScroll();
        ll_point = (LinearLayout) findViewById(R.id.ll_point);

        initViewPage();
        initPoint();
    }

    private void initViewPage(){
        mBanner_Views = new ArrayList<View>();
        // Null or empty input yields no pages, but the adapter below is still created and
        // attached.
        if (null != mZTBannerAdses && mZTBannerAdses.size() > 0) {
            for (int j = 0; j < mZTBannerAdses.size(); j++) {
                ZTBanner.BannerAds mBannerAds = mZTBannerAdses.get(j);
                View view = inflater.inflate(R.layout.norvaro_home_banner_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.banner_item_image);
                App.getBitmapUtils(R.drawable.nodata_default).display(imageView, mBannerAds
                        .getCoverWideImg());

                mBanner_Views.add(view);
            }
        }

        // The adapter gets both the page views and the banner list, so its click callback can hand
        // back the BannerAds for the tapped page.
        mPrivilegeAdapter = new ViewPagerAdsAdapter(mBanner_Views, mZTBannerAdses, null, 0);
        mPrivilegeAdapter.setOnPageClickListener(new ViewPagerAdsAdapter.OnPageClickListener() {

            @Override
            public void onClick(ZTBanner.BannerAds mBanner, int position) {
                // BannerAdsHander decides what the banner does and runs it against the hosting
                // activity.
                BannerAdsHander.handler(context, mBanner);
            }
        });
        viewpager.setAdapter(mPrivilegeAdapter);
        viewpager.setOnPageChangeListener(this);
    }

    private void initPoint(){
        // Like initViewPage, this treats a null mZTBannerAdses as empty and adds no dots.
        mImageViews = new ImageView[null == mZTBannerAdses ? 0 : mZTBannerAdses.size()];
        LinearLayout.LayoutParams img_layoutparams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every dot shares this one LayoutParams object; the 25-pixel right margin spaces them
        // out.
        img_layoutparams.rightMargin = 25;
        ll_point.removeAllViews();
        if (null != mZTBannerAdses && mZTBannerAdses.size() != 0) {
            for (int i = 0; i < mZTBannerAdses.size(); i++) {
                mImageViews[i] = new ImageView(context);
                mImageViews[i].setLayoutParams(img_layoutparams);
                mImageViews[i].setImageResource(R.drawable.point_bg);
                ll_point.addView(mImageViews[i]);
            }
            // mCurSel is still 0 on the first build, so the first dot starts disabled; within this
            // class, the disabled state is what marks the current page.
            mImageViews[mCurSel].setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_benefit:
                UIHelper.WelfareAct(context);
                break;
            case R.id.img_categry:
                UIHelper.CategoryAct(context);
                break;
        }
    }

    @Override
    public void onPageSelected(int iSelectedPage) {
        // The modulo maps any page index back into the dot range, e.g. page 7 with 3 banners
        // selects dot 1.
        setCurPoint(iSelectedPage
                % mZTBannerAdses.size());
    }

    private void setCurPoint(int index) {
        // Out-of-range indexes are ignored, and so is reselecting the current dot, which keeps
        // exactly one dot disabled.
        if (index < 0 || index > mZTBannerAdses.size() - 1 || mCurSel == index)
            return;
        mImageViews[mCurSel].setEnabled(true);
        mImageViews[index].setEnabled(false);
        mCurSel = index;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}
}
