/*
 * Shows paged article search results in the list, swipe layout and adapter inherited from
 * IArticleListFragment, and fetches them itself through getSearchArticleInfo. onCreateView reads
 * the search word from the "wd" argument, casts the activity to its noData, showTag and showKey
 * callbacks, and loads page 1 when the word is non-empty. The word is kept in swd, so refresh,
 * onRefresh and onLoadMore can request page 1 or currentPage + 1 again. A first page replaces the
 * list and reports its tags, emptiness and titles to the activity, while later pages append.
 */
package norvaro.ui.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import norvaro.bean.Article;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.bean.search.ToSearchArticle;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.fragment.IArticleListFragment;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文章列表结果页面
 */

public class PostsFragment extends IArticleListFragment {
    private String mwd = "";
    private boolean isFrist = false;
    /**
     * Last search word, reused by refresh and load-more. An empty word makes getSearchArticleInfo
     * send nothing.
     */
    private String swd = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        isFrist = true;
        mwd = getArguments().getString("wd");
        // These casts throw ClassCastException unless the activity implements noData, showTag and
        // showKey.
        noData = (noData) getActivity();
        swipe.setEnabled(true);
        // The spinner is turned on before the request. onResponse turns it off only for a body
        // with result code 1, and onFailure turns it off always.
        swipe.setRefreshing(true);
        mShowTag=(showTag)getActivity();
        mShowKey=(showKey)getActivity();
        if (!mwd.equals("")){
            getSearchArticleInfo(mwd,1);
        }
        // Gives the adapter two spans. The reply arrives later through the asynchronous callback,
        // so this is already set before any results are added.
        mAdapter.setSpanCount(2);
        return view;
    }

    /**
     * 搜索结果页面
     */
    public void getSearchArticleInfo(final String wd, final int page) {
        swd = wd;
        if (!wd.equals("")) {
            Call<ToSearchArticle> call = Bizs.get(FindBiz.class).getSearchArticleListInfo(wd, page);
            call.enqueue(new Callback<ToSearchArticle>() {
                @Override
                public void onResponse(Call<ToSearchArticle> call, Response<ToSearchArticle> response) {
                    // Stopping the spinner, updating the footer and advancing currentPage all
                    // happen only for a non-null body with result code 1. Any other reply changes
                    // nothing.
                    if (response.body() != null && response.body().getResultCode() == 1) {
                        swipe.setRefreshing(false);
                        mAdapter.setLoadmoreEnable(true);
                        mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        // currentPage comes from the base class and changes only on success, so a
                        // failed load-more requests the same page again.
                        currentPage = page;
                        if (currentPage == 1) {
                            // Tags are forwarded only when the list is non-null and non-empty.
                            if (response.body().getTagNameList() != null && response.body().getTagNameList().size() > 0) {
                                mShowTag.showTag(response.body().getTagNameList());
                            }
                            if (response.body().getArticleList().size() == 0) {
                                noData.noData(true);
                            } else {
                                noData.noData(false);
                            }
                            // Titles are sent before the list is replaced. For example, articles
                            // titled X and Y give [X, Y].
                            mShowKey.showKey(getStringListTitle(response.body().getArticleList()));
                            onRefreshResult(response.body().getArticleList());
                        } else {
                            // An empty later page ends load-more with STATE_NOMORE and appends
                            // nothing. A non-empty one forwards its tag list and appends its
                            // articles.
                            if (response.body().getArticleList().size() == 0) {
                                mAdapter.setLoadmoreEnable(false);
                                mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                            } else {
                                mShowTag.showTag(response.body().getTagNameList());
                                onLoadmoreResult(response.body().getArticleList());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ToSearchArticle> call, Throwable t) {
                    // On a transport failure the results are reported empty and load-more is
                    // re-enabled. currentPage is unchanged, so the next scroll retries the same
                    // next page.
                    noData.noData(true);
                    swipe.setRefreshing(false);
                    mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    mAdapter.setLoadmoreEnable(true);
                }
            });
        }
    }

    @Override
    public Call<ArticleListBean> query(int page) {
        return null;
    }

    /**
     * Collects getArticleTitle from each article in order. An empty list gives an empty result.
     */
    public static ArrayList<String> getStringListTitle(ArrayList<Article> arrayList) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            strings.add(arrayList.get(i).getArticleTitle());
        }
        return strings;
    }

    public void onLoadmoreResult(ArrayList<Article> articles) {
        mAdapter.addArticles(articles);
    }

    private void onRefreshResult(ArrayList<Article> articles) {
        // Clearing first makes the first page replace the earlier articles instead of adding to
        // them.
        mAdapter.clearAll();
        mAdapter.addArticles(articles);
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Always restarts from page 1 with the last word. currentPage changes only when the reply
        // arrives.
        swipe.setRefreshing(true);
        getSearchArticleInfo(swd, 1);
    }

    @Override
    public void onLoadMore() {
        // For example, with currentPage 2 this asks for page 3.
        getSearchArticleInfo(swd, currentPage + 1);
    }

    @Override
    public boolean onCreateView(View v) {
        return false;
    }

    @Override
    public void loadData(int page) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

}
