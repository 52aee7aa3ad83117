/*
 * Lists the folders tied to the "coverId" intent extra (default -1) in a one-column grid with
 * pull-to-refresh and load-more. onCreate binds views with ButterKnife, sets up the adapter and
 * requests page 1. onRefresh() requests page 1 again and onLoadMore() requests the next page.
 * queryFolderList() replaces the adapter data for page 1 and appends it for later pages, while
 * page and pageSize track how far loading has gone.
 */
package norvaro.ui.folder;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseActivity;
import norvaro.bean.resultBean.FolderListBean;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.FolderApiImp;
import norvaro.ui.folder.adapter.FolderByArticleListAdapter;
import norvaro.util.LogUtils;
import norvaro.view.LoadMoreFooter;

public class FolderByArticleListActivity extends BaseActivity implements SwipeLayout.OnRefreshListener,
        LoadMoreFooter.onLoadMoreListener{
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.swipe)
    SwipeLayout  swipe;
    public FolderByArticleListAdapter mAdapter;
    GridLayoutManager mLayoutManager;
    /**
     * Number of the last page that loaded successfully. Only onSuccess and onRefresh() change it,
     * so a failed load-more leaves it unchanged and the next attempt asks for the same page.
     */
    int page = 1;
    /**
     * Copied from each response; onLoadMore() uses it as the highest page to request.
     */
    private int pageSize;
    private int coverId;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_love_list);
        // Runs after setContentView so the generated binder can find rv and swipe.
        ButterKnife.bind(this);
        coverId = getIntent().getIntExtra("coverId",-1);
        initView();
        queryFolderList(coverId,1);
    }

    private void initView(){
        initToolbar("收藏列表",true);
        // A span count of 1 makes the grid a single column.
        mLayoutManager = new GridLayoutManager(me, 1);
        mAdapter = new FolderByArticleListAdapter(me);
        rv.setLayoutManager(mLayoutManager);
        swipe.setOnRefreshListener(this);
        // The spinner shows during the first load and is cleared in all three callbacks.
        swipe.setRefreshing(true);
        mAdapter.setRecyclerView(rv, this);
        rv.setAdapter(mAdapter);
    }
    public void queryFolderList(int coverId, final int currentPage){
        LogUtils.e(coverId+"");
                new FolderApiImp().queryFolderList(coverId, currentPage, new ApiListener<FolderListBean>() {
                    @Override
                    public void onSuccess(FolderListBean folderListBean) {
                        swipe.setRefreshing(false);
                        mAdapter.setLoadmoreEnable(true);
                        // The footer is reset to STATE_COMPLETE after every response, success or failure,
                        // and load-more is turned back on.
                        mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        // The page number comes from the request, not the response. Page 1
                        // replaces the list and any other page appends to it.
                        page = currentPage;
                        pageSize = folderListBean.pageSize;
                        if (page == 1)
                        {
                            onRefreshResult(folderListBean);
                        } else
                        {
                            onLoadmoreResult(folderListBean);
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                        swipe.setRefreshing(false);
                        mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        mAdapter.setLoadmoreEnable(true);
                    }

                    @Override
                    public void onError(int errorType) {
                        swipe.setRefreshing(false);
                        mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        mAdapter.setLoadmoreEnable(true);
                    }
                });

    }
    private void onLoadmoreResult(FolderListBean folderListBean)
    {
        mAdapter.addDatas(folderListBean.folderList);
    }
    public void onRefreshResult(FolderListBean bean) {
        mAdapter.clearDatas();
        mAdapter.addDatas(bean.folderList);

    }

    @Override
    public void onRefresh() {
        // Resetting page here does not wait for the response; onSuccess sets it again.
        page = 1;
        queryFolderList(coverId,page);
    }

    @Override
    public void onLoadMore() {
        // Once the last loaded page reaches pageSize, the footer changes to STATE_NOMORE and load-more
        // is turned off until the next successful response turns it back on.
        if (page < pageSize)
        {queryFolderList(coverId,page + 1);}
        else
        {
            mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
            mAdapter.setLoadmoreEnable(false);
        }
    }
}
