/*
 * Header view for a single comment. It inflates the comment item layout into itself and hides the
 * nested reply block. setData then fills in the avatar, nickname, optional tag, content and image
 * grid. Images are shown only when there are URLs and the hosting context is a BaseActivity, which
 * the image adapter requires.
 */
package com.norvaro.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.CommentImageAdapter;
import com.norvaro.bean.ZTCoverItem;

import norvaro.app.App;
import norvaro.base.BaseActivity;

/**
 * 评论详情页的头部: 被回复的那条评论(头像, 昵称, 标签, 内容, 图片)
 */
public class CommentDetailHeadView extends LinearLayout {

    private final CircleImageView iv_avatar;
    private final TextView tv_username;
    private final TextView tv_personal_tag;
    private final MeasureTextView tv_content;
    /**
     * An ExtendGridView, so every image row is laid out at full height.
     */
    private final ExtendGridView gv_images;

    public CommentDetailHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Attaching to this view makes the layout's views its children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_comment_in_article, this, true);
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_personal_tag = (TextView) findViewById(R.id.tv_personal_tag);
        tv_content = (MeasureTextView) findViewById(R.id.tv_content);
        gv_images = (ExtendGridView) findViewById(R.id.gv_images);
        findViewById(R.id.ll_reply_comment).setVisibility(GONE);
    }

    public void setData(ZTCoverItem.out_CommentVO comment) {
        App.getBitmapUtils().display(iv_avatar, comment.getHeadImg());
        tv_username.setText(comment.getNickName());
        if (!TextUtils.isEmpty(comment.getFeature())) {
            tv_personal_tag.setVisibility(View.VISIBLE);
            tv_personal_tag.setText(comment.getFeature());
        } else {
            // INVISIBLE keeps the tag's space so the row does not shift, while the image grid
            // below uses GONE.
            tv_personal_tag.setVisibility(View.INVISIBLE);
        }
        tv_content.setText(comment.getCommentContent());
        // The instanceof check comes before the cast; with any other context, the grid is hidden
        // even when there are images.
        if (comment.getImgUrls() != null && comment.getImgUrls().size() > 0 && getContext() instanceof BaseActivity) {
            gv_images.setVisibility(View.VISIBLE);
            gv_images.setAdapter(new CommentImageAdapter((BaseActivity) getContext(), comment.getImgUrls()));
        } else {
            gv_images.setVisibility(View.GONE);
        }
    }
}
