/*
 * Fills the header on an article detail screen from an Article. It loads a cover picture and shows
 * a play button only when the article has a video link. It picks the icon beside the view count to
 * match, and prints the view and comment totals. Tapping play hands off to the hosting
 * ArticleDetailActivity.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.ui.home.ArticleDetailActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.bean.Article;

/**
 * 顶部image
 */
public class ImageHeadInArticleView extends BaseView {


    @ViewInject(R.id.tv_article_see_num)
    private TextView tv_article_see_num;

    @ViewInject(R.id.tv_article_reply_num)
    private TextView tv_article_reply_num;

    @ViewInject(R.id.iv_article_image)
    private ImageView iv_article_image;

    @ViewInject(R.id.rl_article_image)
    private RelativeLayout rl_article_image;

    @ViewInject(R.id.iv_video_play)
    private ImageView iv_video_play;


    public ImageHeadInArticleView(Context context) {
        super(context);
    }

    public ImageHeadInArticleView(Context context, AttributeSet attrs) {
        super( context,attrs);
    }

    public ImageHeadInArticleView(Context context, AttributeSet attrs, int defStyle) {
        super( context,attrs,defStyle);
    }


    @Override
    protected void initLayout() {
        // Passing this view as the root attaches the inflated children to this view itself rather
        // than to a separate tree.
        LayoutInflater.from(getContext()).inflate(R.layout.view_image_head_in_article,this);
    }

    @Override
    protected void initView() {
    }

    public void setData(final Article coverArticle) {
        // The cast requires the view to sit inside an ArticleDetailActivity; any other host throws
        // ClassCastException before anything is drawn.
        final ArticleDetailActivity articleDetailActivity = (ArticleDetailActivity) mActivity;

        // The wide cover wins when present; an empty or null wide URL falls back to the regular
        // cover image.
        if(TextUtils.isEmpty(coverArticle.getCoverWideImg())){
            App.getBitmapUtils().display(iv_article_image, coverArticle.getCoverImg());
        }else{
            App.getBitmapUtils().display(iv_article_image, coverArticle.getCoverWideImg());
        }

        // A non-empty value in either of the two video link fields counts as a video; only when
        // both are empty is the play button hidden.
        if(!TextUtils.isEmpty(coverArticle.getVideoLink()) || !TextUtils.isEmpty(coverArticle.getmVideoLink())){
            iv_video_play.setVisibility(View.VISIBLE);
            iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mActivity,"Article_Detail_Play");
                    articleDetailActivity.playVedio();

                }
            });
            Drawable mDrawable = getResources().getDrawable(R.drawable.video);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first or the icon would have empty bounds.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_article_see_num.setCompoundDrawables(mDrawable,null, null, null);
        }else{
            iv_video_play.setVisibility(View.GONE);
            Drawable mDrawable = getResources().getDrawable(R.drawable.browser);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_article_see_num.setCompoundDrawables(mDrawable,null, null, null);
        }

        // Views are the sum of both counters, e.g. 120 plus 30 shows "150"; concatenating the
        // empty string turns the number into text.
        tv_article_see_num.setText((coverArticle.getPvTotal() + coverArticle.getWebPvTotal()) + "");
        tv_article_reply_num.setText(coverArticle.getCommentTotal() + "");
    }
}
