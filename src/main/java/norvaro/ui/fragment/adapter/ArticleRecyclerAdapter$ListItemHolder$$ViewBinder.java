/*
 * Copies the views of a list article item into the matching fields of an
 * ArticleRecyclerAdapter.ListItemHolder, and clears them again. bind looks up each of the eleven
 * ids in source as a required view and casts it to the field's type, and unbind nulls those same
 * eleven fields. The holder's videoPlayer field is not touched here; the adapter creates it on
 * demand when it binds a video article.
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

public class ArticleRecyclerAdapter$ListItemHolder$$ViewBinder<T extends ArticleRecyclerAdapter.ListItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Most ids here are snake-case, such as fram_video, tv_title and head_view, unlike the grid
   * binder's camel-case ids; only tv_comment_red, tv_comment_num and articleItem are shared with
   * the grid item.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fram_video, "field 'framVideo'");
    target.framVideo = finder.castView(view, R.id.fram_video, "field 'framVideo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_name_des, "field 'tvNameDes'");
    target.tvNameDes = finder.castView(view, R.id.tv_name_des, "field 'tvNameDes'");
    view = finder.findRequiredView(source, R.id.tv_comment_red, "field 'tvCommentRed'");
    target.tvCommentRed = finder.castView(view, R.id.tv_comment_red, "field 'tvCommentRed'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.articleItem, "field 'articleItem'");
    target.articleItem = finder.castView(view, R.id.articleItem, "field 'articleItem'");
    // lineVideoContent is the container the adapter adds its lazily created video player to, and
    // imageCover is the still cover shown when an article has no video.
    view = finder.findRequiredView(source, R.id.line_video_content, "field 'lineVideoContent'");
    target.lineVideoContent = finder.castView(view, R.id.line_video_content, "field 'lineVideoContent'");
    view = finder.findRequiredView(source, R.id.image_cover, "field 'imageCover'");
    target.imageCover = finder.castView(view, R.id.image_cover, "field 'imageCover'");
    view = finder.findRequiredView(source, R.id.image_video_shape, "field 'imageVideoShape'");
    target.imageVideoShape = finder.castView(view, R.id.image_video_shape, "field 'imageVideoShape'");
  }

  /**
   * Nulls the eleven bound fields in bind's order, so the holder keeps no references to the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.framVideo = null;
    target.tvTitle = null;
    target.headView = null;
    target.tvNickName = null;
    target.tvNameDes = null;
    target.tvCommentRed = null;
    target.tvCommentNum = null;
    target.articleItem = null;
    target.lineVideoContent = null;
    target.imageCover = null;
    target.imageVideoShape = null;
  }
}
