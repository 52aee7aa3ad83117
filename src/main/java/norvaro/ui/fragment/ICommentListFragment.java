/*
 * Base for paged, pull-to-refresh comment lists in a vertical linear layout. Subclasses supply
 * query(page) and the onCreateView(View) hook. loadData enqueues the call and hands page 1 to
 * onRefreshResult, which replaces the list, and later pages to onLoadmoreResult, which appends.
 * currentPage advances only on a successful HTTP response, so after a failure onLoadMore asks for
 * the same next page again.
 */
package norvaro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.support.widget.IRecyclerAdapter;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseDataListFragment;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.ui.fragment.adapter.CommentRecyclerAdapter;
import norvaro.view.LoadMoreFooter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ICommentListFragment extends BaseDataListFragment {

    protected LinearLayoutManager mLayoutManager;
    protected CommentRecyclerAdapter mAdapter;
    protected int currentPage;
    public LayoutInflater mInflater;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        view = inflater.inflate(R.layout.fragment_swipe_recycler, container, false);
        swipe = (SwipeLayout) view.findViewById(R.id.swipe);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        mLayoutManager = new LinearLayoutManager(me);
        mAdapter = new CommentRecyclerAdapter(me);
        rv.setLayoutManager(mLayoutManager);

        swipe.setOnRefreshListener(this);
        mAdapter.setRecyclerView(rv, this);
        // The subclass hook returns whether the first page loads as soon as the view is built.
        if (onCreateView(view)) refresh();
        return view;

    }
    @Override public IRecyclerAdapter rebindAdapter() {
        // Replaces the adapter with an empty one bound to the same RecyclerView and layout
        // manager.
        mAdapter = new CommentRecyclerAdapter(me);
        mAdapter.setRecyclerView(rv, this);
        return mAdapter;
    }

    @Override public abstract boolean onCreateView(View rootView);

    /**
     * 定制刷新查询方法
     */
    public abstract Call<CommentListBean> query(int page) ;



    public void loadData(final int page) {
        Call<CommentListBean> call = query(page);
        call.enqueue(new Callback<CommentListBean>() {
            @Override public void onResponse(Call<CommentListBean> call, Response<CommentListBean> response) {
                swipe.setRefreshing(false);
                // Swipe is restored unless the subclass disabled it through disbleSwipe, since
                // onLoadMore turns it off during a load.
                swipe.setEnabled(!disbleSwipe);
                mAdapter.setLoadmoreEnable(true);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                if (response.isSuccessful()) {
                    currentPage = page;
                    CommentListBean bean = response.body();
                    if (currentPage == 1) {
                        onRefreshResult(bean);
                    } else {
                        onLoadmoreResult(bean);
                    }
                }
            }

            @Override public void onFailure(Call<CommentListBean> call, Throwable t) {
                t.printStackTrace();
                swipe.setEnabled(!disbleSwipe);
                swipe.setRefreshing(false);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mAdapter.setLoadmoreEnable(true);
                if(mAdapter.getDatasSize()==0){
                    onRefreshFaild();
                }
            }
        });
    }

    /**
     * 查询结果,定制方法
     */
    public void onRefreshResult(CommentListBean bean) {
        if (bean.resultCode == 1) {
            // Clearing before the checks means the size test is always zero here: a non-empty list
            // reports success and an empty one reports no data.
            mAdapter.clearDatas();
            if (bean.getCommentList() != null && bean.getCommentList().size()>0) {
                if(mAdapter.getDatasSize() == 0){
                    onRefreshSuccess(mAdapter);
                }
                mAdapter.addDatas(bean.getCommentList());
            } else {
                if (mAdapter.getDatasSize() == 0) {
                    onRefreshNoData(mAdapter);
                }
            }
            // A pageSize of 1 ends paging even when the first page came back empty.
            if (bean.pageSize == 1) {
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                mAdapter.setLoadmoreEnable(false);
            }
        }
    }

    /**
     * 加载结果,定制方法
     */
    public void onLoadmoreResult(CommentListBean bean) {
        if (bean.resultCode == 1) {
            mAdapter.addDatas(bean.getCommentList());
            // For example, with pageSize 3, loading page 3 shows the no-more footer. A result code
            // other than 1 appends nothing and leaves load-more enabled, so the same page can be
            // requested again.
            if (bean.pageSize == currentPage) {
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                mAdapter.setLoadmoreEnable(false);
            }

        }
    }


    @Override public void refresh() {
        swipe.setRefreshing(true);
        onRefresh();
    }




    @Override public void onRefresh() {
        mAdapter.setLoadmoreEnable(false);
        loadData(1);
    }

    @Override public void onLoadMore() {
        // Swipe is disabled so a refresh cannot run alongside the load-more. Both callbacks
        // re-enable it.
        swipe.setEnabled(false);
        loadData(currentPage + 1);
    }

}
