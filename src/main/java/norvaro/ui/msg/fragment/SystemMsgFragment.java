/*
 * Shows a pull-to-refresh, paged single-column list of followed users, fetched through
 * FriendBiz.getFollowUsersInfo and rendered by FollowAdapter. A swipe refresh resets paging and
 * requests page 1, whose response replaces the list and records pageSize. Load-more requests the
 * next page and appends it, until page reaches pageSize or a later page comes back empty. The
 * request callback and the two listener methods share page, pageSize and the adapter's load-more
 * flag and footer state, while initAdapter, onRefreshResult and onLoadmoreResult can be overridden
 * by subclasses.
 */
package norvaro.ui.msg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseFragment;
import norvaro.bean.friend.UserAttention;
import norvaro.bean.friend.UserAttentionList;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import norvaro.ui.tabMe.follow.FollowAdapter;
import norvaro.util.ToastUtil;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 系统消息
 */
public class SystemMsgFragment extends BaseFragment implements SwipeLayout.OnRefreshListener
        , LoadMoreFooter.onLoadMoreListener {
    public Context mContext;
    public static final String TAG = "SystemMsgFragment";

    public boolean init = false;
    /**
     * Last page number that loaded successfully; only the callback moves it forward, so after a
     * failed request the next load-more asks for the same page again.
     */
    public int page = 1;

    protected ArrayList<UserAttentionList> list = new ArrayList<>();

    /**
     * Page limit taken from the first page's response and compared with page in onLoadMore; 0
     * until a first page succeeds.
     */
    private int pageSize = 0;
    public GridLayoutManager mGridLayoutManager;
    public FollowAdapter mFollowAdapter;

    public RecyclerView recyclerView;
    public SwipeLayout swipeRefreshLayout;
    private LayoutInflater inflater;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.inflater = LayoutInflater.from(me);

        mContext = getActivity();

        initView(view);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeLayout) view.findViewById(R.id.swf);

        swipeRefreshLayout.setOnRefreshListener(this);
        // A grid with one span works as a plain vertical list.
        mGridLayoutManager = new GridLayoutManager(mContext, 1, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mGridLayoutManager);
        initAdapter();
        recyclerView.setAdapter(mFollowAdapter);
    }

    protected void initAdapter() {
        mFollowAdapter = new FollowAdapter(me,1);
    }

    /**
     * A currentPage of 1 replaces the adapter data; any higher number appends to it.
     */
    protected void getFollowUsersInfo(final int currentPage) {

        Call<UserAttention> call=Bizs.get(FriendBiz.class).getFollowUsersInfo(currentPage);
        call.enqueue(new Callback<UserAttention>() {
            @Override
            public void onResponse(Call<UserAttention> call, Response<UserAttention> response) {
                // The spinner stops for every response, including those without a body, which then
                // return without touching the list.
                swipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    return;
                }
                if (response.body().getResultCode() == 1) {
                    page = currentPage;
                    swipeRefreshLayout.setEnabled(true);
                    // A successful page turns load-more back on and resets the footer to ready
                    // before the branches below decide whether more data exists.
                    mFollowAdapter.setLoadmoreEnable(true);
                    mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    if (response.body().getResultCode() >= 0) {
                        if (page == 1) {
                            // Only the first page sets pageSize, so later responses cannot change
                            // the limit.
                            pageSize = response.body().getPageSize();
                        }
                    }
                    if (page == 1) {
                        onRefreshResult(response.body().getUserAttentionList());
                    } else {
                        // An empty later page ends load-more early, even if pageSize has not been
                        // reached. Footer STATE_NOMORE marks the end, and STATE_COMPLETE marks ready for more.
                        if (response.body().getUserAttentionList().size() == 0) {
                            //没有更多数据
                            mFollowAdapter.setLoadmoreEnable(false);
                            mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                            return;
                        }
                        onLoadmoreResult(response.body().getUserAttentionList());
                    }
                } else {
                    // A resultCode other than 1 leaves page and the list as they were.
                    ToastUtil.defaultToast("加载失败");
                }
            }

            @Override
            public void onFailure(Call<UserAttention> call, Throwable t) {
                // After a network failure the footer goes back to ready, so loading more can be
                // tried again.
                swipeRefreshLayout.setRefreshing(false);
                mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mFollowAdapter.setLoadmoreEnable(true);
                ToastUtil.defaultToast("加载失败");
            }
        });

    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onRefreshResult(ArrayList<UserAttentionList> userAttentionLists) {
        mFollowAdapter.clearAll();
        mFollowAdapter.addDatas(userAttentionLists);
    }

    public void onLoadmoreResult(ArrayList<UserAttentionList> userAttentionLists) {
        mFollowAdapter.addDatas(userAttentionLists);
    }

    @Override
    public void onRefresh() {
        // With pageSize reset to 0, onLoadMore treats the list as finished until the new first
        // page reports its limit, and load-more stays off until that response turns it back on.
        pageSize = 0;
        page = 1;
        mFollowAdapter.setLoadmoreEnable(false);
        getFollowUsersInfo(page);
    }

    @Override
    public void onLoadMore() {
        // Example: with pageSize 3 and page 3, no request is made and the footer shows no more;
        // with page 2, page 3 is requested.
        if (page >= pageSize) {
            swipeRefreshLayout.setEnabled(true);
            mFollowAdapter.setLoadmoreEnable(false);
            mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        } else {
            // Swipe refresh is turned off while a later page loads, so a refresh cannot run
            // alongside it; a successful response turns it back on.
            swipeRefreshLayout.setEnabled(false);
            getFollowUsersInfo(page + 1);
        }
    }
}
