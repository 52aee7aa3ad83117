/*
 * Lists trial activities page by page in a pull-to-refresh XListView and opens the detail screen
 * for a tapped entry. loadData requests the page held in mCurrentPage and appends its items to
 * mActorsBeansAll, the list the adapter shows, and a new adapter is set whenever page 1 arrives.
 * IELoadMoreListUtils calls load to move to the next page, or refresh to go back to page 1 and
 * clear the list. The pageSize from each response is used as the last page number, which stops
 * further loading.
 */
package com.norvaro.ui.actors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.IEActiviesAdapter;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.base.BaseActivity;
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NorvaroApplyTrailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private IELoadMoreListUtils loadMoreListUtils;
    @ViewInject(R.id.xlv_try_apply_data)
    private XListView xlv_try_apply_data;
    /**
     * Last page number from the latest response; it is 0 until the first response arrives.
     */
    private int pageSize;
    /**
     * Pages count from 1; load raises it before requesting, and failures lower it again.
     */
    private int mCurrentPage = 1;
    private IEActiviesAdapter mActorsAdapter;
    /**
     * A single list holds all loaded pages; the adapter is built over this same list, so changes
     * here appear after notifyDataSetChanged.
     */
    private List<ZTActorsBean.ActorBean> mActorsBeansAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norvaro_apply_trail);
        initData();
        loadData();
    }

    private void initData() {
        ViewUtils.inject(this);

        initWhiteToolbar(R.id.toolbar, "申请试用", true);
        // Adds a menu item with id 0 to the toolbar, always shown as an action.
        getToolbar().getMenu().add(0, 0, 0, "我的").setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        getToolbar().setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Item id 0 returns true to mark the click handled; other ids return
                        // false.
                        if (item.getItemId() == 0) {
                            return true;
                        }
                        return false;
                    }
                });

        xlv_try_apply_data.setPullLoadEnable(true);
        xlv_try_apply_data.setPullRefreshEnable(true);

        loadMoreListUtils = new IELoadMoreListUtils(this, xlv_try_apply_data, new IELoadMoreListUtils.CallLoadMore() {

            @Override
            public void load() {
                // 判断大于页数的时候 不执行加载更多
                mCurrentPage++;
                // Example: with pageSize 3 and page 3 shown, load raises the page to 4, which is
                // past 3, so no request is made, loading more is turned off and a toast appears.
                if (mCurrentPage <= pageSize) {
                    loadData();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(NorvaroApplyTrailActivity.this, "没有更多数据");
                }
            }

            @Override
            public void refresh() {
                // Refresh resets the page and turns loading more back on, then clears the list so
                // page 1 does not repeat old rows.
                mCurrentPage = 1;
                loadMoreListUtils.setMore(true);
                if (mActorsBeansAll != null && mActorsBeansAll.size() > 0) {
                    mActorsBeansAll.clear();
                }
                loadData();
            }
        });

        xlv_try_apply_data.setXListViewListener(loadMoreListUtils);
        xlv_try_apply_data.setOnItemClickListener(this);
    }

    public void loadData() {
        try {
            String parameter_article = "/" + mCurrentPage;
            String query_article_url = Const.URL.NORVARO_QUERY_ACTIVITY_LIST + parameter_article;
            // The loading dialog is shown only for the first page; later pages rely on the list's
            // own footer.
            if (mCurrentPage == 1) {
                showLoadingDialog(true);
            }
            ZTApiServer.norvaroGetCommon(this, query_article_url, new ZTApiServer.ResultLinstener<ZTActorsBean>() {
                @Override
                public void onSuccess(ZTActorsBean obj) throws JSONException {
                    if (obj != null) {
                        List<ZTActorsBean.ActorBean> mActorsBeans = obj.getItemTryList();
                        pageSize = obj.getPageSize();
                        // Once the current page reaches the last page, for example page 2 of 2,
                        // loading more is turned off.
                        if (pageSize <= mCurrentPage) {
                            loadMoreListUtils.setMore(false);
                        }
                        // On page 1 a new adapter is set over the shared list, which refresh has
                        // just cleared.
                        if (mCurrentPage == 1) {
                            mActorsAdapter = new IEActiviesAdapter(NorvaroApplyTrailActivity.this, mActorsBeansAll);
                            xlv_try_apply_data.setAdapter(mActorsAdapter);
                        }

                        // An empty or missing page leaves the list unchanged and turns loading
                        // more off.
                        if (mActorsBeans != null && mActorsBeans.size() > 0) {
                            mActorsBeansAll.addAll(mActorsBeans);
                            mActorsAdapter.notifyDataSetChanged();
                        } else {
                            loadMoreListUtils.setMore(false);
                        }
                    }
                    // The dialog is closed even when the response is null.
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(String obj) {
                    // The page is rolled back so the next load asks for the same page again; page
                    // 1 never drops below 1.
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onException(String exception) {
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    dismissLoadingDialog();
                }
            }, new ZTActorsBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MobclickAgent.onEvent(this, "Item_Try_List_Click");
        TCAgentUtils.onDefauleTDEvent(this, "Item_Try_List_Click", null);

        try {
            if (mActorsBeansAll != null && mActorsBeansAll.size() > 0) {
                // The item is taken from the parent rather than by indexing mActorsBeansAll with
                // position, so the adapter resolves any header rows of the list.
                ZTActorsBean.ActorBean mApp_item = (ZTActorsBean.ActorBean) parent
                        .getItemAtPosition(position);

                if (mApp_item != null) {
                    Integer coverId = mApp_item.getId();
                    Intent mIntent = new Intent(this, NorvaroActorsDetailActivityScrolView.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the activity id under "actor_id"; the Integer is
                    // unboxed by putInt.
                    bundle.putInt("actor_id", coverId);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
