/*
 * Full-screen pager for a question's pictures. onCreate converts the parcelable picture list from
 * the intent into banner items and hands them to a BannerView. It hides the page dots, installs
 * DepthPageTransformer, and opens at the requested index. DepthPageTransformer lets a page moving
 * left slide normally, while the page coming from the right stays in place, fading and shrinking.
 */
package com.norvaro.ui.bigV;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.adapter.IEViewPagerAdsAdapter;
import com.norvaro.bean.ZTBanner;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.view.BannerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;
import norvaro.bean.Question;

import java.util.LinkedList;
import java.util.List;

public class NorvaroPhotoDetailsActivity extends BaseActivity {


    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;
    @ViewInject(R.id.ll_photo)
    private LinearLayout ll_photo;
    private List<Question.QuesPic> mBigvPics;
    private int index;

    private BannerView mBannerView;

    private LinkedList<ZTBanner.BannerAds> bannerAdses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_bigv_photo_scan);
        try {
            ViewUtils.inject(this);
            // The pictures must arrive as a parcelable list under "photos"; the starting page
            // defaults to 0 when "index" is absent.
            mBigvPics = getIntent().getParcelableArrayListExtra("photos");
            index = getIntent().getIntExtra("index", 0);
            bannerAdses = new LinkedList<ZTBanner.BannerAds>();
            if (mBigvPics != null) {
                for (int i = 0; i < mBigvPics.size(); i++) {
                    Question.QuesPic quesPic = mBigvPics.get(i);
                    ZTBanner.BannerAds bannerAds = new ZTBanner.BannerAds();
                    // Ids are parsed as integers, so "12" becomes 12. A non-numeric id falls back
                    // to -1 instead of aborting, so every picture still gets a page.
                    try {
                        bannerAds.setId(Integer.valueOf(quesPic.getId()));
                    } catch (Exception e) {
                        bannerAds.setId(-1);
                    }
                    bannerAds.setCoverImg(quesPic.getImgUrl());
                    bannerAds.setSortLevel(quesPic.getSortLevel());
                    bannerAdses.add(bannerAds);

                }
            }
            // The banner view receives only the converted list; a null list from the intent still
            // gives an empty one here.
            mBannerView = new BannerView(this, bannerAdses, null, 0);
            mBannerView.setViewPagerItemLayout(LayoutInflater.from(this).inflate(R.layout.norvaro_bigv_photo_scan_detail, null));
            ll_photo.removeAllViews();
            ll_photo.addView(mBannerView.initView());
            // Page dots are hidden and page taps are given a listener that does nothing.
            mBannerView.getmLl_point().setVisibility(View.GONE);
            mBannerView.getmHackViewPager().setPageTransformer(true, new DepthPageTransformer());
            mBannerView.getAdapter().setOnPageClickListener(new IEViewPagerAdsAdapter.OnPageClickListener() {
                @Override
                public void onClick(ZTBanner.BannerAds banner, int position) {
                }
            });
            // The starting page is set last, after the view has been added and the transformer
            // installed.
            mBannerView.getmHackViewPager().setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fades and scales the page on the right while cancelling its slide, so it seems to sink
     * behind the page moving left. Pages beyond one width in either direction are fully
     * transparent.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // At position 0.5, alpha is 0.5, translationX is -0.5 × pageWidth, and the scale
                // is 0.75 + 0.25 × 0.5 = 0.875. At position 1 the page is transparent and at 0.75
                // scale.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
