/*
 * Shows two liked lists, articles and products, in two pull-to-refresh grids with tabs that make
 * one visible at a time. onCreate wires both grids and loads page 1 of each at once. Each list has
 * its own page counter, page count and backing list. Responses append to the backing list and
 * either create the adapter (page 1) or hand it the grown list. currentType records the chosen
 * tab, and the refresh callbacks and onItemClick branch on it, so it must stay in step with which
 * grid is visible.
 */
package com.norvaro.ui.user;

import android.app.Activity;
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
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ArticleAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IEUtils;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.bean.resultBean.ArticleListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NorvaroUserLikeArticleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Activity mActivity;

    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;

    @ViewInject(R.id.tv_tag_product)
    TextView tv_tag_product;
    @ViewInject(R.id.rl_product)
    RelativeLayout rl_product;
    @ViewInject(R.id.v_tag_product_line)
    View v_tag_product_line;
    @ViewInject(R.id.tv_tag_article)
    TextView tv_tag_article;
    @ViewInject(R.id.rl_article)
    RelativeLayout rl_article;
    @ViewInject(R.id.v_tag_article_line)
    View v_tag_article_line;
    private TagDetailAdapter tagDetailAdapter; // 商品展示的adapter

    @ViewInject(R.id.pgv_item_list)
    PullToRefreshGridView pgv_item_list;
    @ViewInject(R.id.pgv_article_list)
    PullToRefreshGridView pgv_article_list;
    private RelationArticlesInArticleAdapter relationArticlesInArticleAdapter; // 文章展示的Adapter

    private GridView mItemGridView; // 商品GridView
    private GridView mArticleGridView; // 文章GridView


    /**
     * Next page to request for each list; each starts at 1, goes up on pull-up and back to 1 on
     * pull-down.
     */
    private int currentItemPage = 1;
    /**
     * Page count from the last response, 0 until the first arrives, so a pull-up before then (page
     * 2 > 0) only shows the no-more toast.
     */
    private int itemPageSize = 0;
    private int currentArticlePage = 1;
    private int articlePageSize = 0;

    /**
     * True means articles, set by articleOnClick; false, the starting value, means products, set
     * by productOnClick.
     */
    private boolean currentType = false; // 点赞文章 还是 点赞商品
    /**
     * These are the lists the adapters are built on, so clearing or adding here changes what the
     * grids show once setData is called.
     */
    private List<ZTBanz.ItemTopBean> itemList = new ArrayList<ZTBanz.ItemTopBean>(); // 商品List
    private List<Article> coverArticles = new ArrayList<Article>(); // 文章List

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_user_like_article);
        mActivity = this;
        ViewUtils.inject(this);
        initData();
        // Both lists load page 1 up front so switching tabs shows data without a fetch; the flag
        // passed picks the list regardless of currentType.
        loadData(false);
        loadData(true);
    }

    private void initData() {
        mTitleBar.setTitle("我的点赞", true);

        pgv_article_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resets article paging and empties the shown list before reloading, so the page-1
                // response starts from an empty list instead of appending to old rows. It reloads
                // with currentType, which is true while this grid is the visible one.
                currentArticlePage = 1;
                articlePageSize = 0;
                if (coverArticles != null && coverArticles.size() > 0) {
                    coverArticles.clear();
                    if (relationArticlesInArticleAdapter != null) {
                        relationArticlesInArticleAdapter.setData(coverArticles);
                    }
                }
                loadData(currentType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Example: with articlePageSize 3 and page 3 shown, the pull makes the page 4,
                // which exceeds 3, so it ends the spinner and toasts instead of requesting. The
                // counter is not stepped back, so later pulls stop here too until a pull-down
                // resets it.
                currentArticlePage++;
                if (currentArticlePage <= articlePageSize) {
                    loadData(currentType);
                } else {
                    pgv_article_list.onRefreshComplete();
                    ToastUtils.showTextToast(mActivity, "没有更多数据");
                }
            }
        });
        pgv_article_list.setOnItemClickListener(this);
        // The last-updated text is stamped once here with the setup time, not on each refresh; the
        // pull-up labels below leave that line blank.
        pgv_article_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次更新时间:" + IEUtils.getTime(System.currentTimeMillis()));
        pgv_article_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        pgv_article_list.getLoadingLayoutProxy(true,
                false).setLoadingDrawable(getResources().getDrawable(R.drawable.xlistview_arrow));
        pgv_article_list.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新数据");

        pgv_article_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        pgv_article_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pgv_article_list.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");

        // The adapter goes on this inner GridView, which the PullToRefreshGridView wraps.
        mArticleGridView = pgv_article_list.getRefreshableView();


        pgv_item_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Same reset as the article grid, applied to the product list and its adapter.
                currentItemPage = 1;
                itemPageSize = 0;
                if (itemList != null && itemList.size() > 0) {
                    itemList.clear();
                    if (tagDetailAdapter != null) {
                        tagDetailAdapter.setData(itemList);
                    }
                }
                loadData(currentType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                currentItemPage++;
                if (currentItemPage <= itemPageSize) {
                    loadData(currentType);
                } else {
                    pgv_item_list.onRefreshComplete();
                    ToastUtils.showTextToast(mActivity, "没有更多数据");
                }
            }
        });
        pgv_item_list.setOnItemClickListener(this);

        pgv_item_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次更新时间:" + IEUtils.getTime(System.currentTimeMillis()));
        pgv_item_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        pgv_item_list.getLoadingLayoutProxy(true,
                false).setLoadingDrawable(getResources().getDrawable(R.drawable.xlistview_arrow));
        pgv_item_list.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新数据");

        pgv_item_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        pgv_item_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pgv_item_list.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");

        mItemGridView = pgv_item_list.getRefreshableView();
    }

    /**
     * 点赞文章或者点赞商品列表
     */
    private void loadData(boolean mCurrentType) {
        // Any exception while starting either request is printed and that load is dropped.
        try {
            if (mCurrentType) {
                ArticleAPI.queryArticlesByUserLike(currentArticlePage, this,
                        new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        ArticleListBean cover = (ArticleListBean) obj;
                        if (cover != null) {
                            // Every response, later pages included, overwrites the page count, and
                            // onRefreshComplete runs on both branches so the spinner always stops.
                            articlePageSize = cover.getPageSize();
                            coverArticles.addAll(cover.getCoverList());
                            // Page 1 creates the adapter over coverArticles and sets it on the
                            // grid; later pages pass the grown list to the existing adapter, which
                            // must already exist from an earlier page-1 response.
                            if(currentArticlePage == 1) {
                                relationArticlesInArticleAdapter = new RelationArticlesInArticleAdapter(mActivity, coverArticles);
                                mArticleGridView.setAdapter(relationArticlesInArticleAdapter);
                            }else {
                                relationArticlesInArticleAdapter.setData(coverArticles);
                            }
                            pgv_article_list.onRefreshComplete();
                        } else {
                            pgv_article_list.onRefreshComplete();
                        }
                    }
                });
            } else {
                // The page number is appended to the path, e.g. page 3 gives ITEM_QUERY_BY_USER +
                // "/3".
                String query_item_url = Const.URL.ITEM_QUERY_BY_USER + "/" + currentItemPage;
                ZTApiServer.norvaroGetCommon(this, query_item_url, new ZTApiServer.ResultLinstener<ItemsByTag>() {

                    @Override
                    public void onSuccess(ItemsByTag obj) throws JSONException {
                        if (obj != null) {
                            itemPageSize = obj.getPageSize();

                            itemList.addAll(obj.getItemList());
                            if (currentItemPage == 1) {
                                tagDetailAdapter = new TagDetailAdapter(mActivity, itemList);
                                mItemGridView.setAdapter(tagDetailAdapter);
                            } else {
                                tagDetailAdapter.setData(itemList);
                            }
                            pgv_item_list.onRefreshComplete();
                        } else {
                            pgv_item_list.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(String obj) {
                        // On failure the counter steps back so the next pull-up asks for the same
                        // page again, while page 1 stays as is. Example: a failed page 3 leaves
                        // currentItemPage at 2.
                        if (currentItemPage > 1) {
                            currentItemPage--;
                        }
                        pgv_item_list.onRefreshComplete();
                    }

                    @Override
                    public void onException(String exception) {
                        // Same rollback as onFailure, plus a debug log of the message and a
                        // failure toast.
                        Log.d("", exception);
                        if (currentItemPage > 1) {
                            currentItemPage--;
                        }
                        pgv_item_list.onRefreshComplete();
                        ToastUtils.showTextToast(mActivity, "加载失败");
                    }
                }, new ItemsByTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the tab container and its label react to taps. It highlights the article tab, dims the
     * product tab and swaps which grid is visible; nothing is fetched, since both lists were
     * loaded in onCreate.
     */
    @OnClick({R.id.rl_article, R.id.tv_tag_article})
    public void articleOnClick(View v) {
        tv_tag_product.setTextColor(Color.parseColor("#1c1c1c"));
        v_tag_product_line.setBackgroundColor(0xffffffff);

        tv_tag_article.setTextColor(Color.parseColor("#3ad8fa"));
        v_tag_article_line.setBackgroundColor(Color.parseColor("#3ad8fa"));

        currentType = true;
        pgv_article_list.setVisibility(View.VISIBLE);
        pgv_item_list.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_product, R.id.tv_tag_product})
    public void productOnClick(View v) {
        tv_tag_product.setTextColor(Color.parseColor("#3ad8fa"));
        v_tag_product_line.setBackgroundColor(Color.parseColor("#3ad8fa"));
        tv_tag_article.setTextColor(Color.parseColor("#1c1c1c"));
        v_tag_article_line.setBackgroundColor(0xffffffff);

        // Mirror of articleOnClick: products become the current type and their grid the visible
        // one.
        currentType = false;
        pgv_article_list.setVisibility(View.GONE);
        pgv_item_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (currentType) {
            // Both grids share this listener, so currentType decides which backing list the tapped
            // position indexes into.
            Article coverArticle = coverArticles.get(position);
            UIHelper.actArticle(NorvaroUserLikeArticleActivity.this,coverArticle);
        } else {
            ZTBanz.ItemTopBean itemTopBean = itemList.get(position);
            UIHelper.ItemDetailAct(NorvaroUserLikeArticleActivity.this,itemTopBean.getId());
        }

    }
}
