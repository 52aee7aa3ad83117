/*
 * Shows recommended users in a two-column grid, grouped by category tabs plus a trailing blogger
 * tab. Startup fetches the category list together with a first set of users. After that, tab
 * selection, the SelCateDialog drop-down, pull-to-refresh and load-more all go through
 * queryUserByCategoryId or queryALLBolgger. Their responses replace the adapter data for page 1
 * and append it for later pages. The fields page, pageSize, id and tabName carry the current tab
 * and paging position between these callbacks. A banner at the top opens an application or invite
 * screen depending on the user's type.
 */
package norvaro.ui.tabHome.recomUser;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.bean.recomm.Category;
import norvaro.bean.recomm.RecommUser;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import norvaro.ui.apply.WaitPassActivity;
import norvaro.ui.apply.talent.InviteBlogActivity;
import norvaro.ui.search.adapter.UserAdapter;
import norvaro.util.ToastUtil;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreUserActivity extends BaseActivity implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener, TabLayout.OnTabSelectedListener, View.OnClickListener {

    private SwipeLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager mGridLayoutManager;
    private UserAdapter mUserAdapter;
    /**
     * Last page loaded successfully for the current tab. It starts at 1 and is compared with
     * pageSize in onLoadMore.
     */
    private int page = 1;
    private ArrayList<Category> categories;
    private String blogTab;
    private String tabName;
    private int id;
    /**
     * Tab backing list: the server categories followed by a local entry with id -2 that stands for
     * the blogger tab.
     */
    private ArrayList<Category> tags = new ArrayList<>();
    /**
     * Page count from the last paged response, 0 until one arrives.
     */
    private  int pageSize = 0;
    /**
     * Becomes true once the category list has loaded. While it is false, a pull re-runs
     * queryCategoryId instead of a user query.
     */
    private boolean queryCategoryId=false;
    private User user;
    private FrameLayout banner;
    private ImageButton ib_close;
    private ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_user);
        user = App.getmUser();
        initView();
        // The spinner is turned on before the first request, and the callbacks below turn it off.
        refreshLayout.setRefreshing(true);
        // This request is enqueued before mUserAdapter is created. That works because Retrofit
        // delivers the callback later on the main thread, after onCreate has finished and the
        // adapter exists.
        queryCategoryId();
        refreshLayout.setOnRefreshListener(this);
        mUserAdapter = new UserAdapter(me);
        mUserAdapter.setRecyclerView(recyclerView, this);
        recyclerView.setAdapter(mUserAdapter);
    }

    /**
     * ivOpenCate builds and shows the drop-down, then returns. tvCateItem loads the first page of
     * the tapped category and selects its tab. Both tvCateItem and ivCloseCate then reach the
     * shared dismiss code below, while other ids return without touching the dialog.
     */
    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.ivOpenCate:
                // There is nothing to list until the categories have loaded.
                if (categories == null || categories.size() == 0) return;
                if (selCateDialog != null && selCateDialog.isShowing()) {
                    selCateDialog.dismiss();
                }
                // The dialog is rebuilt on every open so its highlight matches the tab that is
                // selected right now.
                selCateDialog = new SelCateDialog(me, tags, tab.getSelectedTabPosition());
                selCateDialog.showAsDropDown(getToolbar(), 0, 0);
                return;
            case R.id.ivCloseCate:
                break;
            case R.id.tvCateItem:
                Category cate = (Category) v.getTag();
                mUserAdapter.clearAll();
                int id = cate.getId();
                // -2 is the blogger entry that fullTab appends last, so its tab is at tags.size()
                // - 1.
                if (id == -2) {
                    queryALLBolgger(1);
                    tabName = "博主";
                    tab.getTabAt(tags.size() - 1).select();
                } else {
                    queryUserByCategoryId(id, 1);
                    tab.getTabAt(tags.indexOf(cate)).select();
                }
                break;
            default:
                return;
        }
        if (selCateDialog != null && selCateDialog.isShowing()) {
            selCateDialog.dismiss();
        }
        selCateDialog = null;
    }
    SelCateDialog selCateDialog;
    protected void queryCategoryId() {

        Call<RecommUser> call = Bizs.get(FriendBiz.class).queryAllCategory();
        call.enqueue(new Callback<RecommUser>() {
            @Override
            public void onResponse(Call<RecommUser> call, Response<RecommUser> response) {
                // A null body stops the spinner and leaves the retry flag unchanged, so a pull
                // asks for the categories again.
                if (response.body() == null) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // resultCode 1 means success. This response also carries users, which replace the
                // grid. page and pageSize are not updated here, so the next load-more uses their
                // current values; on the first load these are 1 and 0, which shows the no-more
                // footer.
                if (response.body().getResultCode() == 1) {
                    queryCategoryId = true;
                    MoreUserActivity.this.blogTab = response.body().getLastCategoryName();
                    MoreUserActivity.this.categories = response.body().getCategoryList();
                    fullTab();
                    refreshLayout.setEnabled(true);
                    mUserAdapter.setLoadmoreEnable(true);
                    mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    onRefreshResult(response.body().getUserList());
                } else {
                    refreshLayout.setRefreshing(false);
                    ToastUtil.defaultToast("加载失败");
                    queryCategoryId = false;
                }
            }

            @Override
            public void onFailure(Call<RecommUser> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                ToastUtil.defaultToast("加载失败");
                queryCategoryId = false;
            }
        });
    }
    /**
     * Builds tabs and tags in the same order, categories first and then the blogger entry. On the
     * first fill, tab i therefore matches tags.get(i).
     */
    void fullTab(){
        tab.removeAllTabs();
        tags.addAll(categories);
        Category category = new Category();
        category.setId(-2);
        category.setCategoryName("博主");
        tags.add(category);
        for (int i = 0; i < categories.size(); i++) {
            tab.addTab(tab.newTab().setText(categories.get(i).getCategoryName()));
        }
        // The last tab is labelled with the server's lastCategoryName, while its tags entry is
        // named 博主 locally.
        tab.addTab(tab.newTab().setText(blogTab));
    }
    TabLayout tab;
    private void initView() {
        initWhiteToolbar(R.id.toolbar, "全部", true);

        banner = (FrameLayout) findViewById(R.id.banner);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        ib_close = (ImageButton) findViewById(R.id.ib_close);
        // Banner image by user type. Type 10 picks an image by the blogger flag, type 20 gets the
        // invite image, and other types keep the layout's image.
        if(user.getUserType()==10){
             if(user.getBlogger()==1){
                 iv_img.setImageResource(R.mipmap.banner_talent_img);
             }else{
                 iv_img.setImageResource(R.mipmap.banner_blog_img);
             }
        }else if(user.getUserType()==20){
            iv_img.setImageResource(R.mipmap.norvaro_invite_blog);
        }

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 10 opens WaitPassActivity with type 0 when blogger is 1, and with type 1
                // otherwise. Every other user type, not only 20, opens InviteBlogActivity.
                if(user.getUserType()==10){
                    if(user.getBlogger()==1){
                        Intent intent = new Intent(MoreUserActivity.this, WaitPassActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(MoreUserActivity.this, WaitPassActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(MoreUserActivity.this, InviteBlogActivity.class);
                    startActivity(intent);
                }
            }
        });
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner for this screen instance only; nothing is stored.
                banner.setVisibility(View.GONE);
            }
        });
        tab = (TabLayout) findViewById(R.id.tab);
        tab.addOnTabSelectedListener(this);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeLayout) findViewById(R.id.swf);

        // Two columns, scrolling vertically.
        mGridLayoutManager = new GridLayoutManager(me, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mGridLayoutManager);
    }

    /**
     * id is saved before the request so that refresh and load-more can repeat it for the same
     * category. Example: after page 2 of 3 arrives, page becomes 2, and the next load-more asks
     * for page 3.
     */
    protected void queryUserByCategoryId(int categoryId, final int currentPage) {
        id = categoryId;
        Call<RecommUser> call = Bizs.get(FriendBiz.class).queryAllByCategoryId(categoryId, currentPage);
        call.enqueue(new Callback<RecommUser>() {
            @Override
            public void onResponse(Call<RecommUser> call, Response<RecommUser> response) {
                refreshLayout.setRefreshing(false);

                if (response.body() != null && response.body().getResultCode() == 1) {
                    pageSize = response.body().getPageSize();
                    // page advances only on a successful response, so a failed load-more asks for
                    // the same page again next time.
                    page = currentPage;
                    refreshLayout.setEnabled(true);
                    mUserAdapter.setLoadmoreEnable(true);
                    mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    if (page == 1) {
                        onRefreshResult(response.body().getUserList());
                    } else {
                        onLoadmoreResult(response.body().getUserList());
                    }
                } else {
                    ToastUtil.defaultToast("加载失败");
                }
            }

            @Override
            public void onFailure(Call<RecommUser> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
                mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mUserAdapter.setLoadmoreEnable(true);
                ToastUtil.defaultToast("加载失败");
            }
        });
    }

    /**
     * Follows the same flow as queryUserByCategoryId, but for the blogger list. It turns the
     * spinner on itself, because tab and drop-down selection call it directly.
     */
    protected void queryALLBolgger(final int currentPage) {
        refreshLayout.setRefreshing(true);
        Call<RecommUser> call = Bizs.get(FriendBiz.class).queryALLBolgger(currentPage);
        call.enqueue(new Callback<RecommUser>() {
            @Override
            public void onResponse(Call<RecommUser> call, Response<RecommUser> response) {
                refreshLayout.setRefreshing(false);

                if (response.body() != null && response.body().getResultCode() == 1) {
                    pageSize = response.body().getPageSize();
                    page = currentPage;
                    refreshLayout.setEnabled(true);
                    mUserAdapter.setLoadmoreEnable(true);
                    mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    if (page == 1) {
                        onRefreshResult(response.body().getUserList());
                    } else {
                        onLoadmoreResult(response.body().getUserList());
                    }
                } else {
                    ToastUtil.defaultToast("加载失败");
                }
            }

            @Override
            public void onFailure(Call<RecommUser> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
                mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mUserAdapter.setLoadmoreEnable(true);
                ToastUtil.defaultToast("加载失败");
            }
        });
    }

    /**
     * Replaces the grid contents with the first page.
     */
    private void onRefreshResult(ArrayList<User> sUserLists) {
        mUserAdapter.clearAll();
        mUserAdapter.addDatas(sUserLists);
    }

    private void onLoadmoreResult(ArrayList<User> sUserLists) {
        mUserAdapter.addDatas(sUserLists);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 and blocks load-more until a response re-enables it.
        page = 1;
        mUserAdapter.setLoadmoreEnable(false);
        if(queryCategoryId){
            // tabName is 博主 only for the blogger tab; selecting a category tab sets it to the
            // empty string.
            if(tabName.equals("博主")){
                queryALLBolgger(page);
            }else {
                queryUserByCategoryId(id, page);
            }
        }else{
            queryCategoryId();
        }

    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is disabled while a page loads, and the callbacks turn it back on.
        refreshLayout.setEnabled(false);
        // pageSize is used as the page count. With page 3 and pageSize 3, no request is made and
        // the footer shows no more.
        if (page < pageSize) {
            if(tabName.equals("博主")){
                queryALLBolgger(page+1);
            }else {
                queryUserByCategoryId(id, page + 1);
            }
        } else {
            refreshLayout.setEnabled(true);
            mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
            mUserAdapter.setLoadmoreEnable(true);
        }
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Clears the grid at once so the previous tab's users vanish before the new page arrives.
        mUserAdapter.clearAll();
        int i =tab.getPosition();
        // The last position is the blogger tab. Any other position takes its category id from
        // tags.
        if(i==tags.size()-1){
            tabName="博主";
            queryALLBolgger(1);
        }else {
            int id = tags.get(i).getId();
            tabName="";
            queryUserByCategoryId(id, 1);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts this String on the default EventBus when the screen closes, so any subscriber to
        // that string can react.
        EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
    }
}
