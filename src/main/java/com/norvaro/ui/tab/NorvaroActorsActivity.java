/*
 * Shows a screen with two tabs in a pager that cannot be moved by hand: a web page at index 0 and
 * a list of actor entries at index 1 that loads page by page. The web page's address depends on
 * whether the user is logged in and on cached sign responses; a sign response is fetched when one
 * is missing, and fetched again whenever an EventObject3 event is posted. List pages are requested
 * by 1-based number and appended to one shared list that the adapter reads. Tapping a row opens a
 * detail screen with that entry's id. The header tabs and the pager stay in step through
 * changeState and tabSelectPos.
 */
package com.norvaro.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanvovo.sdk.LanvovoWebView;

import com.norvaro.R;
import com.norvaro.adapter.CommonPagerAdapter;
import com.norvaro.adapter.IEActiviesAdapter;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.actors.NorvaroActorsDetailActivityScrolView;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.LanvovoUtil;
import com.norvaro.view.XListView;
import com.norvaro.view.viewpager.ForbidViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NorvaroActorsActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;
    private IEActiviesAdapter mActorsAdapter;
    /**
     * 1-based number of the last list page requested; it is reset to 1 on refresh.
     */
    private Integer mCurrentPage = 1;
    private IELoadMoreListUtils loadMoreListUtils;
    /**
     * Page count from the latest reply; it sets the upper bound for load-more.
     */
    private Integer pageSize;
    private XListView mList_rec_perfect_app;
    @ViewInject(R.id.tv_norvaro_home_first)
    private TextView tv_norvaro_home_first;
    @ViewInject(R.id.tv_norvaro_home_cate)
    private TextView tv_norvaro_home_cate;
    @ViewInject(R.id.tv_norvaro_home_first_bar)
    private TextView tv_norvaro_home_first_bar;
    @ViewInject(R.id.tv_norvaro_home_cate_bar)
    private TextView tv_norvaro_home_cate_bar;
    @ViewInject(R.id.pager)
    private ForbidViewPager pager;
    private View topView;
    private LanvovoWebView webView;
    /**
     * Index of the shown pager page: 0 for the web page, 1 for the list.
     */
    private int tabSelectPos = 0;
    /**
     * Accumulates every loaded page; the adapter is built over this same list, so appending to it
     * and notifying the adapter is enough to show new rows.
     */
    private List<ZTActorsBean.ActorBean> mActorsBeansAll = new ArrayList<ZTActorsBean.ActorBean>();
    private CommonPagerAdapter adapter;
    /**
     * The order in which views are added here fixes the tab indices that onClick and changeState
     * use.
     */
    private List<View> pages = new ArrayList<View>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_actors_list);
        mActivity = this;
        // Injection must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        tv_norvaro_home_first.setOnClickListener(this);
        tv_norvaro_home_cate.setOnClickListener(this);
        // initViewPager has to run before initData, because it creates mList_rec_perfect_app,
        // which initData configures.
        initViewPager();
        initData();
        loadData();
    }

    private void initViewPager() {
        View view_huasuangou = LayoutInflater.from(mActivity).inflate(R.layout.activity_huasuangou, null);
        webView = (LanvovoWebView) view_huasuangou.findViewById(R.id.webView);
        webView.enableAliPayFeature(this);

        // An overlay on the web page; while it is visible, taps go to the login screen instead of
        // the page.
        topView = view_huasuangou.findViewById(R.id.topView);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.loginAct(mActivity);
            }
        });
        initUrl();
        pages.add(view_huasuangou);

        View view_shopSearch = LayoutInflater.from(mActivity).inflate(R.layout.norvaro_actors, null);
        mList_rec_perfect_app = (XListView) view_shopSearch.findViewById(R.id.lv_perfect_app);
        pages.add(view_shopSearch);
        // With scrolling on, the listener below also handles swipes, so tabSelectPos and the tab
        // styling follow the pager whichever way the page changes.
        pager.setScrollable(true);
        adapter = new CommonPagerAdapter(pages);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                tabSelectPos = arg0;
                changeState(arg0);
            }
        });
    }

    private void initUrl() {
        // Default address, used when the user is logged out and no unsigned response is cached.
        String url = "http://www.lanvovo.cn/v2/weimao/index.html?disableCache=true&shopId=YOUR_SHOP_ID#";
        // When logged in, the cached signed response supplies the address. If none is cached, url
        // is set to null so nothing loads now; the fetch callback stores the response and calls
        // initUrl again, which then finds it cached.
        if (App.isLogin()) {
            if (LanvovoUtil.lanvovoSignResponse != null) {
                url = LanvovoUtil.lanvovoSignResponse.getIndexUrl();
            } else {
                url = null;
                CommonAPI.getLanvovoSign(mActivity, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object Obj) throws JSONException {
                        LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) Obj;
                        initUrl();
                    }
                });
            }
        } else {
            if (LanvovoUtil.lanvovoUnSignResponse != null) {
                url = LanvovoUtil.lanvovoUnSignResponse.getIndexUrl();
            }
        }
        // A null url means a sign request is still pending, so the current page is left as it is.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Called by the event bus for each posted EventObject3; it always replaces the cached signed
     * response and reloads the web page, though initUrl uses that response only if the user is
     * logged in.
     */
    public void onEvent(EventObject3 eventObject3) {
        CommonAPI.getLanvovoSign(mActivity, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object Obj) throws JSONException {
                LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) Obj;
                initUrl();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the login overlay goes away after a login done in another
        // screen.
        if (App.isLogin()) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        mList_rec_perfect_app.setPullLoadEnable(true);
        mList_rec_perfect_app.setPullRefreshEnable(true);
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // Example with pageSize 3: loading page 3 leads to setMore(false); if load is
                // still called, the counter reaches 4, which exceeds 3, so the end toast is shown.
                mCurrentPage++;
                // pageSize is an Integer that stays null until the first reply. Until a reply has
                // arrived, the page counter is kept as it was and nothing more is requested.
                if (pageSize == null) {
                    mCurrentPage--;
                } else if (mCurrentPage <= pageSize) {
                    loadData();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(mActivity, "没有更多数据");
                }
            }

            @Override
            public void refresh() {
                // Refresh starts again from page 1, turns load-more back on and empties the shared
                // list before requesting.
                mCurrentPage = 1;
                loadMoreListUtils.setMore(true);
                if (mActorsBeansAll != null && mActorsBeansAll.size() > 0) {
                    mActorsBeansAll.clear();
                    if (mActorsAdapter != null) {
                        mActorsAdapter.notifyDataSetChanged();
                    }
                }
                loadData();
            }
        });
        mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
        mList_rec_perfect_app.setOnItemClickListener(mNorvaro_actors_ItemClick);
    }

    public void loadData() {
        try {
            ZTActorsBean topArticle = new ZTActorsBean();
            // The page number is appended as a path segment, for example page 2 gives the base
            // address plus "/2".
            String parameter_article = "/" + mCurrentPage;
            String query_article_url = Const.URL.NORVARO_QUERY_ACTIVITY_LIST + parameter_article;
            // The blocking dialog appears only for the first page; every callback below dismisses
            // it.
            if (mCurrentPage == 1) {
                ToastUtils.loadDataDialog(this);
            }
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url, new ZTApiServer.ResultLinstener<ZTActorsBean>() {
                @Override
                public void onSuccess(ZTActorsBean actorsBeans) throws JSONException {
                    if (actorsBeans != null) {
                        List<ZTActorsBean.ActorBean> mActorsBeans = actorsBeans.getItemTryList();
                        pageSize = actorsBeans.getPageSize();
                        // Reaching or passing the last page turns load-more off, even when this
                        // page has rows.
                        if (pageSize <= mCurrentPage) {
                            loadMoreListUtils.setMore(false);
                        }
                        // A fresh adapter is attached only for page 1; later pages reuse it and
                        // only append rows.
                        if (mCurrentPage == 1) {
                            mActorsAdapter = new IEActiviesAdapter(mActivity, mActorsBeansAll);
                            mList_rec_perfect_app.setAdapter(mActorsAdapter);
                        }
                        if (mActorsBeans != null && mActorsBeans.size() > 0) {
                            // 拼接全部
                            mActorsBeansAll.addAll(mActorsBeans);
                            mActorsAdapter.notifyDataSetChanged();
                        } else {
                            loadMoreListUtils.setMore(false);
                        }
                    }
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                }
            }, topArticle);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private AdapterView.OnItemClickListener mNorvaro_actors_ItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The same click is recorded with two analytics trackers under one event name.
            MobclickAgent.onEvent(mActivity, "Item_Try_List_Click");
            TCAgentUtils.onDefauleTDEvent(mActivity, "Item_Try_List_Click", null);

            try {
                // Exceptions from a bad position or a missing id are caught and printed, so a bad
                // tap does nothing.
                if (mActorsBeansAll != null && mActorsBeansAll.size() > 0) {
                    // position - 1 skips the list header
                    ZTActorsBean.ActorBean mApp_item = mActorsBeansAll.get(position - 1);
                    if (mApp_item != null) {
                        Integer coverId = mApp_item.getId();
                        Intent mIntent = new Intent(mActivity, NorvaroActorsDetailActivityScrolView.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the entry's id under the key "actor_id".
                        bundle.putInt("actor_id", coverId);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_norvaro_home_first:
                // A tap on the tab that is already selected is ignored. Otherwise tabSelectPos is
                // updated before the page changes, so the onPageSelected call that follows sets
                // the same values again.
                if (tabSelectPos != 0) {
                    tabSelectPos = 0;
                    changeState(0);
                    pager.setCurrentItem(0);
                }
                break;
            case R.id.tv_norvaro_home_cate:
                if (tabSelectPos != 1) {
                    tabSelectPos = 1;
                    changeState(1);
                    pager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * The selected tab gets red text and a visible bar, and the other tab black text and an
     * invisible bar that still takes up space; any pos other than 0 or 1 changes nothing.
     */
    private void changeState(int pos) {
        if (pos == 0) {
            tv_norvaro_home_first.setTextColor(getResources().getColor(R.color.norvaro_red));
            tv_norvaro_home_first_bar.setVisibility(View.VISIBLE);
            tv_norvaro_home_cate.setTextColor(Color.BLACK);
            tv_norvaro_home_cate_bar.setVisibility(View.INVISIBLE);
        } else if (pos == 1) {
            tv_norvaro_home_cate.setTextColor(getResources().getColor(R.color.norvaro_red));
            tv_norvaro_home_cate_bar.setVisibility(View.VISIBLE);
            tv_norvaro_home_first.setTextColor(Color.BLACK);
            tv_norvaro_home_first_bar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no more events reach this destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
