/*
 * Fills the seven view fields of CommentReplyAdapter.CommentHolder from a row view, finding each
 * by resource id and casting it to the field's type. bind has to run before the holder touches any
 * of those fields, and unbind sets the same seven fields back to null.
 */
package norvaro.ui.article.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.UpRoundImageView;

public class CommentReplyAdapter$CommentHolder$$ViewBinder<T extends CommentReplyAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so Butter Knife throws if an id is missing from the inflated layout.
   * The quoted field name goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_article_reply_user, "field 'imageArticleReplyUser'");
    // castView converts the found View to the field's declared type, such as UpRoundImageView or
    // TextView.
    target.imageArticleReplyUser = finder.castView(view, R.id.image_article_reply_user, "field 'imageArticleReplyUser'");
    view = finder.findRequiredView(source, R.id.tv_article_reply_user, "field 'tvArticleReplyUser'");
    target.tvArticleReplyUser = finder.castView(view, R.id.tv_article_reply_user, "field 'tvArticleReplyUser'");
    view = finder.findRequiredView(source, R.id.tv_article_reply_at_user, "field 'tvArticleReplyAtUser'");
    target.tvArticleReplyAtUser = finder.castView(view, R.id.tv_article_reply_at_user, "field 'tvArticleReplyAtUser'");
    view = finder.findRequiredView(source, R.id.line_user, "field 'lineUser'");
    target.lineUser = finder.castView(view, R.id.line_user, "field 'lineUser'");
    view = finder.findRequiredView(source, R.id.tv_article_reply_content, "field 'tvArticleReplyContent'");
    target.tvArticleReplyContent = finder.castView(view, R.id.tv_article_reply_content, "field 'tvArticleReplyContent'");
    view = finder.findRequiredView(source, R.id.tv_show_more, "field 'tvShowMore'");
    target.tvShowMore = finder.castView(view, R.id.tv_show_more, "field 'tvShowMore'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.imageArticleReplyUser = null;
    target.tvArticleReplyUser = null;
    target.tvArticleReplyAtUser = null;
    target.lineUser = null;
    target.tvArticleReplyContent = null;
    target.tvShowMore = null;
    target.tvReply = null;
  }
}
