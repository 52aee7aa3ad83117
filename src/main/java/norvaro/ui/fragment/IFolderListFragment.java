/*
 * Base for fragments that show a server-paged list of folders in a pull-to-refresh RecyclerView.
 * onCreateView builds the views and adapter, and starts a refresh if the subclass hook returns
 * true. refresh and onRefresh request page 1 and onLoadMore requests currentPage + 1; both go
 * through loadData, which runs the subclass's query call asynchronously. Its callbacks reset the
 * swipe and load-more controls, then send page 1 to onRefreshResult, which clears and refills the
 * rows, and later pages to onLoadmoreResult, which appends them. currentPage is the state these
 * steps share, and it advances only after a successful response.
 */
package norvaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.widget.IRecyclerAdapter;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseDataListFragment;
import norvaro.bean.Folder;
import norvaro.bean.User;
import norvaro.bean.resultBean.FolderListBean;
import norvaro.ui.folder.FolderActivity;
import norvaro.ui.fragment.adapter.FolderRecyclerAdapter;
import norvaro.view.LoadMoreFooter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class IFolderListFragment extends BaseDataListFragment {

    public FolderRecyclerAdapter mAdapter;
    public LayoutInflater        mInflater;
    GridLayoutManager       mLayoutManager;
    /**
     * Last page received with a successful HTTP response; it stays 0 until the first one, and
     * onLoadMore always asks for the page after it.
     */
    int                     currentPage;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater   = inflater;
        view        = inflater.inflate(R.layout.fragment_swipe_recycler, container, false);
        swipe       = (SwipeLayout) view.findViewById(R.id.swipe);
        rv          = (RecyclerView) view.findViewById(R.id.rv);
        // A grid with one column lays the folders out as a vertical list.
        mLayoutManager = new GridLayoutManager(me, 1);
        mAdapter    = new FolderRecyclerAdapter(me);
        rv.setLayoutManager(mLayoutManager);
        swipe.setOnRefreshListener(this);
        mAdapter.setRecyclerView(rv, this);

        // The subclass finishes its own setup here; returning true loads page 1 at once, while
        // false starts no load from this method.
        if(onCreateView(view)){
            refresh();
        }
        return view;
    }

    @Override
    public abstract boolean onCreateView(View view);

    /**
     * Builds the Retrofit call for one page; loadData passes 1 for a refresh and currentPage + 1
     * for the next page.
     */
    public abstract Call<FolderListBean> query(int startPage);


    @Override
    public IRecyclerAdapter rebindAdapter() {
        mAdapter = new FolderRecyclerAdapter(me);
        mAdapter.setRecyclerView(rv, this);
        return mAdapter;
    }



    public void onChildClick(View v) {
        switch (v.getId()){
            case R.id.ivHead:
                User user = (User) view.getTag();
                UIHelper.UserInfoAct(me, user, user.getId());
                break;

            // Folder cards carry their Folder as the view tag; its favorite folder id is passed to
            // FolderActivity under the key "folderId".
            case R.id.card:
                Folder folder = (Folder) v.getTag();
                Intent intent = new Intent(me, FolderActivity.class);
                intent.putExtra("folderId", folder.favoriteFolder.id);
                startActivity(intent);
                break;

        }
    }


    public void loadData(final int startPageNo) {
        Call<FolderListBean> call = query(startPageNo);
        call.enqueue(new Callback<FolderListBean>() {
            @Override
            public void onResponse(Call<FolderListBean> call, Response<FolderListBean> response) {
                // Both callbacks undo what refresh and load-more switched off: the spinner stops,
                // swipe returns unless disbleSwipe is set, and load-more comes back with the
                // footer reset. This runs before the result handlers, so they can still switch
                // load-more off for the last page.
                swipe.setRefreshing(false);
                swipe.setEnabled(!disbleSwipe);
                mAdapter.setLoadmoreEnable(true);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                if (response.isSuccessful()) {
                    // currentPage moves only on a successful HTTP response, whatever its
                    // resultCode, so a failed load-more is retried: with currentPage 2, a failed
                    // request for page 3 leaves it at 2 and the next onLoadMore asks for page 3
                    // again.
                    currentPage = startPageNo;
                    FolderListBean resultBean = response.body();
                    if (currentPage == 1) {
                        onRefreshResult(resultBean);
                    } else {
                        onLoadmoreResult(resultBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<FolderListBean> call, Throwable t) {
                t.printStackTrace();

                swipe.setEnabled(!disbleSwipe);
                swipe.setRefreshing(false);

                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mAdapter.setLoadmoreEnable(true);

                // The failure state is shown only when no rows are on screen; a failed refresh or
                // load-more keeps any rows already there.
                if (mAdapter.getDatasSize() == 0) {
                    onRefreshFaild();
                }
            }
        });

    }


    public void onRefreshResult(FolderListBean resultBean) {
        // Only resultCode 1 is applied. The old rows are cleared, then onRefreshSuccess is called
        // before the new folders are added, or onRefreshNoData is called when the list is null or
        // empty.
        if (resultBean.resultCode == 1) {
            mAdapter.clearDatas();
            if (resultBean.favoriteFolderList != null && resultBean.favoriteFolderList.size() > 0) {
                if (mAdapter.getDatasSize() == 0) {
                    onRefreshSuccess(mAdapter);
                }
                mAdapter.addDatas(resultBean.favoriteFolderList);
            } else {
                if (mAdapter.getDatasSize() == 0) {
                    onRefreshNoData(mAdapter);
                }
            }
            // pageSize is compared with page numbers, so it acts as the total page count: a value
            // of 1 means page 1 is the last, and load-more is switched off with the footer showing
            // no more.
            if (resultBean.pageSize == 1) {
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                mAdapter.setLoadmoreEnable(false);
            }
        }
    }

    public void onLoadmoreResult(FolderListBean resultBean) {
        if (resultBean.resultCode == 1) {
            mAdapter.addDatas(resultBean.favoriteFolderList);
            // Example: with pageSize 3, loading page 3 sets currentPage to 3 before this call, so
            // the check matches and load-more stops; pages below 3 leave it on.
            if (resultBean.pageSize == currentPage) {
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                mAdapter.setLoadmoreEnable(false);
            }
        }
    }




    @Override
    public void refresh() {
        // Turns the spinner on before loading, because onRefresh itself never does; loadData's
        // callbacks turn it off.
        swipe.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while page 1 loads, so scrolling cannot request a next page based on
        // the old currentPage; the callbacks turn it back on.
        mAdapter.setLoadmoreEnable(false);
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        // Swipe is disabled during a load-more so a refresh cannot run alongside it; the callbacks
        // restore it to !disbleSwipe.
        swipe.setEnabled(false);
        loadData(currentPage + 1);
    }

}
