/*
 * Shows the articles and products for one tag in two pull-to-refresh grids, with two tabs that
 * switch which grid is visible. Each grid has its own page counter, page size and accumulated
 * list. currentType selects the request that loadData sends and the list that row clicks read:
 * true means articles and false means products. onCreate requests the first page of both. A single
 * loading dialog is shared by both requests, and every response or failure dismisses it. Pull-up
 * loads a grid's next page only while the counter stays within the page size from the server. A
 * failed request moves its counter back so that the same page is tried again.
 */
package com.norvaro.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvaro.R;
import com.norvaro.adapter.RelationArticlesInArticleAdapter;
import com.norvaro.adapter.TagDetailAdapter;
import com.norvaro.bean.ItemsByTag;
import com.norvaro.bean.ZTBanz;
import com.norvaro.bean.ZTVideo;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IEUtils;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.legacy.sweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 标签详情页面，分文章和产品两个列表
 */
public class NorvaroTagDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar pub_title_bar;
    @ViewInject(R.id.pgv_article_list)
    PullToRefreshGridView pgv_article_list;
    @ViewInject(R.id.pgv_item_list)
    PullToRefreshGridView pgv_item_list;

    @ViewInject(R.id.tv_tag_article)
    TextView tv_tag_article;
    @ViewInject(R.id.tv_tag_product)
    TextView tv_tag_product;
    @ViewInject(R.id.v_tag_article_line)
    View v_tag_article_line;
    @ViewInject(R.id.v_tag_product_line)
    View v_tag_product_line;

    @ViewInject(R.id.rl_product)
    RelativeLayout rl_product;
    @ViewInject(R.id.rl_article)
    RelativeLayout rl_article;

    private RelationArticlesInArticleAdapter relationArticlesInArticleAdapter;
    private TagDetailAdapter tagDetailAdapter;

    private GridView mArticleGridView;
    private GridView mItemGridView;

    /**
     * Product paging: 1-based page counter and the server's page count, which stays 0 until a
     * response sets it, so pull-up before then only shows the no-more toast.
     */
    private int currentItemPage = 1;
    private int itemPageSize = 0;

    /**
     * Article paging, kept apart from product paging so each grid can scroll on its own.
     */
    private int currentArticlePage = 1;
    private int articlePageSize = 0;

    /**
     * Created once in initData and dismissed by the first response or failure of either request.
     */
    private SweetAlertDialog sweetAlertDialog;

    /**
     * Tag taken from the launching intent; both the title and every request URL read it.
     */
    private Article.Tag tag;

    /**
     * Starts false (products); the tab handlers flip it, and the pull listeners pass it to
     * loadData rather than the type of the grid that fired.
     */
    private boolean currentType = false;

    /**
     * Accumulated articles; the article adapter is built over or given this list, and clicks index
     * into it directly.
     */
    private List<Article> articleList = new ArrayList<>();

    private List<ZTBanz.ItemTopBean> itemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norvaro_tag_detail);
        initData();
        // initView reads tag, so initData must have read the intent extra first.
        initView();
        loadData(false);
        // Both first pages are requested here, products then articles; either response may arrive
        // first.
        loadData(true);
    }

    private void initData() {
        ViewUtils.inject(this);
        // One shared dialog is dismissed by whichever response arrives first.
        sweetAlertDialog = loadDataDialog(this);

        // Read from a serializable extra keyed by the simple class name; without it tag is null
        // and initView fails.
        tag = (Article.Tag) getIntent().getSerializableExtra(Article.Tag.class.getSimpleName());

        pgv_article_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                currentArticlePage = 1;
                // Resetting the page size to 0 blocks pull-up until the new first page reports its
                // count.
                articlePageSize = 0;
                if (articleList != null && articleList.size() > 0) {
                    articleList.clear();
                }
                loadData(currentType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                currentArticlePage++;
                // Worked example: articlePageSize 3 and counter 3 make the counter 4, which fails
                // 4 <= 3, so the refresh ends with the no-more toast and no request.
                if (currentArticlePage <= articlePageSize) {
                    loadData(currentType);
                } else {
                    pgv_article_list.onRefreshComplete();
                    ToastUtils.showTextToast(NorvaroTagDetailActivity.this, "没有更多数据");
                }
            }
        });

        pgv_article_list.setOnItemClickListener(this);
        // 设置下拉和上拉刷新的提示
        pgv_article_list.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel("上次更新时间:" + IEUtils.getTime(System.currentTimeMillis()));
        pgv_article_list.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在加载...");
        pgv_article_list.getLoadingLayoutProxy(true, false)
                .setLoadingDrawable(getResources().getDrawable(R.drawable.xlistview_arrow));
        pgv_article_list.getLoadingLayoutProxy(true, false)
                .setReleaseLabel("松开刷新数据");
        pgv_article_list.getLoadingLayoutProxy(false, true)
                .setLastUpdatedLabel("");
        pgv_article_list.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载...");
        pgv_article_list.getLoadingLayoutProxy(false, true)
                .setReleaseLabel("松开加载更多");
        // The inner GridView is what receives the adapter once the first page arrives.
        mArticleGridView = pgv_article_list.getRefreshableView();

        pgv_item_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                currentItemPage = 1;
                // Cleared here, but the product adapter is only rebuilt when page 1 comes back.
                itemPageSize = 0;
                if (itemList != null && itemList.size() > 0) {
                    itemList.clear();
                }
                loadData(currentType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Same page check as the article grid, using the product counter and page count.
                currentItemPage++;
                if (currentItemPage <= itemPageSize) {
                    loadData(currentType);
                } else {
                    pgv_item_list.onRefreshComplete();
                    ToastUtils.showTextToast(NorvaroTagDetailActivity.this, "没有更多数据");
                }
            }
        });

        pgv_item_list.setOnItemClickListener(this);
        // 设置下拉和上拉刷新的提示
        pgv_item_list.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel("上次更新时间:" + IEUtils.getTime(System.currentTimeMillis()));
        pgv_item_list.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在加载...");
        pgv_item_list.getLoadingLayoutProxy(true, false)
                .setLoadingDrawable(getResources().getDrawable(R.drawable.xlistview_arrow));
        pgv_item_list.getLoadingLayoutProxy(true, false)
                .setReleaseLabel("松开刷新数据");
        pgv_item_list.getLoadingLayoutProxy(false, true)
                .setLastUpdatedLabel("");
        pgv_item_list.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载...");
        pgv_item_list.getLoadingLayoutProxy(false, true)
                .setReleaseLabel("松开加载更多");
        mItemGridView = pgv_item_list.getRefreshableView();
    }

    private void initView() {
        // Dereferences tag without a null check, so it needs the intent extra.
        pub_title_bar.setTitle(tag.getTagName(), true);
    }

    private void loadData(boolean mCurrentType) {
        // The whole request setup is inside a catch that only prints, so errors building a URL
        // send no request and leave the dialog showing.
        try {
            if (mCurrentType) {
                // The URL path is base/id/page/0; the tag's getId() is used unless it is 0, in
                // which case getTagId() is used, e.g. id 0, tagId 12, page 2 gives ".../12/2/0".
                String query_article_url = Const.URL.Norvaro_video_tags_articl + "/"
                        + (tag.getId() == 0 ? tag.getTagId() : tag.getId()) + "/" + currentArticlePage + "/0";
                ZTApiServer.norvaroGetNOCodeCommon(this, query_article_url, new ZTApiServer.ResultLinstener<ZTVideo>() {
                    @Override
                    public void onSuccess(ZTVideo video) throws JSONException {
                        try {
                            if (video != null) {
                                // The page count from each response replaces the old one and
                                // limits pull-up.
                                articlePageSize = video.getPageSize();
                                articleList.addAll(video.getCoverList());
                                // Page 1 creates the adapter over articleList; later pages pass
                                // the same grown list to setData.
                                if (currentArticlePage == 1) {
                                    relationArticlesInArticleAdapter = new RelationArticlesInArticleAdapter(NorvaroTagDetailActivity.this, articleList);
                                    mArticleGridView.setAdapter(relationArticlesInArticleAdapter);
                                } else {
                                    relationArticlesInArticleAdapter.setData(articleList);
                                }
                                pgv_article_list.onRefreshComplete();
                            } else {
                                pgv_article_list.onRefreshComplete();
                            }
                            // Also reached on later pages, when the dialog is already dismissed.
                            sweetAlertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String obj) {
                        onArticleLoadFailed();
                    }

                    @Override
                    public void onException(String exception) {
                        onArticleLoadFailed();
                    }
                }, new ZTVideo());
            } else {
                // Product URLs use the same id fallback but end at the page number, with no
                // trailing segment.
                String query_item_url = Const.URL.ITEM_QUERYBYTAGID + "/"
                        + (tag.getId() == 0 ? tag.getTagId() : tag.getId()) + "/" + currentItemPage;
                ZTApiServer.norvaroGetCommon(this, query_item_url, new ZTApiServer.ResultLinstener<ItemsByTag>() {
                    @Override
                    public void onSuccess(ItemsByTag obj) throws JSONException {
                        // Unlike the article branch, a failure inside this success handler is not
                        // caught here, so it skips onRefreshComplete and the dialog dismissal.
                        if (obj != null) {
                            itemPageSize = obj.getPageSize();
                            itemList.addAll(obj.getItemList());
                            if (currentItemPage == 1) {
                                // Page 1 builds the adapter over itemList; later pages hand the
                                // same grown list to setData.
                                tagDetailAdapter = new TagDetailAdapter<ZTBanz.ItemTopBean>(NorvaroTagDetailActivity.this, itemList);
                                mItemGridView.setAdapter(tagDetailAdapter);
                            } else {
                                tagDetailAdapter.setData(itemList);
                            }
                            pgv_item_list.onRefreshComplete();
                        } else {
                            pgv_item_list.onRefreshComplete();
                        }
                        sweetAlertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String obj) {
                        onItemLoadFailed();
                    }

                    @Override
                    public void onException(String exception) {
                        onItemLoadFailed();
                        Log.d("", exception);
                    }
                }, new ItemsByTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onArticleLoadFailed() {
        // The counter moves back only above page 1: a failed page 3 returns it to 2, so the next
        // pull-up asks for page 3 again.
        if (currentArticlePage > 1) {
            currentArticlePage--;
        }
        pgv_article_list.onRefreshComplete();
        sweetAlertDialog.dismiss();
    }

    private void onItemLoadFailed() {
        // Same rollback as for articles, using the product counter.
        if (currentItemPage > 1) {
            currentItemPage--;
        }
        pgv_item_list.onRefreshComplete();
        sweetAlertDialog.dismiss();
    }

    /**
     * Bound by xUtils to both the tab row and its label; it restyles the tabs, sets currentType to
     * articles and swaps visibility, but requests nothing.
     */
    @OnClick(value = {R.id.rl_article, R.id.tv_tag_article})
    public void articleOnClick(View v) {
        tv_tag_product.setTextColor(Color.parseColor("#1c1c1c"));
        v_tag_product_line.setBackgroundColor(Color.WHITE);
        tv_tag_article.setTextColor(Color.parseColor("#3ad8fa"));
        v_tag_article_line.setBackgroundColor(Color.parseColor("#3ad8fa"));
        currentType = true;
        pgv_article_list.setVisibility(View.VISIBLE);
        pgv_item_list.setVisibility(View.GONE);
    }

    @OnClick(value = {R.id.rl_product, R.id.tv_tag_product})
    public void productOnClick(View v) {
        tv_tag_product.setTextColor(Color.parseColor("#3ad8fa"));
        v_tag_product_line.setBackgroundColor(Color.parseColor("#3ad8fa"));
        tv_tag_article.setTextColor(Color.parseColor("#1c1c1c"));
        v_tag_article_line.setBackgroundColor(Color.WHITE);
        currentType = false;
        pgv_article_list.setVisibility(View.GONE);
        pgv_item_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list for the current tab with no offset, so it must match the
        // grid the user sees.
        if (currentType) {
            Article coverArticle = articleList.get(position);
            UIHelper.actArticle(this, coverArticle);
        } else {
            ZTBanz.ItemTopBean itemTopBean = itemList.get(position);
            UIHelper.ItemDetailAct(this, itemTopBean.getId());
        }
    }
}
