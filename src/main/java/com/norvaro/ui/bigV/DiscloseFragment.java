/*
 * Shows a paged, pull-to-refresh list of news items: each page fetched by UserNewsAPI.queryAll is
 * added to newsBeans, which the FactsAdapter renders. The load-more and refresh callbacks and the
 * response handler share mCurrentPage and pageSize. A refresh resets to page 1, so the next
 * response clears the list before adding to it. The server's pageSize is compared with the current
 * page number to stop further loading, so it acts as the last page number.
 */
package com.norvaro.ui.bigV;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.adapter.FactsAdapter;
import com.norvaro.bean.GetAllNews;
import com.norvaro.bean.NewsBean;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserNewsAPI;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DiscloseFragment extends BaseFragment{

    @ViewInject(R.id.lv_data)
    private XListView lv_data;
    private FactsAdapter factsAdapter;
    /**
     * One-based page number sent with each request; refresh resets it to 1, and load-more advances
     * it before checking it against pageSize.
     */
    private int mCurrentPage = 1;
    /**
     * Stays zero until the first response arrives; each response overwrites it with the highest
     * page number.
     */
    private int pageSize ;
    private List<NewsBean> newsBeans = new ArrayList<NewsBean>();
    private IELoadMoreListUtils loadMoreListUtils;

    public static DiscloseFragment newInstance() {
        DiscloseFragment discolseFragment=new DiscloseFragment();
        return discolseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_disclose, null);
        // Injection must run before initData, which uses lv_data.
        ViewUtils.inject(this,view);

        initData();
        loadData();

        return view;
    }

    private void initData() {
        lv_data.setPullLoadEnable(true);

        lv_data.setPullRefreshEnable(true);
        loadMoreListUtils=new IELoadMoreListUtils(getActivity(), lv_data, new IELoadMoreListUtils.CallLoadMore() {

            @Override
            public void load() {

                // Example: after page 2 of pageSize 3, this makes 3 and loads it; the next pull
                // makes 4, which exceeds 3, so loading is switched off instead of sending a
                // request.
                mCurrentPage++;
                if(mCurrentPage<=pageSize){

                    loadData();
                }else{
                    ToastUtils.showTextToast(getActivity(), "没有更多数据");
                    loadMoreListUtils.setMore(false);
                }
            }

            @Override
            public void refresh() {
                mCurrentPage=1;
                // Turns loading back on after it was switched off at the last page.
                loadMoreListUtils.setMore(true);
                loadData();
            }
        });
        lv_data.setXListViewListener(loadMoreListUtils);
        factsAdapter=new FactsAdapter(getActivity(), newsBeans);
        lv_data.setAdapter(factsAdapter);
    }

    private void loadData() {
        UserNewsAPI.queryAll(mCurrentPage, getActivity(), new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                Object objTemp = obj;
                GetAllNews getAllNews = (GetAllNews) objTemp;
               pageSize=getAllNews.getPageSize();
                // Switches off load-more as soon as the last page arrives, before the user pulls
                // again.
                if(pageSize<=mCurrentPage){
                    loadMoreListUtils.setMore(false);
                }
                // Page 1 replaces the list so a refresh does not duplicate items; later pages are
                // appended.
                if(mCurrentPage==1){
                    newsBeans.clear();
                }

                newsBeans.addAll(getAllNews.getUserNewsList());
                factsAdapter.notifyDataSetChanged();

            }
        });
    }

}
