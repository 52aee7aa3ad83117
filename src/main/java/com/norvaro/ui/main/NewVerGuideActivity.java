/*
 * Shows a three-page swipeable guide, then leaves for one of two screens. onCreate builds three
 * pages from the same item layout, each with its own background, and gives them to a
 * ViewPagerAdapter. A page listener swaps the close icon for the open text on the last page. Both
 * buttons run the same exit: read the "BootBanner" preference, parse it into a BootBannerResponse,
 * and go to UIHelper.AdsAct if it holds banners, otherwise to UIHelper.MainAct, finishing this
 * activity either way.
 */
package com.norvaro.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.adapter.ViewPagerAdapter;
import com.norvaro.base.BaseActivity;
import com.norvaro.bean.BootBannerResponse;
import norvaro.app.App;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class NewVerGuideActivity extends BaseActivity {

    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;

    @ViewInject(R.id.iv_close)
    private ImageView iv_close;

    @ViewInject(R.id.tv_open)
    private TextView tv_open;

    /**
     * Set in onCreate and used inside the anonymous click listeners as the context for the
     * UIHelper calls, where plain this would be the listener.
     */
    public Activity mCtx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ver_guide);
        // Fills the @ViewInject fields from the content view, so it must follow setContentView and
        // precede any use of view_pager, iv_close or tv_open.
        ViewUtils.inject(this);
        mCtx = NewVerGuideActivity.this;

        LayoutInflater inflater = LayoutInflater.from(this);
        List<View> views = new ArrayList<View>();
        // A null parent inflates the page unattached, leaving the adapter free to add it to the
        // pager.
        View guideView1 = inflater.inflate(R.layout.item_new_ver_guide, null);
        guideView1.findViewById(R.id.rl_root).setBackgroundResource(R.mipmap.new_ver_guide_bg1);
        views.add(guideView1);
        View guideView2 = inflater.inflate(R.layout.item_new_ver_guide, null);
        guideView2.findViewById(R.id.rl_root).setBackgroundResource(R.mipmap.new_ver_guide_bg2);
        views.add(guideView2);
        View guideView3 = inflater.inflate(R.layout.item_new_ver_guide, null);
        guideView3.findViewById(R.id.rl_root).setBackgroundResource(R.mipmap.new_ver_guide_bg3);
        views.add(guideView3);

        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
        view_pager.setAdapter(vpAdapter);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the third and last page, since views holds exactly three pages in add
                // order; swiping back to index 1 brings the close icon back.
                switch (position) {
                    case 2:
                        iv_close.setVisibility(View.GONE);
                        tv_open.setVisibility(View.VISIBLE);
                        break;
                    default:
                        iv_close.setVisibility(View.VISIBLE);
                        tv_open.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An absent or empty stored string skips parsing and falls through to MainAct.
                String BootBanner = Ex.Perference(App.getInstance()).getString("BootBanner");
                if (!TextUtils.isEmpty(BootBanner)) {
                    try {
                        // Any parse failure is caught below and also ends in MainAct, so bad
                        // stored data never blocks leaving the guide.
                        BootBannerResponse bootBannerResponse = ZTApiServer.objectMapper.readValue(BootBanner, new BootBannerResponse().getClass());
                        if (bootBannerResponse.getBannerList() != null && bootBannerResponse.getBannerList().size() > 0) {
                            UIHelper.AdsAct(mCtx, bootBannerResponse);
                            // Finishing removes the guide from the back stack, and the return
                            // skips the MainAct path.
                            finish();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                UIHelper.MainAct(mCtx);
                finish();
            }
        });

        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as the close button, so a change to one should be made to both.
                String BootBanner = Ex.Perference(App.getInstance()).getString("BootBanner");
                if (!TextUtils.isEmpty(BootBanner)) {
                    try {
                        BootBannerResponse bootBannerResponse = ZTApiServer.objectMapper.readValue(BootBanner, new BootBannerResponse().getClass());
                        if (bootBannerResponse.getBannerList() != null && bootBannerResponse.getBannerList().size() > 0) {
                            UIHelper.AdsAct(mCtx, bootBannerResponse);
                            finish();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                UIHelper.MainAct(mCtx);
                finish();
            }
        });
    }
}
