/*
 * Shows answered questions from a paged endpoint in a list that supports load-more. initView
 * builds the list through initUI and then requests page 1; later pages come from the pull-up
 * callback. The callback and the response handlers both read and change mCurrentPage and
 * mPageSize. A loading dialog opens before each request and is closed on success, failure, error
 * or a thrown exception.
 */
package com.norvaro.ui.user.answer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.norvaro.R;
import com.norvaro.adapter.IEBigVAnswerAdapter;
import com.norvaro.bean.ZTAnswerQuestion;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ApkUtil;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseFragment;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Lists questions page by page from NORVARO_QUERY_HOME_NORMAL_ANSWERED. Only load-more is offered,
 * not refresh.
 */
public class AnswerYesFragment extends BaseFragment {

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
    private IEBigVAnswerAdapter mIEAnswerAdapter;
    /**
     * The adapter built for page 1 holds this same list, so later pages are added to it in place.
     */
    private List<ZTAnswerQuestion.QuestBean> questionAlles;

    @Override
    protected View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.norvaro_user_info_answer_yes, null);
        ViewUtils.inject(this, view);
        mActivity = getActivity();
        initUI();
        loadHomeData();
        return view;
    }

    public void initUI() {
        questionAlles = new LinkedList<>();
        mList_rec_perfect_app.setPullLoadEnable(true);
        mList_rec_perfect_app.setPullRefreshEnable(false);
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // A pull that comes before any page count has arrived requests the current page
                // again without raising it.
                if (mPageSize == null) {
                    loadHomeData();
                    return;
                }
                // For example, with 2 pages, a pull on page 2 makes the page 3 and shows the toast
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
    }


    public void loadHomeData() {
        try {

            // For example, page 3 requests NORVARO_QUERY_HOME_NORMAL_ANSWERED + "/3".
            String parameter_article =  "/" + mCurrentPage;
            String query_article_url = Const.URL.NORVARO_QUERY_HOME_NORMAL_ANSWERED + parameter_article;
            ApkUtil.loadDataDialog(mActivity);
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url,
                    new ZTApiServer.ResultLinstener<ZTAnswerQuestion>() {
                        @Override
                        public void onSuccess(ZTAnswerQuestion obj) throws JSONException {
                            if(obj != null){
                                List<ZTAnswerQuestion.QuestBean> questBeans = obj.getQuesList();
                                mPageSize = obj.getPageSize();
                                // Turns load-more off once the current page reaches the count, for
                                // example on page 4 of 4.
                                if (mPageSize <= mCurrentPage) {
                                    loadMoreListUtils.setMore(false);
                                }
                                if(mCurrentPage == 1){
                                    // Page 1 can be answered twice (load-more retries it while
                                    // mPageSize is null), so it replaces the rows.
                                    questionAlles.clear();
                                    mIEAnswerAdapter = new IEBigVAnswerAdapter(mActivity,questionAlles);
                                    mList_rec_perfect_app.setAdapter(mIEAnswerAdapter);
                                }
                                if (questBeans != null && questBeans.size() > 0) {
                                    questionAlles.addAll(questBeans);
                                    // On later pages the adapter already exists. The page rises
                                    // only after mPageSize is set, and mPageSize is first set by
                                    // the same page-1 response that builds the adapter.
                                    mIEAnswerAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page also ends load-more, even when the page count
                                    // says more pages remain.
                                    loadMoreListUtils.setMore(false);
                                }
                            }
                            // Runs whether or not obj was null, so the dialog is closed after
                            // every success.
                            ApkUtil.loadDataMissDialog(mActivity);
                        }

                        @Override
                        public void onFailure(String obj) {
                            // Undoes the raise made in load, so the next pull asks for the same
                            // page again. For example, a failed page 3 goes back to 2, while page
                            // 1 stays 1.
                            if (mCurrentPage > 1) mCurrentPage--;
                            ApkUtil.loadDataMissDialog(mActivity);
                        }

                        @Override
                        public void onException(String exception) {
                            if (mCurrentPage > 1) mCurrentPage--;
                            ApkUtil.loadDataMissDialog(mActivity);
                        }
                    }, new ZTAnswerQuestion());
        } catch (Exception e) {
            // On this path only the dialog is closed; mCurrentPage keeps its value.
            e.printStackTrace();
            ApkUtil.loadDataMissDialog(mActivity);
        }
    }



}
