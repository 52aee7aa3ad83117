/*
 * Shows a list of recommended apps fetched from the advertisements endpoint and opens the tapped
 * app's Android link in a browser screen. onCreate injects the views, sets up the list with paging
 * turned off, then starts the request. The success callback keeps only ads that carry an Android
 * link, switches between the empty-state tips and the list, and installs a fresh adapter. The
 * click listener reads the tapped item back from that adapter, so it only sees entries that passed
 * the filter.
 */
package com.norvaro.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.AppListAdapter;
import com.norvaro.bean.AppListBean;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.TryAPI;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AppDownLoadActivity extends BaseActivity
{

    private Activity mActivity;
    @ViewInject(R.id.lv_perfect_app)
    private XListView mList_rec_perfect_app;
    private AppListAdapter appListAdapter;
    @ViewInject(R.id.tips)
    TextView tips;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_download);
        mActivity = this;
        // Views are injected here, so initData and any listener setup must come after this call or
        // the annotated fields are still null.
        ViewUtils.inject(this);
        initWhiteToolbar(R.id.toolbar, "变美利器", true);
        initData();
        loadData();
    }

    public void initData()
    {

        // Pull-to-refresh and load-more are both off because the whole list comes from the single
        // request in loadData.
        mList_rec_perfect_app.setPullLoadEnable(false);
        mList_rec_perfect_app.setPullRefreshEnable(false);
        mList_rec_perfect_app.setOnItemClickListener(mNorvaro_actors_ItemClick);

    }


    public void loadData()
    {

        TryAPI.getAdvertisements(mActivity, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {

                AppListBean appListBean = (AppListBean) obj;
                // Any result code other than 1 leaves the views as the layout declared them and
                // sets no adapter.
                if (appListBean.getResultCode() == 1) {

                    List<AppListBean.AppBean> realAdList = new ArrayList<>();
                    List<AppListBean.AppBean> adList = appListBean.getAdList();

                    // Example: three ads where one has a null Android link give a two-item list.
                    // If all three lack a link, the tips text is shown instead.
                    for (AppListBean.AppBean appBean : adList) {
                        String androidLinkUrl = appBean.getAndroidLinkUrl();
                        if (androidLinkUrl != null)
                            realAdList.add(appBean);
                    }

                    if (realAdList.size() == 0) {
                        tips.setVisibility(View.VISIBLE);
                        mList_rec_perfect_app.setVisibility(View.GONE);
                    } else {
                        tips.setVisibility(View.GONE);
                        mList_rec_perfect_app.setVisibility(View.VISIBLE);
                    }


                    appListAdapter = new AppListAdapter(AppDownLoadActivity.this, realAdList);
                    mList_rec_perfect_app.setAdapter(appListAdapter);
                }

            }
        });

    }


    /**
     * 点击跳转
     */
    private AdapterView.OnItemClickListener mNorvaro_actors_ItemClick = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
        {
            try {

                // The item comes from the adapter rather than realAdList. A failed cast or other
                // error is caught and printed, so the tap does nothing instead of stopping the
                // screen.
                AppListBean.AppBean appBean = (AppListBean.AppBean) adapterView.getItemAtPosition(position);

                UIHelper.browserAct(mActivity, appBean.getAndroidLinkUrl());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };


}
