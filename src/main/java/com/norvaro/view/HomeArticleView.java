/*
 * Renders one article row on the home list from an Article. setData binds the author avatar,
 * category icon and name (both tappable to open the author profile), sizes the cover to a 2:1 area
 * across the device width, and builds the title with an optional tag prefix. It then chooses a
 * video or browser icon for the view count and shows it beside the reply count.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.UIHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.bean.Article;

public class HomeArticleView extends BaseView {

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.iv_avatar)
    private ImageView iv_avatar;

    @ViewInject(R.id.iv_CategoryIcon)
    private ImageView iv_CategoryIcon;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_article_see_num)
    private TextView tv_article_see_num;

    @ViewInject(R.id.tv_article_reply_num)
    private TextView tv_article_reply_num;

    @ViewInject(R.id.iv_article_image)
    private ImageView iv_article_image;


    @ViewInject(R.id.iv_video_play)
    private ImageView iv_video_play;

    @ViewInject(R.id.rl_article_image)
    private RelativeLayout rl_article_image;


    public HomeArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeArticleView(Context context) {
        super(context);
    }

    public HomeArticleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_article_list, this);
    }

    @Override
    protected void initView() {

    }

    /**
     * cover must be non-null; it is final so the click listeners can read it later.
     */
    public void setData(final Article cover) {
        App.getBitmapUtils().display(iv_avatar, cover.getAuthorHeadImg());
        App.getBitmapUtils().display(iv_CategoryIcon, cover.getAuthorCategoryIcon());
        // Avatar and name open the same author profile through UIHelper.BigVUserInfoAct, using the
        // author's user id.
        iv_avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.BigVUserInfoAct(mActivity, null, cover.getAuthorUserId());
            }
        });
        tv_name.setText(cover.getAuthorNickName());
        tv_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.BigVUserInfoAct(mActivity, null, cover.getAuthorUserId());
            }
        });
        // The parent must be a LinearLayout for this cast; on a 1080px-wide device the image area
        // becomes 1080 × 540.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_article_image.getLayoutParams();
        layoutParams.width = ZTDeviceInfo.getInstance().getWidthDevice();
        layoutParams.height = layoutParams.width / 2;
        rl_article_image.setLayoutParams(layoutParams);
        // The wide cover is used when present; a null or empty value falls back to the normal
        // cover.
        if (TextUtils.isEmpty(cover.getCoverWideImg())) {
            App.getBitmapUtils().display(iv_article_image, cover.getCoverImg());
        } else {
            App.getBitmapUtils().display(iv_article_image, cover.getCoverWideImg());
        }

        // The plain title is set first and replaced below only when a matching tag exists.
        tv_title.setText(cover.getArticleTitle());
        if (cover.getTagsList() != null) {
            for (final Article.Tag tag : cover.getTagsList()) {
                // The first tag of type 11 prefixes the title, e.g. tag "Guide" and title "Tips"
                // give "Guide | Tips". This passes through Html.fromHtml, so markup in either part
                // is interpreted. break keeps it to one prefix and one tag-detail click target.
                if (tag.getType() == 11) {
                    String s = tag.getTagName() + " | ";
                    tv_title.setText(Html.fromHtml(s + cover.getArticleTitle()));
                    tv_title.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UIHelper.TagDetailAct(mActivity, tag);

                        }
                    });
                    break;
                }
            }
        }
        // With both video links empty the row gets the browser icon and no play overlay; either
        // link present gives the video icon and the overlay.
        if (TextUtils.isEmpty(cover.getVideoLink()) && TextUtils.isEmpty(cover.getmVideoLink())) {
            Drawable mDrawable = getResources().getDrawable(R.drawable.browser);
            // setCompoundDrawables draws nothing without bounds, so each icon is bounded to its
            // minimum size.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_article_see_num.setCompoundDrawables(mDrawable, null, null, null);
            iv_video_play.setVisibility(View.GONE);
        } else {
            Drawable mDrawable = getResources().getDrawable(R.drawable.video);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_article_see_num.setCompoundDrawables(mDrawable, null, null, null);
            iv_video_play.setVisibility(View.VISIBLE);
        }


        // The count shown is app plus web page views, e.g. 120 + 30 shows "150".
        tv_article_see_num.setText(String.valueOf(cover.getPvTotal() + cover.getWebPvTotal()));
        tv_article_reply_num.setText(String.valueOf(cover.getCommentTotal()));

    }
}
