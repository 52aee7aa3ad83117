/*
 * Shows paged question search results in the list provided by IAskListFragment, fetching them
 * through getSearchQuesInfo. onViewCreated reads the search word from the "wd" argument, casts the
 * activity to its noData and showKey callbacks, and loads page 1 when the word is non-empty. The
 * word is saved in swd, and refresh, onRefresh and onLoadMore repeat the search for page 1 or
 * currentPage + 1. A reply with result code 1 replaces the list for page 1 and appends to it for
 * later pages. Failures and other result codes show a toast.
 */
package norvaro.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import norvaro.bean.Question;
import norvaro.bean.resultBean.HomeQuestionListBean;
import norvaro.bean.resultBean.QuestionListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.fragment.IAskListFragment;
import norvaro.util.ToastUtil;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 问答结果页面
 */
public class QuesFragment extends IAskListFragment {
    private String mwd = "";
    private boolean isFrist = false;
    /**
     * Search word of the last request, which refresh and load-more reuse.
     */
    private String swd = "";
    @Override
    public boolean onCreateView(View v) {
        return true;
    }

    @Override
    public Call<HomeQuestionListBean> query(int qCategoryId, int qStatus, int currPage, long lastTimeLong) {
        return null;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first, before the fields below are used.
        super.onViewCreated(view, savedInstanceState);
        // The arguments must contain a "wd" string, because mwd.equals is called on it below.
        mwd = getArguments().getString("wd");
        // These casts throw ClassCastException unless the activity implements noData and showKey.
        noData = (noData) getActivity();
        mShowKey = (showKey) getActivity();
        isFrist = true;
        // The spinner is turned on before the first request. Both onResponse and onFailure turn it
        // off.
        swipe.setRefreshing(true);
        if (!mwd.equals("")){
            getSearchQuesInfo(mwd,1);
        }
    }

    /**
     * 搜索结果页面
     */
    public void getSearchQuesInfo(final String wd, final int page) {
        // Stored even when wd is empty, in which case no request is sent now or on a later
        // refresh.
        swd = wd;
        if (!wd.equals("")) {
            Call<QuestionListBean> call = Bizs.get(FindBiz.class).getSearchQuestionListInfo(wd, page);
            call.enqueue(new Callback<QuestionListBean>() {
                @Override
                public void onResponse(Call<QuestionListBean> call, Response<QuestionListBean> response) {
                    // Stopped before the body is examined, so the spinner goes off for every HTTP
                    // reply.
                    swipe.setRefreshing(false);
                    // A result code other than 1 shows a failure toast and leaves the list as it
                    // is. The body is checked for null before it is read.
                    if (response.body() != null && response.body().resultCode == 1) {
                        // currentPage advances only on success, so after a failed load-more the
                        // next onLoadMore asks for the same page.
                        currentPage = page;
                        swipe.setEnabled(true);
                        mAdapter.setLoadmoreEnable(true);
                        mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        if (response.body().resultCode == 1) {
                            // Page 1 replaces the whole list and reports whether it is empty;
                            // later pages append, and an empty page ends load-more with footer
                            // STATE_NOMORE.
                            if (page == 1) {
                                if (response.body().quesList.size() == 0) {
                                    noData.noData(true);
                                } else {
                                    noData.noData(false);
                                }
                                onRefreshResult(response.body().quesList);
                            } else {
                                if (response.body().quesList.size() == 0) {
                                    mAdapter.setLoadmoreEnable(false);
                                    mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                                }
                                onLoadmoreResult(response.body().quesList);
                            }
                        }
                    } else {
                        ToastUtil.defaultToast("加载失败");
                    }
                }

                @Override
                public void onFailure(Call<QuestionListBean> call, Throwable t) {
                    // A transport failure reports no data and re-enables load-more so the user can
                    // retry. currentPage is not changed.
                    noData.noData(true);
                    ToastUtil.defaultToast("加载失败");
                    swipe.setRefreshing(false);
                    mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    mAdapter.setLoadmoreEnable(true);
                }
            });
        }
    }

    /**
     * Collects getqTitle from each question in order. An empty list gives an empty result.
     */
    public static ArrayList<String> getStringListTitle(List<Question> arrayList) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            strings.add(arrayList.get(i).getqTitle());
        }
        return strings;
    }

    public void onLoadmoreResult(List<Question> articles) {
        mAdapter.addDatas(articles);
    }

    private void onRefreshResult(List<Question> articles) {
        // Clearing before adding makes page 1 replace the earlier questions.
        mAdapter.clearAll();
        mAdapter.addDatas(articles);
    }
    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Always reloads page 1 with the last saved word.
        swipe.setRefreshing(true);
        getSearchQuesInfo(swd, 1);
    }

    @Override
    public void onLoadMore() {
        // For example, with currentPage 3 this requests page 4.
        getSearchQuesInfo(swd, currentPage + 1);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

}
