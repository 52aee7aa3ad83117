/*
 * Shows questions from a paged endpoint in a list that supports load-more. initView builds the
 * list through initUI and then requests page 1; later pages come from the pull-up callback. The
 * callback and the response handlers both read and change mCurrentPage and mPageSize. Each request
 * shows a loading dialog that every outcome closes, and a failed later page is rolled back so that
 * it is requested again.
 */
package com.norvaro.ui.user.answer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.norvaro.R;
import com.norvaro.adapter.IEBigVAnswerNoAdapter;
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
 * Lists questions page by page from NORVARO_QUERY_HOME_NORMAL_ANSWERED_NO. Only load-more is
 * offered, not refresh.
 */
public class AnswerNoFragment extends BaseFragment {

    private Activity mActivity;

    /**
     * Page to request next, starting at 1.
     */
    private Integer mCurrentPage = 1;
    /**
     * Stays null until the first successful response. load checks it before it touches the page.
     */
    private Integer mPageSize;
    @ViewInject(R.id.lv_perfect_app)
    private XListView mList_rec_perfect_app;
    private IELoadMoreListUtils loadMoreListUtils;
    private ApkUtil apkUtil;
    private IEBigVAnswerNoAdapter mIEAnswerNoAdapter;
    /**
     * The adapter built for page 1 holds this same list, so later pages are added to it in place.
     */
    private LinkedList<ZTAnswerQuestion.QuestBean> questBeansAlles;
    @Override
    protected View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.norvaro_user_info_answer_no, null);
        ViewUtils.inject(this, view);
        mActivity = getActivity();

        initUI();
        loadHomeData();
        return view;
    }


    public void initUI() {
        questBeansAlles = new LinkedList<>();

        mList_rec_perfect_app.setPullLoadEnable(true);
        mList_rec_perfect_app.setPullRefreshEnable(false);
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // Until a page count has arrived, the current page is requested again.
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
    }

    public void loadHomeData() {
        try {

            // For example, page 2 requests NORVARO_QUERY_HOME_NORMAL_ANSWERED_NO + "/2".
            String parameter_article =  "/" + mCurrentPage;
            String query_article_url = Const.URL.NORVARO_QUERY_HOME_NORMAL_ANSWERED_NO + parameter_article;
            ApkUtil.loadDataDialog(mActivity);
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url,
                    new ZTApiServer.ResultLinstener<ZTAnswerQuestion>() {
                        @Override
                        public void onSuccess(ZTAnswerQuestion obj) throws JSONException {
                            if(obj != null){
                                List<ZTAnswerQuestion.QuestBean> questBeans = obj.getQuesList();
                                mPageSize = obj.getPageSize();
                                // Turns load-more off once the current page reaches the count, for
                                // example on page 2 of 2.
                                if (mPageSize <= mCurrentPage) {
                                    loadMoreListUtils.setMore(false);
                                }
                                if(mCurrentPage == 1){
                                    // Page 1 can be answered twice (load-more retries it while
                                    // mPageSize is null), so it replaces the rows.
                                    questBeansAlles.clear();
                                    mIEAnswerNoAdapter = new IEBigVAnswerNoAdapter(mActivity,questBeansAlles);
                                    mList_rec_perfect_app.setAdapter(mIEAnswerNoAdapter);
                                }

                                if (questBeans != null && questBeans.size() > 0) {
                                    questBeansAlles.addAll(questBeans);
                                    // On later pages the adapter already exists. The page rises
                                    // only after mPageSize is set, and mPageSize is first set by
                                    // the same page-1 response that builds the adapter.
                                    mIEAnswerNoAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page also ends load-more, even when the page count
                                    // says more pages remain.
                                    loadMoreListUtils.setMore(false);
                                }
                            }
                            // Runs whether or not obj was null, so the dialog opened in
                            // loadHomeData is closed after every success.
                            ApkUtil.loadDataMissDialog(mActivity);
                        }
                        @Override
                        public void onFailure(String obj) {
                            rollBackPage();
                            ApkUtil.loadDataMissDialog(mActivity);
                        }
                        @Override
                        public void onException(String exception) {
                            rollBackPage();
                            ApkUtil.loadDataMissDialog(mActivity);
                        }
                    }, new ZTAnswerQuestion());
        } catch (Exception e) {
            e.printStackTrace();
            // A request that cannot be built or sent gets the same rollback and dialog close as a
            // failed response.
            rollBackPage();
            ApkUtil.loadDataMissDialog(mActivity);
        }
    }

    /**
     * Page 1 is the floor. For example, a failed page 4 sets mCurrentPage back to 3, so the next
     * pull asks for page 4 again.
     */
    private void rollBackPage() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }



}
