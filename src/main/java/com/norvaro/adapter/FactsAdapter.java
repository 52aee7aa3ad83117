/*
 * Shows each NewsBean as a FactView built from its description, nickname, avatar and image URLs;
 * clicking the row or one of its image pages opens the fact detail for that item's id.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvaro.bean.NewsBean;
import com.norvaro.core.UIHelper;
import com.norvaro.view.FactView;

import java.util.List;

/**
 * 功能：爆料列表，每行一条爆料，点击进入详情
 */
public class FactsAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewsBean> data;

    public FactsAdapter(Context context, List<NewsBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a FactView is reused; any other view is replaced by a new one.
        FactView factView = convertView instanceof FactView ? (FactView) convertView : new FactView(mContext);
        final NewsBean news = data.get(position);
        View.OnClickListener toDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity on click, so the adapter must be built with an
                // Activity.
                UIHelper.FactDetailAct((Activity) mContext, news.getId());
            }
        };
        // FactView attaches the listener only to the image pages it builds in setData.
        factView.setItemOnClickListener(toDetail);
        // Runs after setItemOnClickListener, so the image pages that setData builds pick up the
        // detail listener.
        factView.setData(news.getNewsDesc(), news.getNickName(), news.getHeadImg(), news.getImgUrls());
        factView.setOnClickListener(toDetail);
        return factView;
    }
}
