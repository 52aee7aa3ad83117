/*
 * Shows the try-out list from UserBiz as a paged list with pull-to-refresh, following the same
 * flow as the follow list. onCreate builds the views and asks for page 1. The getFollowUsersInfo
 * callback then replaces rows, appends them, ends paging or rolls back, and page and pageSize are
 * shared between refresh, load-more and that callback. The activity reuses the fragment_follow
 * layout, so it depends on that layout's toolbar, swf and recyclerView ids. It also adds a toolbar
 * action that opens the user's own try-outs.
 */
package norvaro.ui.tabMe.my.tryout;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.norvaro.R;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.core.UIHelper;
import com.support.widget.SwipeLayout;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.bean.friend.UserAttentionList;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.util.ToastUtil;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TryOutListActivity extends BaseActivity implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener {

    public static final String TAG = "TryOutListActivity";
    public SwipeLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public TryOutAdapter mTryOutAdapter;
    public Context mContext;
    public GridLayoutManager mGridLayoutManager;

    public boolean init  = false;

    /**
     * Last page that loaded. onLoadMore advances it before each request, and onLoadFailed steps it
     * back.
     */
    public int page = 1;

    protected ArrayList<UserAttentionList> list = new ArrayList<>();
    /**
     * Set only from a page-1 response. While it is 0, any load-more ends at once with the no-more
     * footer.
     */
    private int pageSize = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_follow);
        mContext = this;
        initView();
        initAdapter();
        // The spinner shows until the first response or failure turns it off.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setAdapter(mTryOutAdapter);
        // Passes this activity as the load-more listener that the adapter's footer calls.
        mTryOutAdapter.setRecyclerView(recyclerView, this);

        getFollowUsersInfo(page);
    }
    protected void initAdapter(){
        mTryOutAdapter = new TryOutAdapter(me);
    }
    /**
     * 获取试用列表
     */
    protected void getFollowUsersInfo(final int currentPage){
        // Despite the method name, this fetches try-out items, and the response type is
        // ZTActorsBean.
        Call<ZTActorsBean> call = Bizs.get(UserBiz.class).getTryOutList(currentPage);
        call.enqueue(new Callback<ZTActorsBean>() {
            @Override
            public void onResponse(Call<ZTActorsBean> call, Response<ZTActorsBean> response) {
                // Stopped before the null check, so a null body only ends the spinner and leaves
                // paging state as it was.
                swipeRefreshLayout.setRefreshing(false);
                if(response.body()!=null) {
                    // Only result code 1 counts as success. Every other code is handled like a
                    // network failure.
                    if (response.body().getResultCode() == 1) {
                      // 网络正常时候 - 重置
                        page = currentPage;/// 设置当前加载页
                        swipeRefreshLayout.setEnabled(true);
                        mTryOutAdapter.setLoadmoreEnable(true);
                        mTryOutAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);

                        if(response.body().getResultCode()>=0){
                            // Page 1 resets the list and stores pageSize. A later empty page ends
                            // paging even if pageSize says more pages remain.
                            if(page==1){
                                pageSize = response.body().getPageSize();
                                onRefreshResult(response.body().getItemTryList());
                            }else{
                                if(response.body().getItemTryList().size()==0){//// 数据加载完成
                                    mTryOutAdapter.setLoadmoreEnable(false);
                                    mTryOutAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                                }else{
                                    onLoadmoreResult(response.body().getItemTryList());
                                }
                            }

                        }
                    }else{
                        onLoadFailed(currentPage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZTActorsBean> call, Throwable t) {
                // Network and parsing errors roll back the same way as a non-success code.
                onLoadFailed(currentPage);
            }
        });
    }

    /**
     * A failed page goes back to the last loaded one, and refresh and load-more come back on.
     */
    private void onLoadFailed(int currentPage) {
        // Example: a failed request for page 4 sets page to 3, so the next load-more asks for 4
        // again. A failed page 1 leaves page at 1.
        if (currentPage > 1) page = currentPage - 1;
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        mTryOutAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
        mTryOutAdapter.setLoadmoreEnable(true);
        ToastUtil.defaultToast("加载失败");
    }

    private void initView() {
        initWhiteToolbar(R.id.toolbar, "试用列表", true);

        // Id 0 is what the click listener below matches. SHOW_AS_ACTION_ALWAYS keeps the item on
        // the toolbar rather than in the overflow menu.
        getToolbar().getMenu().add(Menu.NONE, 0, Menu.NONE, "我的").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        //我的试用
                        UIHelper.MyTryAct(me);
                        return true;
                }
                // Other ids are reported as unhandled, so default menu handling can run.
                return false;
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeLayout) findViewById(R.id.swf);
        swipeRefreshLayout.setOnRefreshListener(this);
        // One span in vertical orientation, so the grid acts as a single-column list.
        mGridLayoutManager = new GridLayoutManager(mContext, 1, android.support.v7.widget.OrientationHelper.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // No divider decoration is added here, unlike the follow list.
        recyclerView.setLayoutManager(mGridLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Posts the same String event as the follow screen, on every close.
        EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        super.onDestroy();
    }


    public void onRefreshResult(List<ZTActorsBean.ActorBean> itemTryList) {
        // Clearing first keeps a refresh from duplicating the rows already shown.
        mTryOutAdapter.clearAll();  // 刷新清除
        mTryOutAdapter.addDatas(itemTryList);
    }

    public void onLoadmoreResult(List<ZTActorsBean.ActorBean> itemTryList){
        mTryOutAdapter.addDatas(itemTryList);
    }



    @Override
    public void onRefresh() {
        pageSize = 0;/// 最大值重置
        page=1;/// 当前加载值重置
        mTryOutAdapter.setLoadmoreEnable(false);// 关闭加载更多
        // Load-more stays off until the page-1 callback turns it back on.
        getFollowUsersInfo(page);
    }

    @Override
    public void onLoadMore() {
        // 达到最大值，说明数据全部加载完毕
        if(page>=pageSize){
            // Example: with pageSize 2, page is 2 after the second page loads, so this branch
            // shows the no-more footer instead of asking for page 3.
            swipeRefreshLayout.setEnabled(true);
            mTryOutAdapter.setLoadmoreEnable(false);// 关闭加载更多
            mTryOutAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        }else{
            // page is advanced before the request. Refresh stays disabled until the response
            // or failure re-enables it, so page cannot be reset mid-request.
            page++;
            swipeRefreshLayout.setEnabled(false);
            getFollowUsersInfo(page);
        }
    }
}
