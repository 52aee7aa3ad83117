/*
 * Copies the views of a grid article item into the matching fields of an
 * ArticleRecyclerAdapter.GridItemHolder, and later clears them again. bind resolves each id
 * against source through the finder, treating every view as required and naming the field in the
 * quoted description, then casts it to the field's declared type. unbind sets the same thirteen
 * fields back to null so the holder drops its view references.
 */
package norvaro.ui.fragment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.HeadView;
import norvaro.view.UpRoundImageView;

public class ArticleRecyclerAdapter$GridItemHolder$$ViewBinder<T extends ArticleRecyclerAdapter.GridItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The one view local is reused for all thirteen lookups, and each lookup is followed at once by
   * its cast, so binding stops at the first missing or wrongly typed view and the fields after it
   * stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The grid layout uses camel-case ids such as ivCover and tvTopic, but the counters and item
    // root use tv_comment_red, tv_comment_num and articleItem, the same ids the list item binder
    // looks up.
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tvTopic, "field 'tvTopic'");
    target.tvTopic = finder.castView(view, R.id.tvTopic, "field 'tvTopic'");
    view = finder.findRequiredView(source, R.id.ivPlay, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.ivPlay, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.coverContainer, "field 'coverContainer'");
    target.coverContainer = finder.castView(view, R.id.coverContainer, "field 'coverContainer'");
    view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_comment_red, "field 'tvCommentRed'");
    target.tvCommentRed = finder.castView(view, R.id.tv_comment_red, "field 'tvCommentRed'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = finder.castView(view, R.id.headView, "field 'headView'");
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tvNickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tvIntro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tvIntro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.llInfo, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.llInfo, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.articleItem, "field 'articleItem'");
    target.articleItem = finder.castView(view, R.id.articleItem, "field 'articleItem'");
  }

  /**
   * Clears the fields in the order bind set them; the holder's views must not be touched after
   * this until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvTopic = null;
    target.ivPlay = null;
    target.coverContainer = null;
    target.ivDelete = null;
    target.tvTitle = null;
    target.tvCommentRed = null;
    target.tvCommentNum = null;
    target.headView = null;
    target.tvNickname = null;
    target.tvIntro = null;
    target.llInfo = null;
    target.articleItem = null;
  }
}
