/*
 * Shows recommended users grouped by category tabs in a paged grid. queryCategory fetches the
 * categories together with the first category's users and page count, rebuilds the tabs and fills
 * the grid. Picking a tab sets categoryId, and queryUsers loads page 1 of that category. The
 * load-more footer asks for the next page until page reaches pageSize. Pull-to-refresh reloads the
 * categories if none came back, otherwise page 1 of the current one.
 */
package norvaro.ui.tabMe.recomm;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseFragment;
import norvaro.bean.User;
import norvaro.bean.recomm.Category;
import norvaro.bean.recomm.RecommUser;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import norvaro.ui.search.adapter.UserAdapter;
import norvaro.util.ToastUtil;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推荐关注：按达人分类列出还没关注的用户，可直接关注；参数 "type" 为 1（发现好友页）时单列显示
 */
public class RecommAttentionFragment extends BaseFragment implements SwipeLayout.OnRefreshListener,
        LoadMoreFooter.onLoadMoreListener, TabLayout.OnTabSelectedListener {

    private SwipeLayout refreshLayout;
    private TabLayout tab;
    private UserAdapter mUserAdapter;
    /**
     * Tab position i maps to categories.get(i), which gives the id queried when that tab is
     * picked.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    /**
     * Category whose users are showing; 0 when no category came back.
     */
    private int categoryId;
    private int page = 1;
    /**
     * Page count from the latest successful reply; 0 before any, so load-more shows no more.
     */
    private int pageSize = 0;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.scr_fragment_recomm_attention, null);
        // Arguments are optional; without them type is 0.
        int type = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        tab = (TabLayout) view.findViewById(R.id.tab);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        refreshLayout = (SwipeLayout) view.findViewById(R.id.swf);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // One column when type is 1, two for any other value.
        recyclerView.setLayoutManager(new GridLayoutManager(me, type == 1 ? 1 : 2));
        mUserAdapter = new UserAdapter(me);
        mUserAdapter.setRecyclerView(recyclerView, this);
        refreshLayout.setRefreshing(true);
        queryCategory();
        return view;
    }

    /** The category reply also carries the users of the first category. */
    private void queryCategory() {
        Bizs.get(FriendBiz.class).queryAllNotAttenCategory().enqueue(new Callback<RecommUser>() {
            @Override
            public void onResponse(Call<RecommUser> call, Response<RecommUser> response) {
                refreshLayout.setRefreshing(false);
                RecommUser body = response.body();
                // A missing body or any result code other than 1 counts as failure and keeps the
                // previous tabs and users.
                if (body == null || body.getResultCode() != 1) {
                    ToastUtil.defaultToast("加载失败");
                    return;
                }
                categories.clear();
                if (body.getCategoryList() != null) {
                    categories.addAll(body.getCategoryList());
                }
                // The listener is removed while tabs are rebuilt, so adding the first tab does not
                // fire onTabSelected and start a second user query; it is added back afterwards.
                tab.removeOnTabSelectedListener(RecommAttentionFragment.this);
                tab.removeAllTabs();
                for (Category category : categories) {
                    tab.addTab(tab.newTab().setText(category.getCategoryName()));
                }
                tab.addOnTabSelectedListener(RecommAttentionFragment.this);
                // The first category's id matches the users that came with this reply.
                categoryId = categories.isEmpty() ? 0 : categories.get(0).getId();
                // The page is reset because showUsers replaces the grid with this reply's first
                // page.
                page = 1;
                pageSize = body.getPageSize();
                showUsers(body.getUserList());
            }

            @Override
            public void onFailure(Call<RecommUser> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                ToastUtil.defaultToast("加载失败");
            }
        });
    }

    private void queryUsers(final int currentPage) {
        Bizs.get(FriendBiz.class).queryNotAttenByCategoryId(categoryId, currentPage).enqueue(new Callback<RecommUser>() {
            @Override
            public void onResponse(Call<RecommUser> call, Response<RecommUser> response) {
                refreshLayout.setRefreshing(false);
                // Turns pull-to-refresh back on after onLoadMore switched it off.
                refreshLayout.setEnabled(true);
                RecommUser body = response.body();
                if (body == null || body.getResultCode() != 1) {
                    ToastUtil.defaultToast("加载失败");
                    return;
                }
                // page and pageSize change only on success, so after a failed load-more the same
                // page is requested again.
                page = currentPage;
                pageSize = body.getPageSize();
                // Page 1 replaces the grid and later pages append; e.g. page 2 of 3 adds its users
                // and leaves load-more open.
                if (page == 1) {
                    showUsers(body.getUserList());
                } else if (body.getUserList() != null) {
                    mUserAdapter.addDatas(body.getUserList());
                }
                mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
            }

            @Override
            public void onFailure(Call<RecommUser> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
                mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                ToastUtil.defaultToast("加载失败");
            }
        });
    }

    /**
     * Replaces every row with the given list, which may be null to leave the grid empty, and turns
     * load-more back on.
     */
    private void showUsers(ArrayList<User> list) {
        mUserAdapter.clearAll();
        if (list != null) {
            mUserAdapter.addDatas(list);
        }
        mUserAdapter.setLoadmoreEnable(true);
    }

    @Override
    public void onRefresh() {
        // An empty category list means the first query failed or returned nothing, so the whole
        // category request is repeated.
        if (categories.isEmpty()) {
            queryCategory();
        } else {
            queryUsers(1);
        }
    }

    @Override
    public void onLoadMore() {
        // e.g. page 1 with pageSize 2 loads page 2, while page 2 with pageSize 2 shows no more.
        if (page < pageSize) {
            refreshLayout.setEnabled(false);
            queryUsers(page + 1);
        } else {
            mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab selected) {
        // The position indexes the list the tabs were built from, so categories must stay in tab
        // order.
        categoryId = categories.get(selected.getPosition()).getId();
        // Rows are cleared at once so the old category's users do not show while the new ones
        // load.
        mUserAdapter.clearAll();
        refreshLayout.setRefreshing(true);
        queryUsers(1);
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again does not reload.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
