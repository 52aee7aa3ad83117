/*
 * Renders each Comment as one row whose whole view is a CommentItem. onCreate builds that view,
 * and onBind hands the comment to it.
 */
package norvaro.ui.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import norvaro.bean.Comment;
import norvaro.view.MyRecyclerAdapter;
import norvaro.view.article.CommentItem;

public class CommentAdapter extends MyRecyclerAdapter<Comment> {
    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        CommentItem item = new CommentItem(context);
        return new CommentHolder(item);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, int position, Comment data) {
        CommentHolder viewHolder = (CommentHolder) holder;
        viewHolder.commentItem.setComment(data, false);
    }

    private class CommentHolder extends RecyclerView.ViewHolder{
        private CommentItem commentItem;

        public CommentHolder(View itemView) {
            super(itemView);
            // The cast holds only because onCreate passes a CommentItem as the row view itself.
            commentItem = (CommentItem) itemView;
        }
    }
}
