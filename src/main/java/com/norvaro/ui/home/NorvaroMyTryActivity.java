/*
 * Pages through the user's trial list with TryAPI.queryMyTry and shows every row in one XListView.
 * Each response is appended to mActorsBeansAll, which is the same list the adapter wraps, so
 * appending and then notifying updates the view. mCurrentPage and pageSize work together. Pull-up
 * advances the page and requests it only while it is within pageSize. Pull-down resets to page 1,
 * clears the rows and loads again. Tapping a row opens MyTryDetailActivity with that row's id and
 * image.
 */
package com.norvaro.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.IEActiviesAdapter;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.TryAPI;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的试用列表
 */
public class NorvaroMyTryActivity extends BaseActivity {
    /**
     * 1-based number of the page last requested; load() advances it before asking for the next
     * page, and refresh() puts it back to 1.
     */
    private Integer mCurrentPage = 1;
    private IELoadMoreListUtils loadMoreListUtils;
    /**
     * Rows from every page loaded so far; the adapter built on page 1 holds this same instance, so
     * clear/addAll here plus notifyDataSetChanged is how the view changes.
     */
    private List<ZTActorsBean.ActorBean> mActorsBeansAll = new ArrayList<ZTActorsBean.ActorBean>();
    @ViewInject(R.id.lv_perfect_app)
    private XListView mList_rec_perfect_app;
    private IEActiviesAdapter mActorsAdapter;
    private Activity mActivity;
    /**
     * Unset until the first response arrives; until then load() requests nothing more.
     */
    private Integer pageSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.norvaro_my_try_list);
        mActivity = this;
        // Injection fills mList_rec_perfect_app, so it must run before initData touches the list.
        ViewUtils.inject(this);
        initWhiteToolbar(R.id.toolbar, "我的试用", true);
        initData();
        loadData();
    }

    public void initData() {

        mList_rec_perfect_app.setPullLoadEnable(true);
        mList_rec_perfect_app.setPullRefreshEnable(true);
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, mList_rec_perfect_app,
                new IELoadMoreListUtils.CallLoadMore() {
                    @Override
                    public void load() {
                        // Worked example: with pageSize 3 and page 2, the page becomes 3 and is
                        // loaded; from page 3 it becomes 4, which exceeds 3, so no request is made
                        // and the no-more toast shows.
                        mCurrentPage++;
                        if (pageSize == null) {
                            // No reply yet: keep the page and request nothing more.
                            mCurrentPage--;
                        } else if (mCurrentPage <= pageSize) {
                            loadData();
                        } else {
                            loadMoreListUtils.setMore(false);
                            ToastUtils.showTextToast(mActivity, "没有更多数据");
                        }
                    }

                    @Override
                    public void refresh() {
                        mCurrentPage = 1;
                        // More-loading is re-enabled because an earlier response or load() may
                        // have turned it off.
                        loadMoreListUtils.setMore(true);
                        // Rows are cleared and the adapter notified before the request, so the
                        // list is empty until page 1 arrives.
                        if (mActorsBeansAll != null && mActorsBeansAll.size() > 0) {
                            mActorsBeansAll.clear();
                            if (mActorsAdapter != null) {
                                mActorsAdapter.notifyDataSetChanged();
                            }
                        }
                        loadData();
                    }
                });
        mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
        mList_rec_perfect_app.setOnItemClickListener(mNorvaro_actors_ItemClick);
    }

    public void loadData() {
        // Only page 1 shows the blocking dialog; its dismiss listener finishes the activity.
        if (mCurrentPage == 1) {
            showLoadingDialog(true, new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
        }

        TryAPI.queryMyTry(mCurrentPage, mActivity, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                dismissLoadingDialog();
                ZTActorsBean ztActorsBean = (ZTActorsBean) obj;
                List<ZTActorsBean.ActorBean> mActorsBeans = ztActorsBean.getItemTryList();
                // pageSize from the response is treated as the total page count: with pageSize 2,
                // receiving page 2 turns more-loading off.
                pageSize = ztActorsBean.getPageSize();
                if (pageSize <= mCurrentPage) {
                    loadMoreListUtils.setMore(false);
                }

                // Page 1 builds a new adapter over the shared list; later pages only append and
                // notify.
                if (mCurrentPage == 1) {
                    mActorsAdapter = new IEActiviesAdapter(NorvaroMyTryActivity.this, mActorsBeansAll);
                    mList_rec_perfect_app.setAdapter(mActorsAdapter);
                }
                if (mActorsBeans != null && mActorsBeans.size() > 0) {
                    mActorsBeansAll.addAll(mActorsBeans);
                    mActorsAdapter.notifyDataSetChanged();
                } else {
                    // A page with no rows also stops further loading, whatever pageSize said.
                    loadMoreListUtils.setMore(false);
                }


            }
        });
    }


    private AdapterView.OnItemClickListener mNorvaro_actors_ItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (mActorsBeansAll != null && mActorsBeansAll.size() > 0) {
                    // The click position is shifted down by one before indexing, so position 1
                    // maps to the first row; position 0 gives index -1 and ends in the catch
                    // below.
                    ZTActorsBean.ActorBean mApp_item = mActorsBeansAll.get(position - 1);
                    if (mApp_item != null) {
                        Integer coverId = mApp_item.getId();
                        Intent mIntent = new Intent(mActivity, MyTryDetailActivity.class);
                        // The detail screen receives the row's id under "itemTryId" and its image
                        // under "cover_img".
                        mIntent.putExtra("itemTryId", coverId);
                        mIntent.putExtra("cover_img",mApp_item.getTryImg());
                        startActivity(mIntent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

}
