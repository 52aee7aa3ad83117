/*
 * Shows article search results with a cover image, title, description, a video marker and an
 * optional choose image for single selection. Images load through a BitmapUtils owned by this
 * adapter, cached under "xbitmap_small", with a placeholder for loading and failure. The list
 * given to the constructor is the backing list: loadMore and refresh change it in place and notify
 * the view, and getData returns that same list. When choosing is turned on, tapping a choose image
 * runs initData to mark only that article, then reports the state to the listener.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ArticleSearchResponse;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SearchArticleAdapter extends BaseAdapter {

    public Handler mHandler;
    private LayoutInflater inflater;
    private List<ArticleSearchResponse.ArticleSearchBean> articleList;
    /**
     * Called from every choose-image tap, so it must be set before any choose image is shown and
     * tapped.
     */
    private SelectArticleIntf selectArticleIntf;
    /**
     * Defaults to false, which keeps every choose image hidden and so out of reach of taps.
     */
    private boolean comeFromeReference;
    private BitmapUtils mBitmapUtils;
    private String mCachPath;

    public SearchArticleAdapter(Activity context, List<ArticleSearchResponse.ArticleSearchBean> articleList) {
        this.articleList = articleList;
        inflater = LayoutInflater.from(context);
        mHandler = new Handler();
        // The same cache directory name is used by the goods and question search adapters below.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public int getCount() {
        // There is no null guard, so the constructor must receive a non-null list.
        return articleList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ArticleHolder holder;
        if (view == null) {
            holder = new ArticleHolder();
            view = inflater.inflate(R.layout.search_article_item_layout, null);
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ArticleHolder) view.getTag();
        }

        ArticleSearchResponse.ArticleSearchBean item = articleList.get(position);

        mBitmapUtils.display(holder.search_article_result_item_img, item.getCoverImg());
        holder.search_article_result_item_name_tv.setText(item.getArticleTitle());
        holder.search_article_result_item_content_tv.setText(item.getCoverDesc());
        // The marker shows when either video link field is non-empty and hides only when both are
        // null or empty; it is set on every bind because rows are recycled.
        if (TextUtils.isEmpty(item.getmVideoLink()) && TextUtils.isEmpty(item.getVideoLink())) {
            holder.search_article_result_item_video_icon.setVisibility(View.GONE);
        } else {
            holder.search_article_result_item_video_icon.setVisibility(View.VISIBLE);
        }
        // Visibility and background are reset on every bind so a recycled row never keeps the
        // previous article's choose state.
        if (comeFromeReference) {
            holder.search_article_result_item_choose_img.setVisibility(View.VISIBLE);
        } else {
            holder.search_article_result_item_choose_img.setVisibility(View.GONE);
        }
        if (item.isChoosed()) {
            holder.search_article_result_item_choose_img.setBackgroundResource(R.mipmap.norvaro_ask_expertuser_yes);
        } else {
            holder.search_article_result_item_choose_img.setBackgroundResource(R.mipmap.norvaro_ask_expertuser_no);
        }
        // A new listener is attached on each bind so it captures this row's position, not the one
        // the recycled row had before.
        holder.search_article_result_item_choose_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData always marks this position, so the value reported next is always true;
                // tapping a chosen article keeps it chosen.
                initData(position);
                selectArticleIntf.isSelectArticle(articleList.get(position).isChoosed());
            }
        });
        return view;
    }

    public void setSelectArticleIntf(SelectArticleIntf selectArticleIntf) {
        this.selectArticleIntf = selectArticleIntf;
    }

    /**
     * Appends in order and notifies even when newData is empty; newData must not be null.
     */
    public void loadMore(List<ArticleSearchResponse.ArticleSearchBean> newData) {
        for (int i = 0; i < newData.size(); i++) {
            articleList.add(newData.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * newData must be a different list from the backing one: clearing first would leave nothing to
     * copy and the list would end up empty.
     */
    public void refresh(List<ArticleSearchResponse.ArticleSearchBean> newData) {
        articleList.clear();
        for (int i = 0; i < newData.size(); i++) {
            articleList.add(newData.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * This is the live backing list, not a copy; changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<ArticleSearchResponse.ArticleSearchBean> getData() {
        return articleList;
    }

    public void setComeFromeReference(boolean comeFromeReference) {
        this.comeFromeReference = comeFromeReference;
    }

    /**
     * Clears every flag, then sets one, so at most one article is chosen. Any negative position,
     * such as -1, leaves none chosen, while a position at or past the list size throws.
     */
    public void initData(int postion) {
        for (int i = 0; i < articleList.size(); i++) {
            articleList.get(i).setChoosed(false);
        }
        if (postion >= 0) {
            articleList.get(postion).setChoosed(true);
        }
        notifyDataSetChanged();
    }

    public static class ArticleHolder {
        @ViewInject(R.id.search_article_result_item_img)
        private ImageView search_article_result_item_img;
        @ViewInject(R.id.search_article_result_item_name_tv)
        private TextView search_article_result_item_name_tv;
        @ViewInject(R.id.search_article_result_item_content_tv)
        private TextView search_article_result_item_content_tv;
        @ViewInject(R.id.search_article_result_item_video_icon)
        private ImageView search_article_result_item_video_icon;
        @ViewInject(R.id.search_article_result_item_choose_img)
        private ImageView search_article_result_item_choose_img;
    }

    /**
     * Receives the chosen state of the tapped article right after the selection has been updated.
     */
    public interface SelectArticleIntf {
        void isSelectArticle(boolean isSelect);
    }
}
