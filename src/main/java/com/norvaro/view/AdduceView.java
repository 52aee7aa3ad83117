/*
 * Shows a quoted item, either an article or a goods entry, as an image, a title and a description,
 * with a delete icon that hides the view. initLayout inflates the layout the injected fields come
 * from, and initView relies on iv_delete already being injected. Callers use one setData overload;
 * the bean passed in is stored, and the other getter keeps whatever was set before, possibly null.
 */
package com.norvaro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.bean.EventArticleBean;
import com.norvaro.bean.EventGoodsBean;
import com.norvaro.util.zoom.images.PublicWay;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

public class AdduceView extends BaseView {

    @ViewInject(R.id.search_article_result_item_img)
    private ImageView search_article_result_item_img;
    @ViewInject(R.id.search_article_result_item_video_icon)
    private ImageView search_article_result_item_video_icon;
    @ViewInject(R.id.search_article_result_item_name_tv)
    private TextView search_article_result_item_name_tv;
    @ViewInject(R.id.search_article_result_item_content_tv)
    private TextView search_article_result_item_content_tv;
    @ViewInject(R.id.iv_delete)
    private ImageView iv_delete;
    /**
     * Each setData stores only its own bean type and does not clear the other one.
     */
    private EventArticleBean eventArticleBean;
    private EventGoodsBean eventGoodsBean;

    public AdduceView(Context context) {
        super(context);
    }

    public AdduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdduceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.adduce_layout, this);
    }

    @Override
    protected void initView() {
        // Deleting only hides the view; both beans stay stored, and the shared quote counter is
        // released.
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                // Lowers the counter only from 1 to 0, so it never goes negative; any other value
                // is left unchanged.
                if (PublicWay.num_quote == 1) {
                    PublicWay.num_quote--;
                }
            }
        });
    }

    public void setData(EventArticleBean eventArticleBean) {
        setEventArticleBean(eventArticleBean);
        // The cover image loads asynchronously through the app-wide BitmapUtils.
        App.getBitmapUtils().display(search_article_result_item_img, eventArticleBean.getBean().getCoverImg());
        // The video icon is shown when either video link is non-empty; nothing in this class sets
        // it back to GONE.
        if (!TextUtils.isEmpty(eventArticleBean.getBean().getmVideoLink())
                || !TextUtils.isEmpty(eventArticleBean.getBean().getVideoLink())) {
            search_article_result_item_video_icon.setVisibility(VISIBLE);
        }
        search_article_result_item_name_tv.setText(eventArticleBean.getBean().getArticleTitle());
        search_article_result_item_content_tv.setText(eventArticleBean.getBean().getCoverDesc());
    }

    /**
     * Goods get no video check, so the video icon keeps whatever visibility it already had.
     */
    public void setData(EventGoodsBean eventGoodsBean) {
        setEventGoodsBean(eventGoodsBean);
        App.getBitmapUtils().display(search_article_result_item_img, eventGoodsBean.getBean().getItemImg());
        search_article_result_item_name_tv.setText(eventGoodsBean.getBean().getItemName());
        search_article_result_item_content_tv.setText(eventGoodsBean.getBean().getItemDesc());
    }

    /**
     * Lets callers hide the delete icon, for example passing GONE for a quote that cannot be
     * removed.
     */
    public void setDeleteVisibility(int visibility) {
        iv_delete.setVisibility(visibility);
    }

    public EventArticleBean getEventArticleBean() {
        return eventArticleBean;
    }

    public void setEventArticleBean(EventArticleBean eventArticleBean) {
        this.eventArticleBean = eventArticleBean;
    }

    public EventGoodsBean getEventGoodsBean() {
        return eventGoodsBean;
    }

    public void setEventGoodsBean(EventGoodsBean eventGoodsBean) {
        this.eventGoodsBean = eventGoodsBean;
    }
}
