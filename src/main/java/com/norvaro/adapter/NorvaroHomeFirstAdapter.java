/*
 * Renders each daily recommendation entry as one row whose LinearLayout holds a
 * ShortArticleImageView per cover article. The container's tag stores the first article's id as a
 * string, and the views are rebuilt only when a row is bound to an entry with a different first
 * id, so scrolling back to the same entry reuses its children. Tapping an article records the same
 * event with two analytics services and then opens it through UIHelper.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.bean.ZTEveryDay;
import com.norvaro.core.UIHelper;
import com.norvaro.util.DensityUtil;
import com.norvaro.view.ShortArticleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.bean.Article;
import norvaro.util.TCAgentUtils;

import java.util.List;

/**
 * 首页推荐文章列表Adapter
 */
public class NorvaroHomeFirstAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ZTEveryDay> infos;
    private Activity mContext;

    public NorvaroHomeFirstAdapter(Activity context, List<ZTEveryDay> infos) {
        this.infos = infos;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows.
        return infos != null && infos.size() > 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null comes back only for a null or empty list; other bad positions throw from List.get.
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlipayHolder holder;
        if (convertView == null) {
            holder = new AlipayHolder();// 用于封装每个item中的所有的View对象
            convertView = inflater.inflate(R.layout.norvaro_home_first_main, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlipayHolder) convertView.getTag();
        }
        final ZTEveryDay everyDay = infos.get(position);
        final List<Article> mFourArticles = everyDay.getCoverList();
        // With a null or empty cover list the container is left untouched, so a recycled row keeps
        // the articles it showed before.
        if(mFourArticles!=null && mFourArticles.size()>0){
            // The id is turned into a string before comparing, because the tag holds a string.
            // Example: a first article with id 57 is stored as "57", and a later bind whose first
            // id is also 57 skips the rebuild.
            if(!(mFourArticles.get(0).getId()+"").equals(holder.ll_norvaro_home_four_content.getTag())){
                holder.ll_norvaro_home_four_content.setTag(mFourArticles.get(0).getId()+"");
                // Old children have to go before the new ones are added, or the articles of two
                // entries would pile up in one container.
                holder.ll_norvaro_home_four_content.removeAllViews();
                // One params object with an 8dp top margin is shared by every article view in the
                // row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtil.dip2px(mContext,8);
                for(final Article coverArticle : mFourArticles){
                    ShortArticleImageView articleImageView = new ShortArticleImageView(mContext);
                    articleImageView.setData(coverArticle);
                    articleImageView.setLayoutParams(params);
                    holder.ll_norvaro_home_four_content.addView(articleImageView);

                    articleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The same event name goes to both analytics services before the
                            // article screen opens.
                            MobclickAgent.onEvent(mContext,"MainPage_RecommArticle");
                            TCAgentUtils.onDefauleTDEvent(mContext,"MainPage_RecommArticle",null);
                            UIHelper.actArticle(mContext,coverArticle);
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its single field is injected from the view
     * with the same id.
     */
    public static class AlipayHolder {
        @ViewInject(R.id.ll_norvaro_home_four_content)
        public LinearLayout ll_norvaro_home_four_content;//精彩热点
    }
}
