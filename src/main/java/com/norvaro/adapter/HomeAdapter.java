/*
 * Feeds a list view with one row per day entry, each row a vertical container filled in code with
 * one view per cover article, plus an expert strip under the first row when an expert list has
 * been set. getView reuses recycled rows through a holder that xUtils injects. It skips rebuilding
 * a row's children when a string key stored on the container shows the row already holds the same
 * content. Tapping an article view or a wide image sends two analytics events and then opens that
 * article through UIHelper. The expert list is separate state, set through setUserList and read
 * only while binding position 0.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.bean.ZTEveryDay;
import com.norvaro.core.UIHelper;
import com.norvaro.util.DensityUtil;
import com.norvaro.util.ScreenUtils;
import com.norvaro.view.HomeArticleView;
import com.norvaro.view.HomeBigVView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.util.TCAgentUtils;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private List<ZTEveryDay> infos; // 返回数据

    private LayoutInflater inflater;

    private Activity mContext;

    /**
     * Experts shown in the strip under row 0; null or empty means no strip and no "_v" key suffix.
     */
    private List<User> userList; //行家集合

    public HomeAdapter(Activity context, List<ZTEveryDay> infos) {
        this.infos = infos;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows, so getView is never called for a missing list.
        return infos != null && infos.size() > 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlipayHolder holder;
        // A new row is inflated and its container injected once; a recycled row gets back the
        // holder stored as its tag.
        if (convertView == null) {
            holder = new AlipayHolder();
            convertView = inflater.inflate(R.layout.item_home_article, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlipayHolder) convertView.getTag();
        }

        ZTEveryDay everyDay = infos.get(position);
        final List<Article> mFourArticles = everyDay.getCoverList();

        if (mFourArticles != null && mFourArticles.size() > 0) {
            // The first article's id, stored as a string tag together with whether the expert
            // strip is shown, marks what this recycled row already shows; a match skips the
            // rebuild of all child views.
            String rowKey = "" + mFourArticles.get(0).getId()
                    + ((position == 0 && userList != null && userList.size() > 0) ? "_v" : "");
            // Example: first article id 42 in row 0 with experts gives "42_v", so setting experts
            // later changes the key and forces a rebuild; other rows never get the suffix.
            if (rowKey.equals(holder.ll_content.getTag())) {
                return convertView;
            }

            holder.ll_content.setTag(rowKey);
            // Clears the children left from whatever entry this recycled row showed before, so
            // views are not stacked on top of old ones.
            holder.ll_content.removeAllViews();
            // One params object with a 10dp bottom margin is shared by every article view and by
            // the expert strip in this row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtil.dip2px(mContext, 10);

            for (final Article coverArticle : mFourArticles) {
                // Articles whose topic flag is 10 show as a full-width wide cover image; all
                // others get a HomeArticleView.
                if (coverArticle.getIsTopic() != 10) {
                    HomeArticleView hoemArticleView = new HomeArticleView(mContext);
                    hoemArticleView.setData(coverArticle);
                    hoemArticleView.setLayoutParams(params);
                    holder.ll_content.addView(hoemArticleView);
                    hoemArticleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(mContext, "MainPage_RecommArticle");
                            TCAgentUtils.onDefauleTDEvent(mContext, "MainPage_RecommArticle", null);
                            UIHelper.actArticle(mContext, coverArticle);
                        }
                    });
                } else {
                    ImageView imageView = new ImageView(mContext);
                    // Height keeps a 750:470 ratio to screen width, e.g. 1080 px wide gives
                    // 1080*470/750 = 676 px after integer division.
                    LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenWidth(mContext) * 470 / 750);

                    imageViewParams.setMargins(0, DensityUtil.dip2px(mContext, 10), 0, 0);
                    imageView.setLayoutParams(imageViewParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    App.getBitmapUtils(R.drawable.nodata_default).display(imageView, coverArticle.getCoverWideImg());

                    holder.ll_content.addView(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(mContext, "MainPage_RecommArticle");
                            TCAgentUtils.onDefauleTDEvent(mContext, "MainPage_RecommArticle", null);
                            UIHelper.actArticle(mContext, coverArticle);
                        }
                    });
                }
            }
            // Same test as the key suffix, so the strip is present exactly when the stored key
            // ends in "_v".
            if ((position == 0) && userList != null && userList.size() > 0) {
                HomeBigVView homeBigVView = new HomeBigVView(mContext, userList);
                homeBigVView.setLayoutParams(params);
                holder.ll_content.addView(homeBigVView);
            }

        } else {
            // Clearing the tag means a non-empty entry later bound to this row can never match a
            // key and is always built.
            holder.ll_content.setTag(null);
            holder.ll_content.removeAllViews();
        }

        return convertView;
    }

    public static class AlipayHolder {
        @ViewInject(R.id.ll_content)
        public LinearLayout ll_content;
    }

    public List<User> getUserList() {
        return userList;
    }

    /**
     * Only stores the list; nothing here refreshes the view, so row 0 shows the strip on its next
     * getView, where the changed key triggers a rebuild.
     */
    public void setUserList(List<User> userList) {
        this.userList = userList;
    }
}
