/*
 * Fills the topic list: each row is inflated from scr_ask_top_topic_item and shows the topic
 * image, loaded through App.getBitmapUtils(), and its title. A null list counts as empty, but
 * getItem and getView index it directly.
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
 * 功能：问答页头部的专题列表
 */
public class AskTopTopicAdapter extends BaseAdapter {

    private List<? extends Question.ZTBigvFoundTopic> data;
    private LayoutInflater inflater;

    public AskTopTopicAdapter(List<? extends Question.ZTBigvFoundTopic> data, Context context) {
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
            // A row is inflated only when no recycled row is offered; a recycled row gets the new
            // topic's image and title.
            convertView = inflater.inflate(R.layout.scr_ask_top_topic_item, null);
        }
        // The list is typed as ZTBigvFoundTopic, so no cast is needed here.
        Question.ZTBigvFoundTopic topic = data.get(position);
        App.getBitmapUtils().display((ImageView) convertView.findViewById(R.id.iv_topic_img), topic.getTopicImg());
        ((TextView) convertView.findViewById(R.id.tv_topic_title)).setText(topic.getTitle());
        return convertView;
    }
}
