/*
 * Fills each view field of a DynamicViewHolder from the row passed as source, and clears the
 * fields again on unbind. bind looks up every id through the Finder and casts it to the field's
 * declared type. unbind sets the same eleven fields to null, so a field added to the holder needs
 * both a lookup here and a matching null below.
 */
package norvaro.ui.msg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.UpRoundImageView;

public class MessageAdapter$DynamicViewHolder$$ViewBinder<T extends norvaro.ui.msg.MessageAdapter.DynamicViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the row lacks an id, findRequiredView throws with the quoted
   * field text in its message. castView throws the same way when the view is not of the field's
   * type. Fields assigned before the failing one stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewTips is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.viewTips, "field 'viewTips'");
    target.viewTips = view;
    view = finder.findRequiredView(source, R.id.ivMore, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.ivMore, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.ivActivity, "field 'ivActivity'");
    target.ivActivity = finder.castView(view, R.id.ivActivity, "field 'ivActivity'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.llText, "field 'llText'");
    target.llText = finder.castView(view, R.id.llText, "field 'llText'");
    view = finder.findRequiredView(source, R.id.tvPreView, "field 'tvPreView'");
    target.tvPreView = finder.castView(view, R.id.tvPreView, "field 'tvPreView'");
    view = finder.findRequiredView(source, R.id.ivPreview, "field 'ivPreview'");
    target.ivPreview = finder.castView(view, R.id.ivPreview, "field 'ivPreview'");
    view = finder.findRequiredView(source, R.id.ibFollow, "field 'ibFollow'");
    target.ibFollow = finder.castView(view, R.id.ibFollow, "field 'ibFollow'");
    view = finder.findRequiredView(source, R.id.framePreview, "field 'framePreview'");
    target.framePreview = finder.castView(view, R.id.framePreview, "field 'framePreview'");
    view = finder.findRequiredView(source, R.id.relActivity, "field 'relActivity'");
    target.relActivity = finder.castView(view, R.id.relActivity, "field 'relActivity'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer keeps references to the row's views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewTips = null;
    target.ivMore = null;
    target.ivActivity = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.llText = null;
    target.tvPreView = null;
    target.ivPreview = null;
    target.ibFollow = null;
    target.framePreview = null;
    target.relActivity = null;
  }
}
