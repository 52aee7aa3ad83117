/*
 * Base for fragments that show a server-paged list of users in a pull-to-refresh RecyclerView.
 * onCreateView sets up the views and may start a load, onRefresh fetches page 1 and onLoadMore
 * fetches currentPage + 1. Both use loadData, which runs the subclass's query and routes the
 * response by page number to onRefreshResult or onLoadmoreResult. Before any row reaches the
 * adapter, each CareUser's attenStatus is copied onto its userInfoVO, which is created when
 * missing.
 */
package norvaro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.support.widget.IRecyclerAdapter;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseDataListFragment;
import norvaro.bean.CareUser;
import norvaro.bean.User;
import norvaro.bean.resultBean.CareUserBean;
import norvaro.ui.fragment.adapter.UserRecyclerAdapter;
import norvaro.view.LoadMoreFooter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class IUserListFragment extends BaseDataListFragment {

    public UserRecyclerAdapter mAdapter;

    public LayoutInflater     mInflater;
    GridLayoutManager         mLayoutManager;
    /**
     * Last page received with a successful HTTP response; onLoadMore asks for the page after it.
     */
    int                       currentPage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        view = inflater.inflate(R.layout.fragment_swipe_recycler, container, false);
        swipe = (SwipeLayout) view.findViewById(R.id.swipe);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        mLayoutManager = new GridLayoutManager(me, 1);
        mAdapter = new UserRecyclerAdapter(me);
        rv.setLayoutManager(mLayoutManager);
        swipe.setOnRefreshListener(this);
        mAdapter.setRecyclerView(rv, this);

        // Subclass hook; returning true loads page 1 straight away, false starts no load here.
        if(onCreateView(view)){
            refresh();
        }
        return view;
    }

    /**
     * Builds the Retrofit call for one page: 1 on refresh, currentPage + 1 on load-more.
     */
    public abstract Call<CareUserBean> query(int startPage);

    @Override
    public IRecyclerAdapter rebindAdapter() {
        mAdapter = new UserRecyclerAdapter(me);
        mAdapter.setRecyclerView(rv, this);
        return mAdapter;
    }

    @Override
    public void onChildClick(View v) {

    }

    public void loadData(final int startPageNo) {
        Call<CareUserBean> call = query(startPageNo);
        call.enqueue(new Callback<CareUserBean>() {
            @Override
            public void onResponse(Call<CareUserBean> call, Response<CareUserBean> response) {
                // The spinner, swipe and load-more state are restored before the result handlers
                // run, so a handler can still switch load-more off for the last page.
                swipe.setRefreshing(false);
                swipe.setEnabled(!disbleSwipe);
                mAdapter.setLoadmoreEnable(true);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                if (response.isSuccessful()) {
                    // currentPage changes only on a successful HTTP response, whatever the
                    // resultCode, so a failed next page is requested again on the following
                    // onLoadMore.
                    currentPage = startPageNo;
                    CareUserBean resultBean = response.body();
                    if (currentPage == 1) {
                        onRefreshResult(resultBean);
                    } else {
                        onLoadmoreResult(resultBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<CareUserBean> call, Throwable t) {
                t.printStackTrace();

                swipe.setEnabled(!disbleSwipe);
                swipe.setRefreshing(false);

                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mAdapter.setLoadmoreEnable(true);

                // The failure state appears only when the list is empty; existing rows stay after
                // a failed refresh or load-more.
                if (mAdapter.getDatasSize() == 0) {
                    onRefreshFaild();
                }
            }
        });

    }


    /**
     * onRefreshSuccess and onRefreshNoData both bind a new adapter, so page 1 replaces the rows
     * shown before, an empty page 1 included.
     */
    public void onRefreshResult(CareUserBean resultBean) {
        // Only resultCode 1 is applied; any other code leaves the rows and the footer as they
        // were.
        if (resultBean.resultCode == 1) {
            if ( resultBean.getList() != null && resultBean.getList().size() > 0) {
                for (int i = 0; i < resultBean.getList().size(); i++) {
                    // userInfoVO may be absent from the response; an empty User takes its place so
                    // setAttenStatus has a target and each row can read attenStatus from its User.
                    if ( resultBean.getList().get(i).userInfoVO == null ) {
                        resultBean.getList().get(i).userInfoVO = new User();
                    }
                    resultBean.getList().get(i).userInfoVO.setAttenStatus(resultBean.getList().get(i).attenStatus);
                }
                onRefreshSuccess(mAdapter);
                mAdapter.addDatas(resultBean.getList());

            } else {
                onRefreshNoData(mAdapter);
            }
            // currentPage is already 1 here, so this stops load-more when the server reports a
            // single page.
            if (resultBean.pageSize == currentPage) {
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                mAdapter.setLoadmoreEnable(false);
            }
        }
    }

    public void onLoadmoreResult(CareUserBean resultBean) {
        if (resultBean.resultCode == 1) {
            // Same step as for page 1, so appended rows also carry attenStatus on their User.
            for (int i = 0; i < resultBean.getList().size(); i++) {
                if (resultBean.getList().get(i).userInfoVO == null) {
                    resultBean.getList().get(i).userInfoVO = new User();
                }
                resultBean.getList().get(i).userInfoVO.setAttenStatus(resultBean.getList().get(i).attenStatus);
            }
            mAdapter.addDatas(resultBean.getList());
            // Example: with pageSize 4, the response for page 4 sets currentPage to 4, the check
            // matches and the footer switches to no more.
            if (resultBean.pageSize == currentPage) {
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                mAdapter.setLoadmoreEnable(false);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Load-more is off while page 1 loads so no next page is requested based on the old
        // currentPage; loadData's callbacks restore it.
        mAdapter.setLoadmoreEnable(false);
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        // Disables swipe so a refresh cannot start during the load-more; the callbacks set it back
        // to !disbleSwipe.
        swipe.setEnabled(false);
        loadData(currentPage + 1);
    }

}
