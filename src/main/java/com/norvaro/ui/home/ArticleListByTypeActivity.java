/*
 * Builds a tabbed pager of article lists for one category, with one fragment per tag. onCreate
 * seeds the tag list with a "全部" tag carrying the activity's own id, then loadData requests the
 * category's first page only to read its tag list. When the server sends tags, they are appended
 * after "全部" and initIndicator rebuilds the pages, adapter and tab strip. With no tags, or on a
 * refused or failed request, a single page is shown and the tab strip is hidden. Loading the
 * articles themselves is left to each ArticleListFragement.
 */
package com.norvaro.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.adapter.TabViewPagerAdapter2;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.bean.ZTVideo;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.FontHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.legacy.Ex;
import norvaro.legacy.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ArticleListByTypeActivity extends BaseFragmentActivity
{
    @ViewInject(R.id.indicator)
    private PagerSlidingTabStrip indicator;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;
    @ViewInject(R.id.pager)
    private ViewPager pager;
    /**
     * Built in the same order as mCategoryTags, one fragment per tag, and handed to the adapter
     * together with it.
     */
    private final List<Fragment> pages = new ArrayList<Fragment>();
    private List<ZTVideo.VideoCategoryTag> mCategoryTags = new ArrayList<>();
    private String id = "0";

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_home_video);
        ViewUtils.inject(this);
        id = getIntent().getStringExtra("id");
        initView();
        String title = getIntent().getStringExtra("title");
        mTitleBar.setTitle(title, true);
        // The "id" extra must be an integer string. A missing or non-numeric value makes parseInt
        // throw here, before any page is built.
        mCategoryTags.add(new ZTVideo.VideoCategoryTag(Integer.parseInt(id), "全部"));
        loadData();
    }

    /**
     * 添加引导
     */
    private void showGuide()
    {
        // The overlay is shown only while the stored flag is 0, and the flag is set to 1 before it
        // is added, so a later call skips it. The first tap swaps the image and the second removes
        // the overlay from the decor view.
        if (Ex.getInt("guide_article") == 0)
        {
            Ex.putInt("guide_article", 1);
            final ViewGroup mLayoutRoot = (ViewGroup) getWindow().getDecorView();
            final LinearLayout ll_root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.guide_view, mLayoutRoot)
                    .findViewById(R.id.ll_root);
            ll_root.setBackgroundResource(R.mipmap.guide_article);
            ll_root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ll_root.setBackgroundResource(R.mipmap.guide_fenlei);
                    ll_root.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mLayoutRoot.removeView(ll_root);
                        }
                    });
                }
            });
        }
    }

    private void initView()
    {
    }

    private void initIndicator()
    {
        try
        {
            // Cleared first so that repeated calls rebuild the page list instead of appending to
            // it.
            pages.clear();
            indicator.setTextColorResource(R.color.gray);
            indicator.setUnderlineColorResource(R.color.transparent);// 下划线颜色
            indicator.setIndicatorColorResource(R.color.video_indicator_text_color);// 底部指示器颜色
            indicator.setSelectedTextColorResource(R.color.video_indicator_text_color);// 设置指示文本选项卡的颜色
            indicator.setIndicatorHeight(2);
            indicator.setTextSize(18);
            indicator.setTypeface(FontHelper.font, 0);// 字体
            for (ZTVideo.VideoCategoryTag cate : mCategoryTags)
            {
                // Each page gets its tag's id as a string. The first page gets the category id
                // from the intent.
                pages.add(ArticleListFragement.newInstance(cate.getId() + ""));
            }
            TabViewPagerAdapter2 adapter = new TabViewPagerAdapter2(this.getSupportFragmentManager(), pager, pages,
                    mCategoryTags);
            pager.removeAllViews();
            pager.setAdapter(adapter);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                }

                public void onPageSelected(int position)
                {
                    pager.setCurrentItem(position);
                }

                public void onPageScrollStateChanged(int state)
                {
                }
            });
            // Bound last, after the pager has its adapter, so the strip can read its tabs from it.
            indicator.setViewPager(pager);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Without server tags (failed request or a refused reply), show the single "全部" page.
     */
    private void showAllPageOnly()
    {
        // When mCategoryTags holds only the seeded tag, this builds one page for the activity's
        // id. The strip is hidden because a single tab has nothing to switch between.
        initIndicator();
        indicator.setVisibility(View.GONE);
    }

    private void loadData()
    {
        try
        {
            // Page 1 at release time 0 is requested only for its tag list. The articles in the
            // reply are not used here.
            String urlStr = Const.URL.Norvaro_video_tags_articl + "/" + id + "/1/0";
            ZTApiServer.norvaroGetNOCodeCommon(this, urlStr, new ZTApiServer.ResultLinstener<ZTVideo>()
            {
                @Override
                public void onSuccess(final ZTVideo ztVideo) throws JSONException
                {
                    try
                    {
                        if (ztVideo != null && ztVideo.getResultCode() == 1)
                        {
                            if (ztVideo.getCateTagList() != null && ztVideo.getCateTagList().size() > 0)
                            {
                                // Server tags go after the seeded "全部" tag, which stays the first
                                // tab.
                                mCategoryTags.addAll(ztVideo.getCateTagList());
                                initIndicator();
                                indicator.setVisibility(View.VISIBLE);
                            }
                            else
                            {// 没有分类标签
                                indicator.setVisibility(View.GONE);
                                // Without tags, one page is built directly for the category id,
                                // using the seeded tag list for the adapter.
                                pages.add(ArticleListFragement.newInstance(id + ""));
                                TabViewPagerAdapter2 adapter = new TabViewPagerAdapter2(
                                        ArticleListByTypeActivity.this.getSupportFragmentManager(), pager, pages, mCategoryTags);
                                pager.removeAllViews();
                                pager.setAdapter(adapter);
                            }
                        }
                        else
                        {
                            showAllPageOnly();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message)
                {
                    showAllPageOnly();
                }

                @Override
                public void onException(String ex)
                {
                    // norvaroGetNOCodeCommon never calls onFailure; a failed request ends here.
                    showAllPageOnly();
                }
            }, new ZTVideo());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
