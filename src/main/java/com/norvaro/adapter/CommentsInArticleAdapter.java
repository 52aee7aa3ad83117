/*
 * Turns a list of comments into article rows, each with avatar, nickname, optional tag, body text,
 * a block of replies and a grid of attached images. Rows are recycled through a CommentsHolder
 * kept in the view tag. The reply block is emptied and rebuilt on each getView call. Taps on the
 * comment body and on individual replies are posted to EventBus as EventObject13 and
 * EventObject14. Comments whose replyTotal exceeds 10 get an extra "more" row at the end of the
 * block.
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

public class CommentsInArticleAdapter extends BaseAdapter {

    /**
     * Shared with the caller rather than copied; null or empty gives a count of zero.
     */
    private List<ZTCoverItem.out_CommentVO> infos;
    private BaseActivity mContext;
    private LayoutInflater inflater;

    public CommentsInArticleAdapter(BaseActivity context, List<ZTCoverItem.out_CommentVO> infos) {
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
        // Only the null and empty cases are checked; other positions are passed directly to
        // List.get.
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentsHolder mHolder = null;

        // Only new rows pay for inflation and injection; recycled rows fetch the holder back from
        // the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_comment_in_article, null);
            mHolder = new CommentsHolder();
            //通过注解注入
            ViewUtils.inject(mHolder, convertView);
            convertView.setTag(mHolder);

        } else {

            mHolder = (CommentsHolder) convertView.getTag();

        }

        // Final so the anonymous listeners below keep a reference to this position's comment.
        final ZTCoverItem.out_CommentVO commentVO = infos.get(position);

        // Reassigned on every bind because a recycled row must post its current comment.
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
            // Keeps the tag slot's width so the row layout stays the same with or without a tag.
            mHolder.tv_personal_tag.setVisibility(View.INVISIBLE);
        }
        mHolder.tv_content.setText(commentVO.getCommentContent());

        if (commentVO.getReplyList() != null && commentVO.getReplyList().size() > 0) {

            mHolder.ll_reply_comment.setVisibility(View.VISIBLE);

            // Removes replies left over from whatever comment this row displayed before; skipping
            // this would duplicate views.
            mHolder.ll_reply_comment.removeAllViews();

            for (int i = 0; i < commentVO.getReplyList().size(); i++) {

                View view = null;

                // Reply views are inflated per bind and never recycled, so binding cost grows with
                // the number of loaded replies.
                view = inflater.inflate(R.layout.item_comment_reply_in_article, null);

                final ZTCoverItem.CommentVO vo = commentVO.getReplyList().get(i);

                CommentRelpyHolder relpyHolder = new CommentRelpyHolder();

                ViewUtils.inject(relpyHolder, view);

                relpyHolder.tv_username.setText(vo.getNickName());

                relpyHolder.tv_at_username.setText(vo.getAtNickName());

                relpyHolder.tv_content.setText(vo.getCommentContent());

                // When no "more" row follows (replyTotal at most 10), the last reply hides its
                // divider. Otherwise every reply keeps its divider to separate it from the "more"
                // row.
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

            // Uses the server-side total, so a comment with 3 loaded replies and replyTotal 15
            // still gets the "more" row.
            if (commentVO.getReplyTotal() > 10) {

                TextView moreTv = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                moreTv.setLayoutParams(params);
                moreTv.setGravity(Gravity.CENTER);
                // 15dp of vertical padding, converted to pixels for this display.
                moreTv.setPadding(0, ScreemHelper.dp2px(mContext, 15), 0, ScreemHelper.dp2px(mContext, 15));
                moreTv.setText("更多 >");
                moreTv.setTextColor(Color.parseColor("#1c1c1c"));
                moreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                //底部 "查看全部回复",在这里添加
                mHolder.ll_reply_comment.addView(moreTv);

                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }

        } else {

            // Hides the block without removing its children; they are cleared the next time this
            // row binds a comment that has replies.
            mHolder.ll_reply_comment.setVisibility(View.GONE);
        }

        if (commentVO.getImgUrls() != null && commentVO.getImgUrls().size() > 0) {

            mHolder.gv_images.setVisibility(View.VISIBLE);

            // A fresh CommentImageAdapter is built per bind from the comment's image URL list.
            mHolder.gv_images.setAdapter(new CommentImageAdapter(mContext, commentVO.getImgUrls()));

        } else {

            mHolder.gv_images.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Injected by ViewUtils from the ids in item_comment_in_article.
     */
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
     * Holds the views of one item_comment_reply_in_article instance; it lives only for the loop
     * iteration that binds it.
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
