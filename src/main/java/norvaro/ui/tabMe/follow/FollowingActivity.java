/*
 * Shows the followed-users list from FriendBiz as a paged list with pull-to-refresh. onCreate
 * builds the views and adapter, then asks for page 1. Every request goes through
 * getFollowUsersInfo, whose callback does one of four things: it replaces the adapter's rows (page
 * 1), appends rows (later pages), marks the end of the list, or hands off to onLoadFailed. The
 * fields page and pageSize are shared between onRefresh, onLoadMore and that callback. page holds
 * the last page that loaded, and pageSize, taken from the page-1 response, caps how far load-more
 * may go.
 */
package norvaro.ui.tabMe.follow;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.bean.friend.UserAttention;
import norvaro.bean.friend.UserAttentionList;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import norvaro.util.TCAgentUtils;
import norvaro.util.ToastUtil;
import norvaro.view.HorizontalDecoration;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is 关注
 */
public class FollowingActivity extends BaseActivity implements SwipeLayout.OnRefreshListener,LoadMoreFooter.onLoadMoreListener{
    public static final String TAG = "FollowingActivity";
    public SwipeLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public FollowAdapter mFollowAdapter;
    public Context mContext;
    public GridLayoutManager mGridLayoutManager;

    public boolean isLoadMore = false;
    public boolean init  = false;

    /**
     * Last page that loaded. onLoadMore raises it before sending, and the callback either confirms
     * it or onLoadFailed steps it back.
     */
    public int page = 1;
    String pageName = "我的关注";

    protected ArrayList<UserAttentionList> list = new ArrayList<>();
    /**
     * Page count reported by the page-1 response. It stays 0 until then, so a load-more before the
     * first success goes straight to the no-more state.
     */
    protected int pageSize = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_follow);
        mContext = this;
        initView();
        initAdapter();
        // The spinner shows until the first response or failure turns it off.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setAdapter(mFollowAdapter);
        // Hands the adapter the list and this activity, which implements the load-more listener
        // the footer calls.
        mFollowAdapter.setRecyclerView(recyclerView, this);

        // page is 1 here, so the first successful response fills the list through onRefreshResult.
        getFollowUsersInfo(page);
    }

    protected void initAdapter(){
        mFollowAdapter = new FollowAdapter(me, 1);
    }
    /**
     * 获取关注列表
     */
    protected void getFollowUsersInfo(final int currentPage){
        // Runs asynchronously. Both callbacks touch views and rely on Retrofit delivering them on
        // the Android main thread.
        Call<UserAttention> call = Bizs.get(FriendBiz.class).getFollowUsersInfo(currentPage);
        call.enqueue(new Callback<UserAttention>() {
            @Override
            public void onResponse(Call<UserAttention> call, Response<UserAttention> response) {
                // Stopped first, so the spinner ends even when the body is null. A null body
                // changes nothing else: page, footer and load-more keep their current state.
                swipeRefreshLayout.setRefreshing(false);
                if(response.body()!=null) {
                    // Only result code 1 counts as success. Any other code goes to onLoadFailed,
                    // as a network error does.
                    if (response.body().getResultCode() == 1) {
                      // 网络正常时候 - 重置
                        page = currentPage;/// 设置当前加载页
                        swipeRefreshLayout.setEnabled(true);
                        mFollowAdapter.setLoadmoreEnable(true);
                        mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);

                        if(response.body().getResultCode()>= 0){
                            // Page 1 replaces the list and is the only place pageSize is
                            // refreshed.
                            if(page==1){
                                pageSize = response.body().getPageSize();
                                onRefreshResult(response.body().getUserAttentionList());
                            }else{
                                // An empty later page ends paging even if pageSize says more pages
                                // remain. Footer STATE_NOMORE marks the end of the list.
                                if(response.body().getUserAttentionList().size()==0){//// 数据加载完成
                                    mFollowAdapter.setLoadmoreEnable(false);
                                    mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                                }else{
                                    onLoadmoreResult(response.body().getUserAttentionList());
                                }
                            }

                        }
                    }else{
                        onLoadFailed(currentPage);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserAttention> call, Throwable t) {
                // Network and parsing errors roll the page back in the same way a non-success
                // result code does.
                onLoadFailed(currentPage);
            }
        });
    }

    /**
     * A failed page goes back to the last loaded one, and refresh and load-more come back on, so
     * the next load-more asks for the failed page again.
     */
    protected void onLoadFailed(int currentPage) {
        // Page 1 stays 1, so a failed first load is retried by pulling to refresh. Example: a
        // failed request for page 3 sets page to 2.
        if (currentPage > 1) {
            page = currentPage - 1;
        }
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
        mFollowAdapter.setLoadmoreEnable(true);
        ToastUtil.defaultToast("加载失败");
    }

    private void initView() {
        initWhiteToolbar(R.id.toolbar, "关注", true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeLayout) findViewById(R.id.swf);
        swipeRefreshLayout.setOnRefreshListener(this);
        // One span in vertical orientation, so the grid behaves as a single-column list.
        mGridLayoutManager = new GridLayoutManager(mContext, 1, android.support.v7.widget.OrientationHelper.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Draws the divider drawable between rows.
        recyclerView.addItemDecoration(new HorizontalDecoration(me,R.drawable.rv_item_divider));
        recyclerView.setLayoutManager(mGridLayoutManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the calls in onResume, so each visit is reported as a start and end under
        // pageName.
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me,pageName);
    }

    @Override
    public void onDestroy() {
        // Posts a plain String event on the default bus before teardown. It fires on every close,
        // whether or not anything changed, and any subscriber for String events receives it.
        EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        super.onDestroy();
    }


    public void onRefreshResult(ArrayList<UserAttentionList> userAttentionLists){
        // Clearing before adding keeps a refresh from duplicating the rows already shown.
        mFollowAdapter.clearAll();  // 刷新清除
        mFollowAdapter.addDatas(userAttentionLists);
    }

    public void onLoadmoreResult(ArrayList<UserAttentionList> userAttentionLists){
        mFollowAdapter.addDatas(userAttentionLists);
    }

    @Override
    public void onRefresh() {
        pageSize = 0;/// 最大值重置
        page=1;/// 当前加载值重置
        mFollowAdapter.setLoadmoreEnable(false);// 关闭加载更多
        // Load-more is switched back on by the callback once page 1 arrives or fails.
        getFollowUsersInfo(page);
    }

    @Override
    public void onLoadMore() {
        // 达到最大值，说明数据全部加载完毕
        if(page>=pageSize){
            // Example: with pageSize 3, page is 3 after the third page loads. The next load-more
            // lands here and shows the no-more footer instead of asking for page 4.
            swipeRefreshLayout.setEnabled(true);
            mFollowAdapter.setLoadmoreEnable(false);// 关闭加载更多
            mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        }else{
            // page is advanced before the request is sent. Pull-to-refresh stays off until the
            // response or failure turns it back on, so a refresh cannot reset page while a
            // load-more is in flight.
            page++;
            swipeRefreshLayout.setEnabled(false);
            getFollowUsersInfo(page);
        }
    }
}
