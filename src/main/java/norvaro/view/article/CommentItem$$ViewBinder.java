/*
 * Binds the thirteen views of CommentItem for ButterKnife. bind looks up each required id in the
 * source, casts the found view to the type of the matching field and stores it on the target. A
 * missing id or a view of another type fails the whole bind, with the quoted field name in the
 * message. unbind sets all thirteen fields back to null.
 */
package norvaro.view.article;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.UpRoundImageView;

public class CommentItem$$ViewBinder<T extends CommentItem> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for every lookup. Each pair of lines finds a view by id, then casts
        // and assigns it.
        View view;
        view = finder.findRequiredView(source, R.id.image_article_item_user, "field 'imageArticleItemUser'");
        // imageArticleItemUser is cast to UpRoundImageView, the type that CommentItem later
        // configures with setOnlyUpRound.
        target.imageArticleItemUser = finder.castView(view, R.id.image_article_item_user, "field 'imageArticleItemUser'");
        view = finder.findRequiredView(source, R.id.tv_article_item_name, "field 'tvArticleItemName'");
        target.tvArticleItemName = finder.castView(view, R.id.tv_article_item_name, "field 'tvArticleItemName'");
        view = finder.findRequiredView(source, R.id.tv_article_item_content, "field 'tvArticleItemContent'");
        target.tvArticleItemContent = finder.castView(view, R.id.tv_article_item_content, "field 'tvArticleItemContent'");
        // Both RecyclerView fields are bound here without layout managers or adapters. CommentItem
        // sets those when a comment is shown.
        view = finder.findRequiredView(source, R.id.recycle_comment_pic, "field 'recycleCommentPic'");
        target.recycleCommentPic = finder.castView(view, R.id.recycle_comment_pic, "field 'recycleCommentPic'");
        view = finder.findRequiredView(source, R.id.line_comment, "field 'lineComment'");
        target.lineComment = finder.castView(view, R.id.line_comment, "field 'lineComment'");
        view = finder.findRequiredView(source, R.id.tv_article_comment, "field 'tvArticleComment'");
        target.tvArticleComment = finder.castView(view, R.id.tv_article_comment, "field 'tvArticleComment'");
        view = finder.findRequiredView(source, R.id.line_article_comment_num, "field 'lineArticleCommentNum'");
        target.lineArticleCommentNum = finder.castView(view, R.id.line_article_comment_num, "field 'lineArticleCommentNum'");
        view = finder.findRequiredView(source, R.id.image_article_comment_like, "field 'imageArticleCommentLike'");
        target.imageArticleCommentLike = finder.castView(view, R.id.image_article_comment_like, "field 'imageArticleCommentLike'");
        view = finder.findRequiredView(source, R.id.tv_article_comment_good, "field 'tvArticleCommentGood'");
        target.tvArticleCommentGood = finder.castView(view, R.id.tv_article_comment_good, "field 'tvArticleCommentGood'");
        // lineArticleCommentGood is typed RelativeLayout, so the view with this id must be a
        // RelativeLayout or a subclass, or castView fails.
        view = finder.findRequiredView(source, R.id.line_article_comment_good, "field 'lineArticleCommentGood'");
        target.lineArticleCommentGood = finder.castView(view, R.id.line_article_comment_good, "field 'lineArticleCommentGood'");
        view = finder.findRequiredView(source, R.id.recycle_article_reply, "field 'recycleArticleReply'");
        target.recycleArticleReply = finder.castView(view, R.id.recycle_article_reply, "field 'recycleArticleReply'");
        // relaItem receives CommentItem's row click listener after binding.
        view = finder.findRequiredView(source, R.id.rela_item, "field 'relaItem'");
        target.relaItem = finder.castView(view, R.id.rela_item, "field 'relaItem'");
        view = finder.findRequiredView(source, R.id.image_article_like_top, "field 'imageArticleLikeTop'");
        target.imageArticleLikeTop = finder.castView(view, R.id.image_article_like_top, "field 'imageArticleLikeTop'");
    }

    /**
     * Clears the same thirteen fields that bind set, in the same order. Any CommentItem method
     * that touches these views would then throw until the view is bound again.
     */
    @Override public void unbind(T target)
    {
        target.imageArticleItemUser = null;
        target.tvArticleItemName = null;
        target.tvArticleItemContent = null;
        target.recycleCommentPic = null;
        target.lineComment = null;
        target.tvArticleComment = null;
        target.lineArticleCommentNum = null;
        target.imageArticleCommentLike = null;
        target.tvArticleCommentGood = null;
        target.lineArticleCommentGood = null;
        target.recycleArticleReply = null;
        target.relaItem = null;
        target.imageArticleLikeTop = null;
    }
}
