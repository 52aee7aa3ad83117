/*
 * Shows a paged list of articles from the user-like endpoint and opens the detail screen for a
 * tapped row. initView builds the list and its tap listener through initUI, then requests page 1;
 * later pages come from the pull-up callback. The callback and the response handler share
 * mCurrentPage and mPageSize. Each request opens a loading dialog that every outcome closes. A tap
 * maps the row back to coverAlles, allowing for the header row, and passes that article's id to
 * ArticleDetailStickyScrollViewActivity.
 */
package com.norvaro.ui.user.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.IECoverAdapter;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.home.ArticleDetailStickyScrollViewActivity;
import com.norvaro.util.ApkUtil;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseFragment;
import norvaro.bean.Article;
import norvaro.bean.resultBean.ArticleListBean;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class ArticleFragment extends BaseFragment {

    private Activity mActivity;

    /**
     * Page to request next, starting at 1.
     */
    private Integer mCurrentPage = 1;
    /**
     * Stays null until the first successful response arrives.
     */
    private Integer mPageSize;
    @ViewInject(R.id.lv_perfect_app)
    private XListView mList_rec_perfect_app;
    private IELoadMoreListUtils loadMoreListUtils;
    private ApkUtil apkUtil;
    /**
     * Source of the rows for both the adapter and the tap listener. Pages are appended to it in
     * order.
     */
    private LinkedList<Article> coverAlles;
    private IECoverAdapter mIECoverAdapter;
    @Override
    protected View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.norvaro_user_info_article_yes, null);
        ViewUtils.inject(this, view);
        mActivity = getActivity();
        initUI();
        loadHomeData();
        return view;
    }

    public void initUI() {
        coverAlles = new LinkedList<>();
        mList_rec_perfect_app.setPullLoadEnable(true);
        mList_rec_perfect_app.setPullRefreshEnable(false);
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // The page is raised before checking it against the page count from the last
                // response. Until a page count has arrived, the current page is requested again.
                if (mPageSize == null) {
                    loadHomeData();
                    return;
                }
                // For example, with 3 pages, a pull on page 3 makes the page 4 and shows the toast
                // instead of sending a request.
                mCurrentPage++;
                if (mCurrentPage <= mPageSize) {
                    loadHomeData();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(mActivity, "没有更多数据了");
                }
            }
            @Override
            public void refresh() {}
        });
        mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
        mList_rec_perfect_app.setOnItemClickListener(mNorvaro_home_ItemClick);
    }

    public void loadHomeData() {
        try {

            // For example, page 2 requests NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE + "/2".
            String parameter_article =  "/" + mCurrentPage;
            String query_article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE + parameter_article;

            ApkUtil.loadDataDialog(mActivity);
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url,
                    new ZTApiServer.ResultLinstener<ArticleListBean>() {
                        @Override
                        public void onSuccess(ArticleListBean obj) throws JSONException {
                            if(obj != null){
                                List<Article> coverArticles = obj.getCoverList();
                                mPageSize = obj.getPageSize();
                                // Turns load-more off once the current page reaches the count, for
                                // example on page 1 of 1.
                                if (mPageSize <= mCurrentPage) {
                                    loadMoreListUtils.setMore(false);
                                }
                                // Page 1 builds a new IECoverAdapter on coverAlles and sets it on
                                // the list. coverAlles is not cleared here, so any rows already in
                                // it stay ahead of the new ones.
                                if(mCurrentPage == 1){
                                    mIECoverAdapter = new IECoverAdapter(mActivity,coverAlles, Const.COVER_TWO,0);
                                    mList_rec_perfect_app.setAdapter(mIECoverAdapter);
                                }
                                if (coverArticles != null && coverArticles.size() > 0) {
                                    coverAlles.addAll(coverArticles);
                                    // On later pages the adapter already exists, because the page
                                    // rises only after mPageSize is set, and mPageSize is first
                                    // set by the page-1 response that builds the adapter.
                                    mIECoverAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page also ends load-more, even when the page count
                                    // says more pages remain.
                                    loadMoreListUtils.setMore(false);
                                }
                            }
                            ApkUtil.loadDataMissDialog(mActivity);
                        }
                        @Override
                        public void onFailure(String obj) {
                            // A failure only closes the dialog. mCurrentPage keeps the value that
                            // load raised it to.
                            ApkUtil.loadDataMissDialog(mActivity);
                        }
                        @Override
                        public void onException(String exception) {
                            ApkUtil.loadDataMissDialog(mActivity);
                        }
                    }, new ArticleListBean());
        } catch (Exception e) {
            e.printStackTrace();
            // A request that cannot be built or sent is printed, and the dialog is closed.
            ApkUtil.loadDataMissDialog(mActivity);
        }
    }

    private AdapterView.OnItemClickListener mNorvaro_home_ItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // A tap before any article has loaded does nothing.
                if (coverAlles != null && coverAlles.size() > 0) {
                    // position includes the list header row
                    Article mApp_item = coverAlles.get(position - 1);
                    if(mApp_item!=null){
                        Integer coverId = mApp_item.getId();
                        Intent mIntent = new Intent(mActivity, ArticleDetailStickyScrollViewActivity.class);
                        Bundle bundle = new Bundle();
                        // coverId is an Integer that putInt unboxes. It goes to the detail screen
                        // under the key "cover_id".
                        bundle.putInt("cover_id", coverId);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                }
            } catch (Exception e) {
                // An exception here, such as an index outside coverAlles, is printed, and the tap
                // does nothing.
                e.printStackTrace();
            }
        }
    };

}
