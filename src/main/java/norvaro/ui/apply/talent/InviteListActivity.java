/*
 * Shows a paged list of users who were invited successfully, with pull-to-refresh and a load-more
 * footer. onCreate shows the refresh spinner and requests page 1, onRefresh restarts at page 1,
 * and onLoadMore asks for page + 1. All three go through queryInviteSuccessUser, whose callback
 * replaces the adapter's data for page 1 and appends it for later pages. page holds the page being
 * loaded or last loaded. The swipe and load-more switches are toggled so that a refresh and a
 * next-page load do not overlap.
 */
package norvaro.ui.apply.talent;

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
import norvaro.bean.apply.talent.InviteSuccessUser;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.util.TCAgentUtils;
import norvaro.util.ToastUtil;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邀请成功的用户列表
 */
public class InviteListActivity extends BaseActivity implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener {
    public static final String TAG="InviteListActivity";
    public Context mContext;
    private String pageName = "邀请成功列表";
    public RecyclerView recyclerView;
    public SwipeLayout swipeRefreshLayout;
    public InviteListAdapter mInviteListAdapter;
    public GridLayoutManager mGridLayoutManager;
    public boolean init = false;
    public int page = 1;
    protected List<InviteSuccessUser> list = new ArrayList<>();
    private int pageSize=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_follow);
        mContext=this;
        initView();
        initAdapter();
        // The spinner shows from the first request until its callback clears it, on success or
        // failure.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setAdapter(mInviteListAdapter);//添加适配
        // Hands the adapter the list and this activity, which is the class implementing onLoadMore
        // for the footer.
        mInviteListAdapter.setRecyclerView(recyclerView,this);
        queryInviteSuccessUser(page);
    }

    protected void initAdapter() {
        mInviteListAdapter = new InviteListAdapter(me,1);
    }

    /**
     * currentPage is captured by the callback, so a successful response records the page that was
     * requested for it.
     */
    protected void queryInviteSuccessUser(int currentPage) {
        Call<InviteSuccessUser> call= Bizs.get(UserBiz.class).queryInviteSuccessUser(currentPage);

        call.enqueue(new Callback<InviteSuccessUser>() {
            @Override
            public void onResponse(Call<InviteSuccessUser> call, Response<InviteSuccessUser> response) {
                // The spinner stops on any response, whether or not the body is usable.
                swipeRefreshLayout.setRefreshing(false);
                if (response.body() != null && response.body().getResultCode() == 1) {
                    page = currentPage;
                    // Re-enables pull-to-refresh, which onLoadMore turns off while a next page
                    // loads. Load more is turned back on too, because onRefresh turns it off.
                    swipeRefreshLayout.setEnabled(true);
                    mInviteListAdapter.setLoadmoreEnable(true);
                    // Footer STATE_COMPLETE is set on every success, and on failure below, before the
                    // branch that may switch it to STATE_NOMORE for an empty next page.
                    mInviteListAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    if (response.body().getResultCode() >= 0) {
                        // Example: after a refresh, page is 1 and the list is replaced. After
                        // onLoadMore moves page to 2, a reply with 5 users appends them and an
                        // empty reply ends load more.
                        if (page == 1) { //刷新第1页
                            onRefreshResult(response.body().getSucessList());
                        } else { //加载下一页
                            // An empty later page ends load more and sets the footer to STATE_NOMORE,
                            // the same end state onLoadMore uses.
                            if (response.body().getSucessList().size() == 0) { //空白页
                                mInviteListAdapter.setLoadmoreEnable(false);
                                mInviteListAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                            } else {  //追加数据
                                onLoadmoreResult(response.body().getSucessList());
                            }
                        }
                    }
                } else {
                    // A null body or a result code other than 1 only shows a toast, and the
                    // adapter's data stays as it was.
                    ToastUtil.defaultToast("加载失败");
                }
            }


            @Override
            public void onFailure(Call<InviteSuccessUser> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                mInviteListAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mInviteListAdapter.setLoadmoreEnable(true);
                ToastUtil.defaultToast("加载失败");
            }
        });
    }

    //控件初始化
    private void initView() {
        initWhiteToolbar(R.id.toolbar, "邀请成功的用户", true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeLayout) findViewById(R.id.swf);
        swipeRefreshLayout.setOnRefreshListener(this);
        //layoutManager布局样式设置
        mGridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mGridLayoutManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
    }

    @Override
    public void onDestroy() {

        // Posts a plain string event on the default EventBus as the page closes. Subscribers to
        // that string can then react to follow changes made through the adapter.
        EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        super.onDestroy();

    }


    public void onRefreshResult(List<InviteSuccessUser.SucessList> inviteSuccessUsers)
    {
        // Clearing before adding keeps a refresh from duplicating rows already shown.
        mInviteListAdapter.clearAll();
        mInviteListAdapter.addDatas(inviteSuccessUsers);
    }

    public void onLoadmoreResult(List<InviteSuccessUser.SucessList> inviteSuccessUsers)
    {
        mInviteListAdapter.addDatas(inviteSuccessUsers);
    }

    @Override
    public void onRefresh() {
        pageSize=0;
        page = 1;
        // Load more stays off until the page-1 response turns it back on, so a footer load cannot
        // start during a refresh.
        mInviteListAdapter.setLoadmoreEnable(false);
        queryInviteSuccessUser(page);
    }

    @Override
    public void onLoadMore() {
        // When pageSize is known (above 0), load more continues only while page is below it.
        // Otherwise it ends, and pull-to-refresh is re-enabled. An empty later page also ends it.
        if (pageSize > 0 && page >= pageSize) { //到最底页
            swipeRefreshLayout.setEnabled(true);
            mInviteListAdapter.setLoadmoreEnable(false);
            mInviteListAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        } else {
            page++;
            // Pull-to-refresh stays off while the next page loads, until a successful response
            // enables it again.
            swipeRefreshLayout.setEnabled(false);
            queryInviteSuccessUser(page);
        }
    }
}
