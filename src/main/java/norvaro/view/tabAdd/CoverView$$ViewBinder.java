/*
 * Binds the eight widget fields of a CoverView to views looked up by id in the given source, and
 * clears them again on unbind. Each field gets a required lookup followed by a cast to the field's
 * declared type, so a missing id or a view of another type stops binding with an error naming that
 * field. After unbind every field is null, so the target must not touch these widgets until it is
 * bound again.
 */
package norvaro.view.tabAdd;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.UpRoundImageView;

public class CoverView$$ViewBinder<T extends CoverView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only to build the error message when the lookup or cast
    // fails.
    view = finder.findRequiredView(source, R.id.image_cover, "field 'imageCover'");
    target.imageCover = finder.<UpRoundImageView>castView(view, R.id.image_cover, "field 'imageCover'");
    view = finder.findRequiredView(source, R.id.edit_cover_title, "field 'editCoverTitle'");
    target.editCoverTitle = finder.<EditText>castView(view, R.id.edit_cover_title, "field 'editCoverTitle'");
    view = finder.findRequiredView(source, R.id.tv_cover_hide, "field 'tvCoverHide'");
    target.tvCoverHide = finder.<TextView>castView(view, R.id.tv_cover_hide, "field 'tvCoverHide'");
    view = finder.findRequiredView(source, R.id.edit_cover_des, "field 'editCoverDes'");
    target.editCoverDes = finder.<EditText>castView(view, R.id.edit_cover_des, "field 'editCoverDes'");
    view = finder.findRequiredView(source, R.id.image_cover_open, "field 'imageCoverOpen'");
    target.imageCoverOpen = finder.<ImageView>castView(view, R.id.image_cover_open, "field 'imageCoverOpen'");
    view = finder.findRequiredView(source, R.id.line_title, "field 'lineTitle'");
    target.lineTitle = finder.<LinearLayout>castView(view, R.id.line_title, "field 'lineTitle'");
    view = finder.findRequiredView(source, R.id.line_edit_cover, "field 'lineEditCover'");
    target.lineEditCover = finder.<LinearLayout>castView(view, R.id.line_edit_cover, "field 'lineEditCover'");
    view = finder.findRequiredView(source, R.id.frameContent, "field 'frameContent'");
    target.frameContent = finder.<FrameLayout>castView(view, R.id.frameContent, "field 'frameContent'");
  }

  /**
   * Only the references are dropped; the views themselves stay in the layout.
   */
  @Override public void unbind(T target) {
    target.imageCover = null;
    target.editCoverTitle = null;
    target.tvCoverHide = null;
    target.editCoverDes = null;
    target.imageCoverOpen = null;
    target.lineTitle = null;
    target.lineEditCover = null;
    target.frameContent = null;
  }
}
