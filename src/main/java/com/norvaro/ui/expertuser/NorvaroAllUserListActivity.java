/*
 * Builds a tabbed user list from the norvaro_home_users string array and wires a choice popup that
 * can reload the first page with a different type. onCreate injects the views, then runs initView
 * before initIndicator. initView fills mBigvCategorys, and initIndicator turns each entry into a
 * NorvaroUserFragement page in the same order, so tab i and page i belong to the same category.
 * The tab listener and the popup callback share mSelectTab, isChangeTab and
 * ieverbig_choice_pre_type.
 */
package com.norvaro.ui.expertuser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.TabViewPagerAdapter;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.bean.ZTPop;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.tab.NorvaroBigVNewActivity;
import com.norvaro.util.FontHelper;
import com.norvaro.view.NorvaroBigChoicePop;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.legacy.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed list of users: an "all" tab followed by one tab per entry of the norvaro_home_users string
 * array, each page an NorvaroUserFragement.
 */
public class NorvaroAllUserListActivity extends BaseFragmentActivity {
    @ViewInject(R.id.rl_ask_layout)
    private RelativeLayout rl_ask_layout;
    @ViewInject(R.id.tv_ask)
    private TextView tv_ask;
    @ViewInject(R.id.iv_category_img)
    private ImageView iv_category_img;
    @ViewInject(R.id.iv_ask_img)
    private ImageView iv_ask_img;
    @ViewInject(R.id.pager)
    private ViewPager pager;
    @ViewInject(R.id.indicator)
    private PagerSlidingTabStrip indicator;
    @ViewInject(R.id.norvaro_title_center)
    private TextView mNorvaro_title_center;
    private final Integer CATEGORY_TAB = 20;
    private final List<Fragment> pages = new ArrayList<>();
    /**
     * Tab categories in display order; index 0 is the fixed "全部" entry with id "0", added first in
     * initView.
     */
    private final List<NorvaroBigVNewActivity.BigvCategoryList> mBigvCategorys = new ArrayList<>();
    private NorvaroBigChoicePop mBigChoicePop;
    /**
     * Type last applied from the popup; -1 means none yet, so the first choice of any other type
     * is applied.
     */
    private Integer ieverbig_choice_pre_type = -1;
    /**
     * Position of the selected tab, written by onPageSelected; stays 0 until the user switches
     * tabs.
     */
    private Integer mSelectTab = 0;
    private final List<ZTPop> mZtPops = new ArrayList<>();
    /**
     * Set when the user switches tab and cleared on a popup choice; handed to the popup each time
     * it is shown.
     */
    private boolean isChangeTab = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_home_video);
        // Fields marked @ViewInject stay null until this runs, so it must come before initView and
        // initIndicator.
        ViewUtils.inject(this);
        initView();
        initIndicator();
    }

    private void initView() {
        String[] category_list = getResources().getStringArray(R.array.norvaro_home_users);
        mBigvCategorys.add(new NorvaroBigVNewActivity.BigvCategoryList("0", "全部"));
        for (String category : category_list) {
            // Each entry is split on "#" into id and name, and extra segments are ignored. An
            // entry without "#" gives a one-element array, so arr[1] throws and the catch skips
            // that entry without a tab.
            String[] arr = category.split("#");
            try {
                mBigvCategorys.add(new NorvaroBigVNewActivity.BigvCategoryList(arr[0], arr[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBigChoicePop = new NorvaroBigChoicePop(NorvaroAllUserListActivity.this, mZtPops);
        mBigChoicePop.setIererBigChoiceIntf(new NorvaroBigChoicePop.IererBigChoiceIntf() {
            @Override
            public void onClick(ZTPop mPop) {
                isChangeTab = false;
                // Choosing the type already applied does nothing; for example, picking type 2
                // twice reloads only once.
                if (ieverbig_choice_pre_type.intValue() != mPop.type) {
                    ieverbig_choice_pre_type = mPop.type;
                    tv_ask.setText(mPop.name);
                    // Only the first tab reloads with the new type; on any other tab just the
                    // label text changes.
                    if (mSelectTab == 0) {
                        // The cast holds because every page is built by
                        // NorvaroUserFragement.newInstance.
                        NorvaroUserFragement fragement = (NorvaroUserFragement) pages.get(mSelectTab);
                        fragement.loadData(mPop.type);
                        System.out.println("----------ieverbig_choice_type----------> ");
                    }
                }
            }
        });

    }

    private void initIndicator() {
        try {
            // Cleared so that a repeated call does not append a second set of pages.
            pages.clear();
            indicator.setTextColorResource(R.color.gray);
            indicator.setUnderlineColorResource(R.color.transparent);

            indicator.setIndicatorColorResource(R.color.video_indicator_text_color);
            indicator.setSelectedTextColorResource(R.color.video_indicator_text_color);
            indicator.setIndicatorHeight(2);
            indicator.setTextSize(18);
            indicator.setTypeface(FontHelper.font, 0);

            // One page per category in the same order, so the adapter can pair page i with title
            // i.
            for (NorvaroBigVNewActivity.BigvCategoryList cate : mBigvCategorys) {
                pages.add(NorvaroUserFragement.newInstance(cate.id));
            }
            TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), pager, pages,
                    mBigvCategorys);
            pager.removeAllViews();
            pager.setAdapter(adapter);
            // The listener is registered on the strip rather than the pager; the strip passes the
            // pager's page changes on once it is bound below.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mSelectTab = position;
                    isChangeTab = true;
                    pager.setCurrentItem(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Bound last, after the adapter is set on the pager, so the strip can build its tabs
            // from that adapter.
            indicator.setViewPager(pager);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.iv_ask_img)
    public void askImage(View v) {
        // Opens the question screen with Const.user_ask and the fixed value 30, passing both nulls
        // through unchanged.
        UIHelper.AskQuestionAct(NorvaroAllUserListActivity.this, Const.user_ask, null, null, 30);
    }

    private final View.OnClickListener mTv_ask = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!mBigChoicePop.isShowing()) {
                mBigChoicePop.show(rl_ask_layout, isChangeTab);
            }
        }
    };

    @Override
    protected void onPause() {
        try {
            // Dismissed so the popup does not stay attached while the screen goes to the
            // background; any error here is ignored.
            mBigChoicePop.dismiss();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
