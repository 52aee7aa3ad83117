/*
 * Binds a list of top-level comments to recycled list rows, showing each comment's avatar,
 * nickname, optional tag, text, nested replies and an image grid. getView reuses a CommentsHolder
 * stored in the row's tag, but it rebuilds the reply views from scratch on every bind. Clicks go
 * out as EventBus posts: EventObject13 carries the comment and EventObject14 carries a tapped
 * reply. When a comment reports more than 10 replies, a trailing "more" row opens the detail
 * screen through UIHelper.CommentDeatilAct.
 */
package com.norvaro.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.EventObject13;
import com.norvaro.bean.EventObject14;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.UIHelper;
import com.norvaro.util.ScreemHelper;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.MeasureTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;

import java.util.List;

public class CommentsAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; a null or empty list yields zero rows.
     */
    private List<ZTCoverItem.out_CommentVO> infos;
    private BaseActivity mContext;
    private LayoutInflater inflater;

    public CommentsAdapter(BaseActivity context, List<ZTCoverItem.out_CommentVO> infos) {
        this.infos = infos;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return infos != null && infos.size() > 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Guards only against a null or empty list; any other position goes straight to List.get.
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentsHolder mHolder = null;

        // Inflates and injects once per new row, then keeps the holder in the tag so later binds
        // of a recycled row skip both steps.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_comment_in_article, null);
            mHolder = new CommentsHolder();
            //通过注解注入
            ViewUtils.inject(mHolder, convertView);
            convertView.setTag(mHolder);

        } else {

            mHolder = (CommentsHolder) convertView.getTag();

        }

        // Declared final so the click listeners below capture the comment bound in this call.
        final ZTCoverItem.out_CommentVO commentVO = infos.get(position);

        // Set again on every bind so that a recycled row posts the comment it shows now, not the
        // one it showed before.
        mHolder.ll_comment_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventObject13(commentVO));
            }
        });

        App.getBitmapUtils().display(mHolder.iv_avatar, commentVO.getHeadImg());

        mHolder.tv_username.setText(commentVO.getNickName());

        /**独有标签*/
        if (!TextUtils.isEmpty(commentVO.getFeature())) {
            mHolder.tv_personal_tag.setVisibility(View.VISIBLE);
            mHolder.tv_personal_tag.setText(commentVO.getFeature());
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so the name and content do not
            // shift when a comment has no tag.
            mHolder.tv_personal_tag.setVisibility(View.INVISIBLE);
        }
        mHolder.tv_content.setText(commentVO.getCommentContent());

        if (commentVO.getReplyList() != null && commentVO.getReplyList().size() > 0) {

            mHolder.ll_reply_comment.setVisibility(View.VISIBLE);

            // A recycled row still holds the previous comment's replies and "more" row, and
            // without this clear they would pile up.
            mHolder.ll_reply_comment.removeAllViews();

            // Each reply gets a freshly inflated view and a throwaway holder that is used only for
            // this binding.
            for (int i = 0; i < commentVO.getReplyList().size(); i++) {

                View view = null;

                view = inflater.inflate(R.layout.item_comment_reply_in_article, null);

                final ZTCoverItem.CommentVO vo = commentVO.getReplyList().get(i);

                CommentRelpyHolder relpyHolder = new CommentRelpyHolder();

                ViewUtils.inject(relpyHolder, view);

                relpyHolder.tv_username.setText(vo.getNickName());

                relpyHolder.tv_at_username.setText(vo.getAtNickName());

                relpyHolder.tv_content.setText(vo.getCommentContent());

                // The divider depends on whether a "more" row will follow. With 3 replies and
                // replyTotal 3, replies 0 and 1 show it and reply 2 hides it. With replyTotal 12,
                // all three show it because the "more" row comes after them.
                if (commentVO.getReplyTotal() <= 10) {

                    if (i == commentVO.getReplyList().size() - 1) {

                        relpyHolder.line_divide.setVisibility(View.GONE);
                    } else {

                        relpyHolder.line_divide.setVisibility(View.VISIBLE);
                    }

                } else {

                    relpyHolder.line_divide.setVisibility(View.VISIBLE);
                }


                mHolder.ll_reply_comment.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventBus.getDefault().post(
                                new EventObject14(vo));
                    }
                });
            }

            // Decided by replyTotal, not by the size of replyList, so the row appears even when
            // fewer than 11 replies are loaded.
            if (commentVO.getReplyTotal() > 10) {

                TextView moreTv = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                moreTv.setLayoutParams(params);
                moreTv.setGravity(Gravity.CENTER);
                // Converts 15dp of top and bottom padding to pixels for this screen.
                moreTv.setPadding(0, ScreemHelper.dp2px(mContext, 15), 0, ScreemHelper.dp2px(mContext, 15));
                moreTv.setText("更多 >");
                moreTv.setTextColor(Color.parseColor("#1c1c1c"));
                moreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                //底部 "查看全部回复",在这里添加
                mHolder.ll_reply_comment.addView(moreTv);

                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //跳转评论详情
                        UIHelper.CommentDeatilAct(mContext, commentVO);
                    }
                });

            }

        } else {

            // The old reply children are only hidden here; the next bind that has replies clears
            // them.
            mHolder.ll_reply_comment.setVisibility(View.GONE);
        }

        if (commentVO.getImgUrls() != null && commentVO.getImgUrls().size() > 0) {

            mHolder.gv_images.setVisibility(View.VISIBLE);

            // Creates a new CommentImageAdapter on each bind, so the grid always reflects the
            // current comment's URLs.
            mHolder.gv_images.setAdapter(new CommentImageAdapter(mContext, commentVO.getImgUrls()));

        } else {

            mHolder.gv_images.setVisibility(View.GONE);
        }

        return convertView;
    }

    public final class CommentsHolder {
        @ViewInject(R.id.iv_avatar)
        private CircleImageView iv_avatar;

        @ViewInject(R.id.tv_username)
        private TextView tv_username;

        @ViewInject(R.id.tv_personal_tag)
        private TextView tv_personal_tag;

        @ViewInject(R.id.tv_content)
        private MeasureTextView tv_content;

        @ViewInject(R.id.gv_images)
        private ExtendGridView gv_images;

        @ViewInject(R.id.ll_reply_comment)
        private LinearLayout ll_reply_comment;

        @ViewInject(R.id.ll_comment_content)
        private LinearLayout ll_comment_content;
    }

    public final class CommentImageHolder {
        @ViewInject(R.id.tv_username)
        private TextView tv_username;

        @ViewInject(R.id.tv_at_username)
        private TextView tv_at_username;

        @ViewInject(R.id.tv_content)
        private MeasureTextView tv_content;

        @ViewInject(R.id.line_divide)
        private View line_divide;
    }

    /**
     * Filled from item_comment_reply_in_article for a single reply view; it is never stored in a
     * tag.
     */
    public final class CommentRelpyHolder {
        @ViewInject(R.id.tv_username)
        private TextView tv_username;

        @ViewInject(R.id.tv_at_username)
        private TextView tv_at_username;

        @ViewInject(R.id.tv_content)
        private MeasureTextView tv_content;

        @ViewInject(R.id.line_divide)
        private View line_divide;
    }

}
