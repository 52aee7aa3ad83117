/*
 * Shows the current user's points history as a paged list. User type 10 is fetched with
 * queryPointById and every other type with queryBigVPointById, and both results go through
 * setValueToUI, which appends to the adapter built in initUI. Pull-to-refresh resets page to 1 and
 * clears the adapter, while pull-up increments page. Load-more is enabled only after a page
 * returns at least 10 items.
 */
package com.norvaro.ui.user.integral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IntegralDetailAdapter;
import com.norvaro.bean.BigVUserPointResponse;
import com.norvaro.bean.UserPointDetail;
import com.norvaro.bean.UserPointResponse;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Describe: 积分详情
 */
public class IntegralDetailActivity extends BaseActivity {

    @ViewInject(R.id.integral_detail_title_bar)
    private GJTtitleBar mTitleBar;

    @ViewInject(R.id.integral_detail_nodata_lyt)
    private LinearLayout integral_detail_nodata_lyt;

    @ViewInject(R.id.integral_detail_listView)
    private XListView integral_detail_listView;

    @ViewInject(R.id.integray_detail_get_integral_tv)
    private TextView integray_detail_get_integral_tv;
    @ViewInject(R.id.integray_detail_exchange_tv)
    private TextView integray_detail_exchange_tv;
    @ViewInject(R.id.integray_detail_date_tv)
    private TextView integray_detail_date_tv;

    private List<UserPointDetail> userPointList;

    private IELoadMoreListUtils loadMoreListUtils;
    private IntegralDetailAdapter adapter;
    /**
     * One-based page number, shared by requestData, setValueToUI and the refresh/load callbacks.
     */
    private int page = 1;
    private Activity myActivity;

    /**
     * Read once when the activity is constructed; requestData dereferences it, so a logged-in user
     * must exist by then.
     */
    private User mUser = App.getmUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_detal_activity);
        ViewUtils.inject(this);
        myActivity = this;

        // initUI must come first because it creates the adapter that setValueToUI appends to.
        initUI();
        requestData();
    }

    private void requestData() {
        
        try {
            if (page == 1) {
                ToastUtils.loadDataDialog(this);
            }
            if (mUser.getUserType() == 10) { // 普通用户

                PointAPI.queryPointById(page, myActivity, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object flag) throws JSONException {
                        if (flag != null) {
                            UserPointResponse upr = (UserPointResponse) flag;
                            userPointList = upr.getUserPointList();
                            setValueToUI();
                        }
                    }
                });

            } else { // 大V用户

                PointAPI.queryBigVPointById(page, myActivity, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object flag) throws JSONException {
                        if (flag != null) {
                            BigVUserPointResponse bvupr = (BigVUserPointResponse) flag;
                            userPointList = bvupr.getExpertUserPointList();
                            setValueToUI();
                        }
                    }
                });
            }
            // Runs as soon as the request call returns, independent of when onSuccess fires.
            ToastUtils.loadDataMissDialog();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.loadDataMissDialog();
        }
    }

    private void setValueToUI() {

        // Example: a page of 10 items enables pull-load and a page of 7 disables it. An empty or
        // null result shows the no-data layout on page 1; on later pages it disables pull-load and
        // shows a toast.
        if (userPointList != null && userPointList.size() > 0) {
            integral_detail_listView.setVisibility(View.VISIBLE);
            integral_detail_nodata_lyt.setVisibility(View.GONE);

            adapter.loadMoreData(userPointList);
            if (userPointList.size() >= 10) {
                integral_detail_listView.setPullLoadEnable(true);
            } else {
                integral_detail_listView.setPullLoadEnable(false);
            }



        } else {

            if (page == 1) {
                integral_detail_nodata_lyt.setVisibility(View.VISIBLE);
                integral_detail_listView.setVisibility(View.GONE);
            } else {
                integral_detail_listView.setPullLoadEnable(false);
                ToastUtils.showTextToast(myActivity, "没有更多记录了");
            }

        }
    }

    private void initUI() {
        mTitleBar.setBack("", true);
        mTitleBar.setTitle("积分详情", true);
        // Pull-load stays off until a page returns at least 10 items.
        integral_detail_listView.setPullLoadEnable(false);
        integral_detail_listView.setPullRefreshEnable(true);

        loadMoreListUtils = new IELoadMoreListUtils(myActivity, integral_detail_listView, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void refresh() {
                page = 1;
                // Clearing before the re-request is needed because loadMoreData appends, so
                // without it page 1 would be shown twice.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                requestData();
            }

            @Override
            public void load() {
                // The page is not rolled back if that page turns out empty.
                page = page + 1;
                requestData();
            }
        });
        integral_detail_listView.setXListViewListener(loadMoreListUtils);

        adapter = new IntegralDetailAdapter(myActivity, new ArrayList<UserPointDetail>());
        integral_detail_listView.setAdapter(adapter);


    }
}
