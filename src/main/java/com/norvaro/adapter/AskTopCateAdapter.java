/*
 * Fills the horizontal category strip: each row is inflated from scr_ask_top_cate_item, its image
 * is loaded through App.getBitmapUtils() and its name is set. A null list counts as empty.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.app.App;
import norvaro.bean.Question;

import java.util.List;

/**
 * 功能：问答页头部横向的分类列表
 */
public class AskTopCateAdapter extends BaseAdapter {

    private List<?> data;
    private LayoutInflater inflater;

    public AskTopCateAdapter(List<?> data, Context context) {
        this.data = data;
        inflater = LayoutInflater.from(context);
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
        if (convertView == null) {
            // A row is inflated only when no recycled row is offered; otherwise the recycled row
            // is refilled.
            convertView = inflater.inflate(R.layout.scr_ask_top_cate_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_cate_img);
        TextView name = (TextView) convertView.findViewById(R.id.tv_cate_name);
        // The list is untyped, so every element must be a Question.ZTBigvFoundCate or this cast
        // throws ClassCastException.
        Question.ZTBigvFoundCate cate = (Question.ZTBigvFoundCate) data.get(position);
        App.getBitmapUtils().display(icon, cate.getImgUrl());
        name.setText(cate.getCategoryName());
        return convertView;
    }
}
