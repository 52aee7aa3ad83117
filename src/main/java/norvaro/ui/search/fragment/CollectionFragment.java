/*
 * Shows article-folder search results for the keyword in the "wd" argument, with swipe-to-refresh
 * and load-more paging. onViewCreated wires the views and adapter, then requests page 1. onRefresh
 * and onLoadMore reuse the keyword kept in swd, with page 1 or page+1. Every request goes through
 * getSearchFolderListInfo, whose callback stops the spinner, restores refresh and load more, and
 * replaces or appends the adapter's data. The host activity gets the result through noData and
 * showKey.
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
import norvaro.ui.search.adapter.CollectionAdapter;
import norvaro.util.ToastUtil;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionFragment extends BaseFragment implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener{

    private RecyclerView recyclerView;
    private SwipeLayout refreshLayout;

    private Context mContext;

    /**
     * Last page loaded successfully; it changes only in the response callback, so a failed load
     * more asks for the same next page again.
     */
    private int page = 1;
    private boolean isRefresh = false;
    private boolean isFrist = false;
    /**
     * Keyword of the latest request, reused by refresh and load more.
     */
    private String swd = "";
    private CollectionAdapter mCollectionAdapter;

    private GridLayoutManager mGridLayoutManager;
    private String mwd;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_users, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // The host activity must implement showKey, noData and showTag or these casts throw, and
        // the arguments must hold a non-null "wd" for the equals check below.
        mShowKey = (BaseFragment.showKey) getActivity();
        noData = (BaseFragment.noData) getActivity();
        mwd = getArguments().getString("wd");
        isFrist = true;
        initView(view);
        refreshLayout.setOnRefreshListener(this);
        mCollectionAdapter = new CollectionAdapter(me);
        mCollectionAdapter.setRecyclerView(recyclerView, this);
        recyclerView.setAdapter(mCollectionAdapter);
        mShowTag = (BaseFragment.showTag) getActivity();
        refreshLayout.setRefreshing(true);
        // An empty keyword sends no initial request.
        if(!mwd.equals("")){
            getSearchFolderListInfo(mwd,1);
        }
    }

    private  void initView(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeLayout) view.findViewById(R.id.swf);

        // A span count of 1 makes the grid a single vertical column.
        mGridLayoutManager = new GridLayoutManager(mContext,1,GridLayoutManager.VERTICAL,false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mGridLayoutManager);
    }


    public void getSearchFolderListInfo(String wd, final int currentPage){
        swd = wd;
        if(!wd.equals("")) {
            Call<ArticleFolder> call = Bizs.get(FindBiz.class).getSearchFolderListInfo(wd, currentPage);
            call.enqueue(new Callback<ArticleFolder>() {
                @Override
                public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                    refreshLayout.setRefreshing(false);
                    // Only a successful HTTP response updates page and restores refresh, load more
                    // and the footer; other responses just stop the spinner.
                    if (response.isSuccessful()) {
                        page = currentPage;
                        refreshLayout.setEnabled(true);
                        mCollectionAdapter.setLoadmoreEnable(true);
                        mCollectionAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        // Result code 1 marks usable data; whether the list is empty drives the
                        // host's no-data view.
                        if (response.body().getResultCode() == 1) {
                            if (response.body().getArticleFolderList().size() == 0) {
                                noData.noData(true);
                            } else {
                                noData.noData(false);
                            }
                            // Page 1 replaces the list and sends the folder names to showKey.
                            // Example: with page 2 loaded, onLoadMore asks for 3; an empty page 3
                            // turns the footer to no-more and disables load more, while a
                            // non-empty one is appended.
                            if (page == 1) {
                                onRefreshResult(response.body().getArticleFolderList());
                                mShowKey.showKey(getStringListTitle(response.body().getArticleFolderList()));
                            } else {
                                if (response.body().getArticleFolderList().size() == 0) {
                                    mCollectionAdapter.setLoadmoreEnable(false);
                                    mCollectionAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                                }
                                onLoadmoreResult(response.body().getArticleFolderList());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArticleFolder> call, Throwable t) {
                    noData.noData(true);
                    ToastUtil.defaultToast("加载失败");
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(true);
                    mCollectionAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    mCollectionAdapter.setLoadmoreEnable(true);
                }
            });
        }
    }

    /**
     * Collects folder names in list order; an empty list gives an empty result.
     */
    public static ArrayList<String> getStringListTitle( ArrayList<ArticleFolderList> lists){
        ArrayList<String> strings = new ArrayList<String>();
        for(int i=0;i<lists.size();i++){
            strings.add(lists.get(i).getFolderName());
        }
        return strings;
    }

    private void onRefreshResult(ArrayList<ArticleFolderList> sUserLists) {
        // Clearing first makes a refresh replace the rows instead of appending them again.
        mCollectionAdapter.clearAll();
        mCollectionAdapter.addDatas(sUserLists);
    }
    private void onLoadmoreResult(ArrayList<ArticleFolderList> sUserLists) {
        mCollectionAdapter.addDatas(sUserLists);
    }

    @Override
    public void onRefresh() {
        // Load more stays off while page 1 reloads; the callback turns it back on.
        page = 1;
        mCollectionAdapter.setLoadmoreEnable(false);
        getSearchFolderListInfo(swd, page);
    }

    @Override
    public void onLoadMore() {
        // Swipe refresh is off while the next page loads so the two requests don't overlap; the
        // callback re-enables it.
        refreshLayout.setEnabled(false);
        getSearchFolderListInfo(swd, (page+1));
    }

}
