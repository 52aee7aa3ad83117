/*
 * Shows paged folder search results in a single-column list with pull-to-refresh and a load-more
 * footer. onViewCreated reads the search word from the "wd" argument, wires the views and adapter,
 * and requests page 1 when the word is non-empty. All requests go through getSearchFolderListInfo,
 * which stores the word in swd so that onRefresh and onLoadMore can repeat the search for page 1
 * or page + 1. A successful first page replaces the list and reports emptiness and folder names to
 * the hosting activity, while later pages append. The activity is cast to its showKey, noData and
 * showTag callbacks, so it must implement each of them.
 */
package norvaro.ui.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseFragment;
import norvaro.bean.search.ArticleFolder;
import norvaro.bean.search.ArticleFolderList;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.search.adapter.FolderByArticleListAdapter;
import norvaro.util.ToastUtil;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 合集结果页面
 */

public class FolderFragment extends BaseFragment implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener {
    private Context mContext;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Number of the last page that loaded successfully. Only onResponse moves it forward and
     * onRefresh resets it to 1, so a failed load-more leaves it unchanged and the next onLoadMore
     * asks for the same page again.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private FolderByArticleListAdapter mFolderByArticleListAdapter;
    private SwipeLayout refreshLayout;
    private boolean isRefresh = false;
    private String mwd;
    private boolean isFrist = false;
    /**
     * Search word of the most recent request, which refresh and load-more reuse. It stays empty
     * until getSearchFolderListInfo first runs.
     */
    private String swd = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_users, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // These casts throw ClassCastException unless the hosting activity implements the callback
        // interfaces.
        mShowKey = (BaseFragment.showKey) getActivity();
        noData = (BaseFragment.noData) getActivity();
        // The arguments must contain a "wd" string, because mwd.equals is called on it below.
        mwd = getArguments().getString("wd");
        isFrist = true;
        initView(view);
        refreshLayout.setOnRefreshListener(this);
        mFolderByArticleListAdapter=new FolderByArticleListAdapter(me);
        // The adapter receives this fragment, which implements the load-more listener, together
        // with the list it belongs to.
        mFolderByArticleListAdapter.setRecyclerView(recyclerView,this);
        recyclerView.setAdapter(mFolderByArticleListAdapter);
        mShowTag=(showTag)getActivity();
        // The spinner is turned on before the first request, and that request's callback turns it
        // off.
        refreshLayout.setRefreshing(true);
        if (!mwd.equals("")){
            getSearchFolderListInfo(mwd,1);
        }
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeLayout) view.findViewById(R.id.swf);
        // A span count of 1 lays the items out as a single vertical column.
        mGridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mGridLayoutManager);
    }

    public void getSearchFolderListInfo(final String wd, final int currentPage) {
        // swd is stored even when wd is empty. A later refresh or load-more then repeats an empty
        // search, which sends nothing.
        swd = wd;
        if (!wd.equals("")) {
            // currentPage is sent as given. The page field changes only after a successful reply.
            Call<ArticleFolder> call = Bizs.get(FindBiz.class).getSearchFolderListInfo(wd, currentPage);
            call.enqueue(new Callback<ArticleFolder>() {
                @Override
                public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                    // Stopped first, so the spinner goes off for any HTTP reply, including one
                    // with an error status.
                    refreshLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        page = currentPage;
                        // Re-enables the pull-to-refresh that onLoadMore disabled while its page
                        // was loading.
                        refreshLayout.setEnabled(true);
                        mFolderByArticleListAdapter.setLoadmoreEnable(true);
                        // This resets the footer to STATE_COMPLETE on every successful reply; STATE_NOMORE is
                        // only set further down, when a later page comes back empty.
                        mFolderByArticleListAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        // A result code other than 1 leaves the list untouched, although the
                        // spinner and footer have already been reset above.
                        if (response.body().getResultCode() == 1) {
                            // page now equals currentPage, so this branch handles the first page
                            // whether the request came from onViewCreated or from onRefresh.
                            if (page == 1) {
                                if (response.body().getArticleFolderList().size() == 0) {
                                    noData.noData(true);
                                } else {
                                    noData.noData(false);
                                }
                                onRefreshResult(response.body().getArticleFolderList());
                                // Sends the first page's folder names to the activity in list
                                // order. For example, folders named A and B give [A, B].
                                mShowKey.showKey(getStringListTitle(response.body().getArticleFolderList()));
                            } else {
                                if (response.body().getArticleFolderList().size() == 0) {
                                    mFolderByArticleListAdapter.setLoadmoreEnable(false);
                                    mFolderByArticleListAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                                }
                                onLoadmoreResult(response.body().getArticleFolderList());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArticleFolder> call, Throwable t) {
                    // Any transport failure, including one on a load-more page, tells the activity
                    // there is no data.
                    noData.noData(true);
                    ToastUtil.defaultToast("加载失败");
                    refreshLayout.setRefreshing(false);
                    // Refresh and load-more are both restored so the user can retry, and page is
                    // not advanced.
                    refreshLayout.setEnabled(true);
                    mFolderByArticleListAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    mFolderByArticleListAdapter.setLoadmoreEnable(true);
                }
            });
        }
    }

    /**
     * Collects getFolderName from each folder in order. An empty list gives an empty result.
     */
    public static ArrayList<String> getStringListTitle(ArrayList<ArticleFolderList> arrayList) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            strings.add(arrayList.get(i).getFolderName());
        }
        return strings;
    }

    private void onRefreshResult(ArrayList<ArticleFolderList> sUserLists) {
        // Clearing first makes page 1 replace the earlier results instead of appending to them.
        mFolderByArticleListAdapter.clearAll();
        mFolderByArticleListAdapter.addDatas(sUserLists);
    }

    private void onLoadmoreResult(ArrayList<ArticleFolderList> sUserLists) {
        mFolderByArticleListAdapter.addDatas(sUserLists);

    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is disabled while page 1 reloads, so the footer cannot request page 2 at the
        // same time. onResponse or onFailure enables it again.
        mFolderByArticleListAdapter.setLoadmoreEnable(false);
        getSearchFolderListInfo(swd, page);
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is disabled while a page loads, and the callback enables it again.
        refreshLayout.setEnabled(false);
        // For example, once page 3 has loaded this requests page 4.
        getSearchFolderListInfo(swd, page + 1);
    }
}
