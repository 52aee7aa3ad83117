/*
 * Shows a paged list of welfare topics under a header that holds an auto-scrolling banner, its dot
 * indicator and two shortcut buttons. onCreate builds the views and calls loadData, which asks the
 * server for page mCurrentPage. Its success callback stores the page count, rebuilds the banner
 * and dots from the returned banner list, and then either binds a new list adapter for page 1 or
 * appends to the current list. Pull-to-refresh goes back to page 1, and load-more moves forward
 * until the page passes mPageSize. Tapping a topic requires login and opens its link in a web
 * screen, with sign parameters added to the query.
 */
package com.norvaro.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.adapter.ViewPagerAdsAdapter;
import com.norvaro.adapter.WelfareListAdapter;
import com.norvaro.bean.WelfareData;
import com.norvaro.bean.ZTBanner;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.actors.ItemTryActivity;
import com.norvaro.ui.user.integral.MyIntegralActivity;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.BannerAdsHander;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.LanvovoUtil;
import com.norvaro.view.XListView;
import com.norvaro.view.viewpager.AutoScrollViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NorvaroWelfareActivity extends BaseActivity {
    @ViewInject(R.id.lv_perfect_app)
    private XListView lv_perfect_app;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar pub_title_bar;

    //轮播ViewPager控件、banner的点
    private AutoScrollViewPager asViewpager;
    private LinearLayout ll_point;
    private ViewPagerAdsAdapter mPrivilegeAdapter;
    //Banner列表数据
    private List<ZTBanner.BannerAds> bannerList;
    private IELoadMoreListUtils loadMoreListUtils;
    private BaseActivity mActivity;
    /**
     * One-based page number that loadData appends to the request URL; the success callback reads
     * it again to decide between replacing and appending the list.
     */
    private int mCurrentPage = 1;
    /**
     * Page count from the latest response. With a value of 3, pulls load pages 2 and 3; the next
     * pull raises the page to 4 and turns load-more off.
     */
    private int mPageSize;
    /**
     * Owned by the adapter once page 1 arrives; later pages are added to this same list object, so
     * the adapter sees them after notifyDataSetChanged.
     */
    private List<WelfareData.ItemTopic> itemTopicList;
    private WelfareListAdapter welfareListAdapter;
    private View welfareHeaderView;
    //头部的积分、领样按钮
    private ImageView btnPoint;
    private ImageView btnTry;
    //广告页数据
    private ArrayList<View> mBanner_Views;
    private ImageView[] mImageViews;    //点
    /**
     * Index of the dot shown as current. It starts at 0 and is reset to 0 when the banner list is
     * rebuilt.
     */
    private int mCurSel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norvaro_welfare);
        initView();
        loadData();
    }

    private void initView() {
        // Injection must run before initHeadView, which adds the header to the injected list view.
        ViewUtils.inject(this);
        initHeadView();
        mActivity = this;
        pub_title_bar.setTitle("福利社", true);
        lv_perfect_app.setPullLoadEnable(true);
        lv_perfect_app.setPullRefreshEnable(true);
        loadMoreListUtils = new IELoadMoreListUtils(mActivity,
                lv_perfect_app, new IELoadMoreListUtils.CallLoadMore() {

            @Override
            public void load() {
                // The counter is raised before the check and is not lowered when the check fails,
                // so further pulls keep raising it until refresh sets it back to 1.
                mCurrentPage = mCurrentPage + 1;
                if (mCurrentPage <= mPageSize) {
                    loadData();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(mActivity, "没有更多数据了");
                }
            }

            @Override
            public void refresh() {
                mCurrentPage = 1;
                // Clearing here empties the list on screen right away; the page-1 response then
                // binds a fresh adapter to the new list.
                if (itemTopicList != null && itemTopicList.size() > 0) {
                    itemTopicList.clear();
                    welfareListAdapter.notifyDataSetChanged();
                }
                // Turns load-more back on after load() may have turned it off at the last page.
                loadMoreListUtils.setMore(true);//设置true加载 更多
                loadData();
            }
        });
        lv_perfect_app.setXListViewListener(loadMoreListUtils);
        lv_perfect_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Topics open only for a logged-in user; otherwise the login screen is shown and
                // nothing else happens.
                if (!App.isLogin()) {
                    UIHelper.loginAct(NorvaroWelfareActivity.this);
                } else {
                    // The item is fetched through the parent instead of by index into
                    // itemTopicList, because a header view sits in the list ahead of the topics.
                    WelfareData.ItemTopic itemTopic = (WelfareData.ItemTopic) parent.getItemAtPosition(position);//获得点击的itemTopic对象
                    if (itemTopic == null) {
                        return;
                    }
                    String topicUrl = itemTopic.getTopicUrl();
                    // The sign parameters go right after the "?". For example "a?x=1" becomes
                    // "a?appId=A&sign=S&wmode=app&x=1". Only the text before the first "?" and the
                    // segment after it are kept, so a second "?" drops whatever follows it. A link
                    // that ends in "?" splits into the base and an empty query.
                    if (topicUrl.contains("?")) {
                        // appId and sign are read from a static response held by LanvovoUtil each
                        // time a topic is tapped.
                        String appId = LanvovoUtil.lanvovoSignResponse.getAppId();
                        String sign = LanvovoUtil.lanvovoSignResponse.getSign();
                        String data = "appId=" + appId + "&" + "sign=" + sign + "&";
                        String[] split = topicUrl.split("\\?", -1);
                        String lastString = split[0] + "?" + data + "wmode=app&" + split[1];
                        UIHelper.ActorsWebAct(mActivity, lastString);
                    } else {
                        UIHelper.ActorsWebAct(mActivity, topicUrl);
                    }
                }
            }
        });
    }

    private void initHeadView() {
        // The header is added here, before loadData sets the adapter, since the list is built with
        // it at the top.
        welfareHeaderView = LayoutInflater.from(this).inflate(R.layout.welfare_head_item, null);
        lv_perfect_app.addHeaderView(welfareHeaderView);

        asViewpager = (AutoScrollViewPager) welfareHeaderView.findViewById(R.id.as_viewpager_welfare);
        ll_point = (LinearLayout) welfareHeaderView.findViewById(R.id.ll_point);
        btnPoint = (ImageView) welfareHeaderView.findViewById(R.id.btn_point);
        //点击跳转到积分页面
        btnPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin()) {
                    Intent intent = new Intent(NorvaroWelfareActivity.this, MyIntegralActivity.class);
                    startActivity(intent);
                } else {
                    UIHelper.loginAct(mActivity);
                    ToastUtils.showTextToast(mActivity, "请先登录！");
                }
            }
        });
        btnTry = (ImageView) welfareHeaderView.findViewById(R.id.btn_try);
        //点击跳转到领样页面
        btnTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NorvaroWelfareActivity.this, ItemTryActivity.class);
                startActivity(intent);
            }
        });

        //设置轮播图
        asViewpager.setInterval(2000);
        // Auto-scroll starts before any adapter exists; the pager gets its adapter in
        // initBannerData after the first response.
        asViewpager.setAutoScrollDurationFactor(3);
        asViewpager.startAutoScroll();
        asViewpager.setOffscreenPageLimit(0);
    }

    /**
     * 设置下面的点
     *
     * @param position
     */
    private void setCurPoint(int position) {
        // Out-of-range positions and re-selecting the current dot are ignored, so the dot states
        // change only on a real move.
        if (position < 0 || position > bannerList.size() - 1 || mCurSel == position) {
            return;
        }

        // A disabled dot marks the current page. For example, with mCurSel 0 and position 2, dot 0
        // is enabled again, dot 2 is disabled, and mCurSel becomes 2.
        mImageViews[mCurSel].setEnabled(true);
        mImageViews[position].setEnabled(false);

        mCurSel = position;
    }

    /**
     * 获取网络数据
     */
    private void loadData() {
        // The page is a path segment, so page 2 requests the base query URL followed by "/2".
        String welfare_url = Const.URL.NORVARO_QUERY_WELFARE + "/" + mCurrentPage;
        //显示加载数据
        ToastUtils.loadDataDialog(this);
        try {
            ZTApiServer.norvaroGetCommon(mActivity, welfare_url, new ZTApiServer.ResultLinstener<WelfareData>() {
                @Override
                public void onSuccess(WelfareData obj) throws JSONException {
                    mPageSize = obj.getPageSize();
                    //显示广告栏
                    if (obj != null) {
                        // The banner is rebuilt on every response, load-more pages included, which
                        // also puts the dot indicator back to the first dot.
                        bannerList = obj.getBannerList();
                        initBannerData(bannerList);
                    }
                    // Page 1 makes a new adapter over the returned list; later pages append to
                    // that list so the adapter built for page 1 shows them.
                    if (mCurrentPage == 1) {
                        itemTopicList = obj.getItemTopicList();
                        welfareListAdapter = new WelfareListAdapter(mActivity, itemTopicList);
                        lv_perfect_app.setAdapter(welfareListAdapter);
                    } else {
                        itemTopicList.addAll(obj.getItemTopicList());
                        welfareListAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.loadDataMissDialog();//隐藏转圈加载数据的 view
                }

                @Override
                public void onFailure(String obj) {
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                }
            }, new WelfareData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page view per banner, loads each cover image, and installs a new adapter whose
     * page changes drive the dots.
     */
    private void initBannerData(List<ZTBanner.BannerAds> bannerList) {
        //设置banner下面的点
        initPoint();

        mBanner_Views = new ArrayList<>();
        if (null != bannerList && bannerList.size() > 0) {
            for (int j = 0; j < bannerList.size(); j++) {
                ZTBanner.BannerAds bannerAds = bannerList.get(j);
                View view = getLayoutInflater().inflate(
                        R.layout.norvaro_home_banner_item, null);
                ImageView imageView = (ImageView) view
                        .findViewById(R.id.banner_item_image);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cover is shown through the app's bitmap loader, set up with the
                // nodata_default drawable.
                App.getBitmapUtils(R.drawable.nodata_default).display(imageView, bannerAds.getCoverWideImg());
                mBanner_Views.add(view);
            }
        }
        mPrivilegeAdapter = new ViewPagerAdsAdapter(mBanner_Views, bannerList, null, 0);
        mPrivilegeAdapter.setOnPageClickListener(new ViewPagerAdsAdapter.OnPageClickListener() {
            @Override
            public void onClick(ZTBanner.BannerAds banner, int position) {
                // What a banner tap does is left to BannerAdsHander, which gets the tapped banner.
                BannerAdsHander.handler(mActivity, banner);
            }
        });

        asViewpager.setAdapter(mPrivilegeAdapter);
        asViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position to a banner index; with 5 banners, position 7 selects
                // dot 2.
                int i = position % bannerList.size();
                setCurPoint(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化广告条下面小圆点
     */
    private void initPoint() {
        // The array is sized to the current banner count. mCurSel goes back to 0, matching the
        // first page that the new adapter shows.
        mCurSel = 0;
        // The array is rebuilt to match the banner count, so setCurPoint indexes only dots that
        // exist.
        mImageViews = new ImageView[bannerList.size()];

        LinearLayout.LayoutParams img_layoutparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dots are spaced by a 25-pixel right margin.
        img_layoutparams.rightMargin = 25;

        // Old dots are removed so that repeated loads do not stack new dots after them.
        ll_point.removeAllViews();
        if (bannerList.size() != 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                mImageViews[i] = new ImageView(mActivity);
                mImageViews[i].setLayoutParams(img_layoutparams);
                mImageViews[i].setImageResource(R.drawable.point_bg);
                ll_point.addView(mImageViews[i]);
            }
            // The first dot starts disabled to mark page 0 as current.
            mImageViews[mCurSel].setEnabled(false);
        }
    }
}
