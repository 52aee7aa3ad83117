/*
 * Loads a tag's articles page by page into the tab view's adapter through ArticleApiImp. refresh
 * and loadMore set the page counter and refreshFlag, then share one request method that reads the
 * tag id from the view. The callbacks drive the swipe spinner, the load-more footer and the
 * adapter's data. destroy drops the view, so failures that arrive later are ignored.
 */
package norvaro.presenter.tabHome.imp;

import norvaro.bean.resultBean.ArticleListBean;
import norvaro.net.api.ArticleApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.ArticleApiImp;
import norvaro.presenter.Presenter;
import norvaro.presenter.tabHome.TabFragePresenter;
import norvaro.util.LogUtils;
import norvaro.view.LoadMoreFooter;

public class TabFragePresenterImp extends Presenter<TabFragePresenter.TabView> implements TabFragePresenter {
    private static final String TAG = TabFragePresenterImp.class.getSimpleName();
    private ArticleApi articleApi;
    private int currentPager;
    /**
     * Set to 1 by refresh and 0 by loadMore; it is sent with the request and decides whether a
     * failure rolls the page back.
     */
    private int refreshFlag;

    public TabFragePresenterImp(TabFragePresenter.TabView view) {
        super(view);
        articleApi = new ArticleApiImp();
    }


    private void getNiceArticleByTagId() {
        int tagId = view.getTagId();
        articleApi.queryByTagId(currentPager, refreshFlag, tagId, new ApiListener<ArticleListBean>() {
            @Override
            public void onSuccess(ArticleListBean articleListBean) {
                LogUtils.i(TAG, "start load current:" + currentPager);
                // Any result code other than 1 leaves the spinner, footer and list untouched.
                if (articleListBean.getResultCode() == 1) {
                    if (view.getSwipe().isRefreshing()) {
                        view.getSwipe().setRefreshing(false);
                    }
                    view.getAdapter().setLoadmoreEnable(true);

                    // More pages are offered only when the server reports more pages than the
                    // current one and this page returned at least 10 covers. For example, pageSize
                    // 5 on page 2 with 10 covers keeps load-more on, while 8 covers turns it off.
                    if (articleListBean.getPageSize() > currentPager &&  articleListBean.getCoverList() != null && articleListBean.getCoverList().size() >= 10) {
                        view.getAdapter().getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    } else {
                        view.getAdapter().getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                        view.getAdapter().setLoadmoreEnable(false);
                    }
                    // Refresh does not clear the list itself, so the old articles stay shown until
                    // page 1 arrives and are removed just before the new ones are added.
                    if (currentPager == 1) {
                        view.getAdapter().clearDatas();
                    }
                    view.getAdapter().addArticles(articleListBean.getCoverList());

                }

            }

            @Override
            public void onFail(String fail) {
                LogUtils.i(TAG, "tab load fail");
                onLoadFailed();
            }

            @Override
            public void onError(int errorType) {
                LogUtils.i(TAG, "网络不可用");
                onLoadFailed();
            }
        });
    }

    private void onLoadFailed() {
        // destroy() clears the view; a failure arriving after that has nothing to reset.
        if (view == null) {
            return;
        }
        // Only loadMore advanced the page, so only its failure is rolled back. After a failed load
        // of page 3 the counter returns to 2, and the next loadMore asks for page 3 again.
        if (refreshFlag == 0) {
            currentPager--;
        }
        if (view.getSwipe().isRefreshing()) {
            view.getSwipe().setRefreshing(false);
        }
        // The footer was left loading by the failed load-more; STATE_COMPLETE lets it be tried again.
        view.getAdapter().getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
        view.getAdapter().setLoadmoreEnable(true);
    }


    @Override
    public void refresh() {
        refreshFlag = 1;
        currentPager = 1;
        view.getSwipe().setRefreshing(true);
        view.getAdapter().setLoadmoreEnable(false);
        getNiceArticleByTagId();
    }

    @Override
    public void loadMore() {
        refreshFlag = 0;
        // The page is advanced before the request and is undone if the request fails.
        currentPager++;
        getNiceArticleByTagId();
    }

    @Override
    public void destroy() {
        super.destroy();
        articleApi = null;
        this.view = null;
    }
}
