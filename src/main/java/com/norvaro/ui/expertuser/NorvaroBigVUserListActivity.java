/*
 * Shows a tabbed list of expert users whose tabs come from the server rather than from resources.
 * onCreate sets the title, shows a loading dialog and calls ExpertUserAPI.queryAll, and only the
 * success callback stores the response and builds the screen. initView must run before
 * initIndicator because it fills mBigvCategorys, which initIndicator turns into one
 * NorvaroUserFragement page per entry, with a fixed "全部" tab of id "0" first. A popup of
 * answer-state types from a string array lets the user reload the first page with another type.
 * The tab listener and popup callback share mSelectTab, isChangeTab and ieverbig_choice_pre_type.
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
import com.norvaro.bean.QueryAllExpertResponse;
import com.norvaro.bean.ZTPop;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ExpertUserAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.tab.NorvaroBigVNewActivity;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.FontHelper;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.NorvaroBigChoicePop;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.legacy.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NorvaroBigVUserListActivity extends BaseFragmentActivity {
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar pub_title_bar;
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

    private final List<Fragment> pages = new ArrayList<>();
    private final List<NorvaroBigVNewActivity.BigvCategoryList> mBigvCategorys = new ArrayList<>();
    private NorvaroBigChoicePop mBigChoicePop;
    private Integer ieverbig_choice_pre_type = -1;
    private Integer mSelectTab = 0;
    private final List<ZTPop> mZtPops = new ArrayList<>();
    private boolean isChangeTab = false;
    /**
     * Last result of queryAll; null until the success callback runs, and initView reads its
     * category list.
     */
    private QueryAllExpertResponse response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_home_video);
        ViewUtils.inject(this);
        pub_title_bar.setTitle("达人列表", true);
        ToastUtils.loadDataDialog(this);
        // Until this request succeeds only the title is set; the tabs, pages and popup are all
        // created in the success callback.
        ExpertUserAPI.queryAll(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                QueryAllExpertResponse r = (QueryAllExpertResponse) obj;
                // Stored before initView runs, because initView reads the category list from it.
                response = r;
                initView();
                initIndicator();
            }
        });


    }

    private void initView() {

        mBigvCategorys.add(new NorvaroBigVNewActivity.BigvCategoryList("0", "全部"));
        // Each server category becomes a tab after "全部", in the server's order; an entry that
        // throws while being copied is logged and skipped.
        for (QueryAllExpertResponse.BigvCategoryList category : response.getCategoryList()) {
            try {
                mBigvCategorys.add(new NorvaroBigVNewActivity.BigvCategoryList(category.getId(), category.getCategoryName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The popup offers the answer-state types of query_bigv_category, each "name#type#flag".
        for (String s : getResources().getStringArray(R.array.query_bigv_category)) {
            String arr[] = s.split("#");
            // arr[1] must parse as an integer, and unlike the category loop this is not inside a
            // try, so a bad entry stops the callback here. Boolean.valueOf gives true only for
            // "true" in any letter case and false for anything else.
            mZtPops.add(new ZTPop(arr[0], null, Integer.valueOf(arr[1]), Boolean.valueOf(arr[2])));
        }
        mBigChoicePop = new NorvaroBigChoicePop(NorvaroBigVUserListActivity.this, mZtPops);
        // The label gets its click listener only here, once mBigChoicePop exists, so the popup
        // cannot be opened before the data has loaded.
        tv_ask.setOnClickListener(mTv_ask);
        mBigChoicePop.setIererBigChoiceIntf(new NorvaroBigChoicePop.IererBigChoiceIntf() {
            @Override
            public void onClick(ZTPop mPop) {
                isChangeTab = false;
                // Because the start value is -1, the first choice of any other type is always
                // applied; picking the current type again does nothing.
                if (ieverbig_choice_pre_type.intValue() != mPop.type) {
                    ieverbig_choice_pre_type = mPop.type;
                    tv_ask.setText(mPop.name);
                    // Only the first tab reloads; on other tabs the label changes but the pages
                    // keep their data.
                    if (mSelectTab == 0) {
                        // Every page is built by NorvaroUserFragement.newInstance, so the cast holds
                        // for position 0.
                        NorvaroUserFragement fragement = (NorvaroUserFragement) pages.get(mSelectTab);
                        fragement.loadData(mPop.type);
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

            indicator.setIndicatorColorResource(R.color.norvaro_red);
            indicator.setSelectedTextColorResource(R.color.norvaro_red);
            indicator.setIndicatorHeight(2);
            indicator.setTextSize(14);
            indicator.setTypeface(FontHelper.font, 0);

            // Pages are created in category order, so the adapter pairs page i with title i.
            for (NorvaroBigVNewActivity.BigvCategoryList cate : mBigvCategorys) {
                pages.add(NorvaroUserFragement.newInstance(cate.id));
            }
            TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), pager, pages,
                    mBigvCategorys);
            pager.removeAllViews();
            pager.setAdapter(adapter);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Records the tab so the popup callback knows whether the first page is
                    // showing, and marks that the tab changed since the last popup choice.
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
            // Bound after the adapter is set on the pager, so the strip can read its tabs from it.
            indicator.setViewPager(pager);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.iv_ask_img)
    public void askImage(View v) {
        // Starts the ask-question screen with Const.user_ask, two null arguments and the constant
        // 30.
        UIHelper.AskQuestionAct(NorvaroBigVUserListActivity.this, Const.user_ask, null, null, 30);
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
            // mBigChoicePop is still null if the screen pauses before queryAll succeeds; the
            // resulting exception lands in the empty catch.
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
