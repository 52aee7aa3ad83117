/*
 * Shows related topics as cover images, one per row. Rows are reused through a holder kept as the
 * view's tag. Each image is resized to the width held in ScreemHelper.width, at a 750 by 470
 * aspect, before its cover is loaded through the app's shared bitmap loader.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvaro.R;
import com.norvaro.util.ScreemHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.bean.Article;

import java.util.List;

public class RelationTopicsInArticleAdapter extends BaseAdapter {

    private Activity mContext;

    private List<Article> coverArticles;

    private LayoutInflater inflater;

    public RelationTopicsInArticleAdapter(Activity context, List<Article> coverArticles) {
        this.coverArticles = coverArticles;

        mContext = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        int size = 0;
        if (coverArticles != null && coverArticles.size() > 0) {
            size = coverArticles.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return (coverArticles != null && coverArticles.size() > 0) ? coverArticles
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topics_in_article_detail, null);
            holder = new ProductHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        Article coverArticle = coverArticles.get(position);
        // The cast requires the image's parent in the row layout to be a RelativeLayout; otherwise
        // it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_topic_image.getLayoutParams();

        params.width = ScreemHelper.width;
        // Integer math keeps a 750:470 ratio. A width of 1080 gives 1080 * 470 / 750 = 676,
        // truncated from 676.8.
        params.height = params.width * 470 / 750;

        // Setting the params back applies the new size, on recycled rows as well as new ones.
        holder.iv_topic_image.setLayoutParams(params);
        App.getBitmapUtils().display(
                holder.iv_topic_image,
                coverArticle.getCoverImg());


        return convertView;
    }

    public final class ProductHolder {
        @ViewInject(R.id.iv_topic_image)
        private ImageView iv_topic_image;

    }

}
