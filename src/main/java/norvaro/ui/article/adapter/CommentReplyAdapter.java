/*
 * Lists the replies under a comment, shown collapsed to four rows until the user expands them.
 * When collapsed and there are more than three replies, row 3 becomes a "show more" row, and
 * tapping it expands the list to every reply. Tapping a reply's user line posts an EventBean
 * tagged "norvaro.view.comment.commentItem" on EventBus. That event carries a Comment addressed to
 * the reply's author under the same parent comment.
 */
package norvaro.ui.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

import de.greenrobot.event.EventBus;

import norvaro.bean.Comment;
import norvaro.bean.event.EventBean;
import norvaro.util.ImgLoader;
import norvaro.util.StringUtils;
import norvaro.view.UpRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter  {
    private Context context;
    /**
     * This is a raw list holding Comment objects, so onBindViewHolder casts each entry back.
     */
    private List data;
    /**
     * Once set to true by the show-more tap, this adapter never sets it back to false.
     */
    private boolean isShowAll=false;

    public CommentReplyAdapter(Context context) {
        this.context = context;
        data=new ArrayList();
    }

    /**
     * data is set in the constructor and never reassigned, so this check always passes. Neither
     * add method notifies the RecyclerView, so the caller must do that.
     */
    public void addData(Comment comment){
        if (data!=null){
            data.add(comment);
        }
    }

    public void addDatas(List<Comment> comments){
        if (data!=null){
            data.addAll(comments);
        }
    }

    @Override
    public int getItemCount() {
        // When collapsed the count is capped at four: 7 replies give 4 rows, and 2 replies give 2.
        // When expanded, 7 replies give 7 rows.
        int defult=data.size()<=4?data.size():4;
        return isShowAll?data.size():defult;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_article_reply_view_item,null);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentHolder holder= (CommentHolder) viewHolder;
        holder.imageArticleReplyUser.setOnlyUpRound(false);
        // With 7 replies collapsed, rows 0 to 2 show replies and row 3 shows the expander. With
        // exactly 4 replies, row 3 is still the expander.
        if (data.size()>3&&position==3&&!isShowAll){
            holder.lineUser.setVisibility(View.GONE);
            holder.imageArticleReplyUser.setVisibility(View.GONE);
            holder.tvShowMore.setVisibility(View.VISIBLE);
            holder.tvShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAll=true;
                    // Rebinding everything makes getItemCount return the full size, and row 3 then
                    // binds as a normal reply.
                    notifyDataSetChanged();
                }
            });
        }else {
            final Comment comment= (Comment) data.get(position);
            // Visibilities are reset here because a recycled holder may last have been the
            // show-more row.
            holder.tvShowMore.setVisibility(View.GONE);
            holder.imageArticleReplyUser.setVisibility(View.VISIBLE);
            holder.lineUser.setVisibility(View.VISIBLE);
            ImgLoader.loadImage(comment.getHeadImg(),holder.imageArticleReplyUser);
            if (!StringUtils.isEmpty(comment.getNickName())){
                // Names longer than eight characters are cut to their first eight plus "..."; a
                // twelve-character name keeps eight.
                String name=comment.getNickName().length()>8?comment.getNickName().substring(0,8)+"...":comment.getNickName();
                holder.tvArticleReplyUser.setText(name);
            }
            if (!StringUtils.isEmpty(comment.getAtNickName())){
                holder.tvArticleReplyAtUser.setVisibility(View.VISIBLE);
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.tvArticleReplyAtUser.setText(comment.getAtNickName());
            }else {
                holder.tvArticleReplyAtUser.setVisibility(View.GONE);
                holder.tvReply.setVisibility(View.GONE);
            }
            holder.tvArticleReplyContent.setText(comment.getCommentContent());
            holder.lineUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comment comm=new Comment();
                    // The new Comment takes the parent's id so the reply joins the same thread.
                    // Its at-name is this reply's author.
                    comm.setId(comment.getParentId());
                    comm.setUserId(comment.getUserId());
                    comm.setAtNickName(comment.getNickName());
                    EventBean eventBean=new EventBean("norvaro.view.comment.commentItem",comm);
                    EventBus.getDefault().post(eventBean);
                }
            });
        }

    }


    public class CommentHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.image_article_reply_user)
       UpRoundImageView imageArticleReplyUser;
        @Bind(R.id.tv_article_reply_user)
        TextView tvArticleReplyUser;
        @Bind(R.id.tv_article_reply_at_user)
        TextView tvArticleReplyAtUser;
        @Bind(R.id.line_user)
        LinearLayout lineUser;
        @Bind(R.id.tv_article_reply_content)
        TextView tvArticleReplyContent;
        @Bind(R.id.tv_show_more)
        TextView tvShowMore;
        @Bind(R.id.tv_reply)
        TextView tvReply;
        public CommentHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields above from itemView through the matching view binder.
            ButterKnife.bind(this,itemView);
        }
    }
}
