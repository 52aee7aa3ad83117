/*
 * Supplies related articles to a list, each row being a HomeArticleView bound to one article. A
 * new view is built on every getView call, so convertView is not reused. setData swaps the whole
 * list and asks the list to redraw.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvaro.view.HomeArticleView;

import norvaro.bean.Article;

import java.util.List;

public class RelationArticlesInArticleAdapter extends BaseAdapter {

    private Activity mContext;

    private List<Article> coverArticles;

    private LayoutInflater inflater;

    public RelationArticlesInArticleAdapter(Activity context, List<Article> coverArticles) {
        this.coverArticles = coverArticles;

        mContext = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * The given list replaces the reference held here. A null list gives 0 rows.
     */
    public void setData(List<Article> data) {
        this.coverArticles = data;
        this.notifyDataSetChanged();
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
        // The position must be below getCount, which is 0 for a null or empty list.
        Article coverArticle = coverArticles.get(position);
        HomeArticleView hoemArticleView = new HomeArticleView(mContext);
        hoemArticleView.setData(coverArticle);

        return hoemArticleView;
    }


}
