/*
 * A three-tab bar for an article or topic page: tapping a tab sets showIndex to 0, 1 or 2,
 * highlights that tab and broadcasts the choice. setShowIndex colours the chosen label red and
 * shows its underline, and resets the other two to dark grey with hidden underlines. It then posts
 * an EventObject15 carrying the index and the cover item on the default EventBus. setData stores
 * the cover item and picks the tab labels; it leaves the selection unchanged.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.bean.EventObject15;
import com.norvaro.bean.ZTCoverItem;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

public class NavigationInArticleView extends BaseView implements View.OnClickListener {

    @ViewInject(R.id.rl_article_detail)
    private RelativeLayout rl_article_detail;
    @ViewInject(R.id.rl_items)
    private RelativeLayout rl_items;
    @ViewInject(R.id.rl_articles)
    private RelativeLayout rl_articles;

    @ViewInject(R.id.tv_article_detail)
    private TextView tv_article_detail;
    @ViewInject(R.id.line_article_detail)
    private View line_article_detail;


    @ViewInject(R.id.tv_items)
    private TextView tv_items;
    @ViewInject(R.id.line_items)
    private View line_items;


    @ViewInject(R.id.tv_articles)
    private TextView tv_articles;
    @ViewInject(R.id.line_articles)
    private View line_articles;

    @ViewInject(R.id.tv_article_reply_count)
    private TextView tv_article_reply_count;

    /**
     * The selected tab: 0 is details, 1 is products, 2 is similar articles. It starts at 0, but
     * the highlight is applied only when setShowIndex runs.
     */
    private int showIndex = 0;


    /**
     * Null until setData runs, so an event posted before then carries a null cover item.
     */
    private ZTCoverItem coverItem;

    public NavigationInArticleView(Context context) {
        super(context);
    }

    public NavigationInArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationInArticleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_navigation_in_article, this);
    }

    @Override
    protected void initView() {
        rl_article_detail.setOnClickListener(this);
        rl_items.setOnClickListener(this);
        rl_articles.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_article_detail:
                showIndex = 0;
                setShowIndex();
                break;
            case R.id.rl_items:
                showIndex = 1;
                setShowIndex();
                break;
            case R.id.rl_articles:
                showIndex = 2;
                setShowIndex();
                break;
        }
    }

    /**
     * Public, so callers can reapply the highlight and re-post the event for the current index. A
     * value outside 0 to 2 changes no colours but is still posted.
     */
    public void setShowIndex() {
        if (showIndex == 0) {
            tv_article_detail.setTextColor(getResources().getColor(R.color.norvaro_red));
            line_article_detail.setVisibility(VISIBLE);
            tv_items.setTextColor(Color.parseColor("#1C1C1C"));
            line_items.setVisibility(INVISIBLE);
            tv_articles.setTextColor(Color.parseColor("#1C1C1C"));
            line_articles.setVisibility(INVISIBLE);
        } else if (showIndex == 1) {
            tv_article_detail.setTextColor(Color.parseColor("#1C1C1C"));
            line_article_detail.setVisibility(INVISIBLE);
            tv_items.setTextColor(getResources().getColor(R.color.norvaro_red));
            line_items.setVisibility(VISIBLE);
            tv_articles.setTextColor(Color.parseColor("#1C1C1C"));
            line_articles.setVisibility(INVISIBLE);
        } else if (showIndex == 2) {
            tv_article_detail.setTextColor(Color.parseColor("#1C1C1C"));
            line_article_detail.setVisibility(INVISIBLE);
            tv_items.setTextColor(Color.parseColor("#1C1C1C"));
            line_items.setVisibility(INVISIBLE);
            tv_articles.setTextColor(getResources().getColor(R.color.norvaro_red));
            line_articles.setVisibility(VISIBLE);
        }
        // Posted on every call, even when the tab was already selected.
        EventBus.getDefault().post(new EventObject15(showIndex, coverItem));
    }

    public void setData(ZTCoverItem coverItem) {
        this.coverItem = coverItem;
        // An isTopic value of 10 switches the first and last labels to the topic variants (topic
        // details, similar topics). Any other value uses the article labels. The middle label is
        // the same in both cases.
        if (coverItem.getArticleCover().getIsTopic()!=10) {
            tv_article_detail.setText("文章详情");
            tv_items.setText("相关产品");
            tv_articles.setText("类似文章");
        } else {
            tv_article_detail.setText("专题详情");
            tv_items.setText("相关产品");
            tv_articles.setText("类似专题");
        }
    }

    /**
     * The total is shown as-is, with no cap or number formatting.
     */
    public void setArticlecommentTotal(int total) {
        tv_article_reply_count.setText("" + total);
    }

}
