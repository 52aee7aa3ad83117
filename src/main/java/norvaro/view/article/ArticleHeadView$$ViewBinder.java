/*
 * Connects each view field of an ArticleHeadView to the child view with the matching resource id,
 * and later clears those fields. bind looks up every id under source through the Finder, casts the
 * view to the field's declared type and stores it in the target; unbind sets the same twenty-one
 * fields to null. ArticleHeadView reaches this binder through its ButterKnife.bind(this, view)
 * call in initView.
 */
package norvaro.view.article;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.MyVideoPlayer;
import norvaro.view.UpRoundImageView;

/**
 * T is bounded by ArticleHeadView so the binder can write that class's package-private fields
 * directly, which works only because both classes sit in the norvaro.view.article package.
 */
public class ArticleHeadView$$ViewBinder<T extends norvaro.view.article.ArticleHeadView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root to search; every lookup uses findRequiredView, so a layout missing any of
   * these ids throws during binding instead of leaving a field null. The quoted text names the
   * field in that error message. The local view is only reused as a temporary between lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair repeats the same two steps: find the view by id, then castView it to the field's
    // type, which fails with a message naming the field if the layout holds a view of another
    // class under that id.
    view = finder.findRequiredView(source, R.id.video_play, "field 'videoPlay'");
    target.videoPlay = finder.castView(view, R.id.video_play, "field 'videoPlay'");
    view = finder.findRequiredView(source, R.id.image_cover, "field 'imageCover'");
    target.imageCover = finder.castView(view, R.id.image_cover, "field 'imageCover'");
    view = finder.findRequiredView(source, R.id.tv_cover_des, "field 'tvCoverDes'");
    target.tvCoverDes = finder.castView(view, R.id.tv_cover_des, "field 'tvCoverDes'");
    view = finder.findRequiredView(source, R.id.line_pic, "field 'linePic'");
    target.linePic = finder.castView(view, R.id.line_pic, "field 'linePic'");
    view = finder.findRequiredView(source, R.id.line_article_pic, "field 'lineArticlePic'");
    target.lineArticlePic = finder.castView(view, R.id.line_article_pic, "field 'lineArticlePic'");
    view = finder.findRequiredView(source, R.id.tv_collect_num, "field 'tvCollectNum'");
    target.tvCollectNum = finder.castView(view, R.id.tv_collect_num, "field 'tvCollectNum'");
    view = finder.findRequiredView(source, R.id.image_collect_more, "field 'imageCollectMore'");
    target.imageCollectMore = finder.castView(view, R.id.image_collect_more, "field 'imageCollectMore'");
    view = finder.findRequiredView(source, R.id.recycle_folder, "field 'recycleFolder'");
    target.recycleFolder = finder.castView(view, R.id.recycle_folder, "field 'recycleFolder'");
    view = finder.findRequiredView(source, R.id.line_folder_collect, "field 'lineFolderCollect'");
    target.lineFolderCollect = finder.castView(view, R.id.line_folder_collect, "field 'lineFolderCollect'");
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.llCommentTitle, "field 'llCommentTitle'");
    target.llCommentTitle = finder.castView(view, R.id.llCommentTitle, "field 'llCommentTitle'");
    view = finder.findRequiredView(source, R.id.head_view_user, "field 'headViewUser'");
    target.headViewUser = finder.castView(view, R.id.head_view_user, "field 'headViewUser'");
    view = finder.findRequiredView(source, R.id.etReply, "field 'etReply'");
    target.etReply = finder.castView(view, R.id.etReply, "field 'etReply'");
    view = finder.findRequiredView(source, R.id.llReplyContainer, "field 'llReplyContainer'");
    target.llReplyContainer = finder.castView(view, R.id.llReplyContainer, "field 'llReplyContainer'");
    view = finder.findRequiredView(source, R.id.tv_more_commit, "field 'tvMoreCommit'");
    target.tvMoreCommit = finder.castView(view, R.id.tv_more_commit, "field 'tvMoreCommit'");
    view = finder.findRequiredView(source, R.id.tv_same_article, "field 'tvSameArticle'");
    target.tvSameArticle = finder.castView(view, R.id.tv_same_article, "field 'tvSameArticle'");
    view = finder.findRequiredView(source, R.id.wv_link, "field 'wvLink'");
    target.wvLink = finder.castView(view, R.id.wv_link, "field 'wvLink'");
    view = finder.findRequiredView(source, R.id.line_comment, "field 'lineComment'");
    target.lineComment = finder.castView(view, R.id.line_comment, "field 'lineComment'");
    view = finder.findRequiredView(source, R.id.article_title_view, "field 'articleTitleView'");
    target.articleTitleView = finder.castView(view, R.id.article_title_view, "field 'articleTitleView'");
    view = finder.findRequiredView(source, R.id.article_user_view, "field 'articleUserView'");
    target.articleUserView = finder.castView(view, R.id.article_user_view, "field 'articleUserView'");
    view = finder.findRequiredView(source, R.id.line_same_article, "field 'lineSameArticle'");
    target.lineSameArticle = finder.castView(view, R.id.line_same_article, "field 'lineSameArticle'");
  }

  /**
   * Drops every reference stored by bind; after this returns, any code in ArticleHeadView that
   * touches one of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.videoPlay = null;
    target.imageCover = null;
    target.tvCoverDes = null;
    target.linePic = null;
    target.lineArticlePic = null;
    target.tvCollectNum = null;
    target.imageCollectMore = null;
    target.recycleFolder = null;
    target.lineFolderCollect = null;
    target.tvCommentCount = null;
    target.llCommentTitle = null;
    target.headViewUser = null;
    target.etReply = null;
    target.llReplyContainer = null;
    target.tvMoreCommit = null;
    target.tvSameArticle = null;
    target.wvLink = null;
    target.lineComment = null;
    target.articleTitleView = null;
    target.articleUserView = null;
    target.lineSameArticle = null;
  }
}
