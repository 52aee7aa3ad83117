/*
 * Copies views from the activity's layout into the matching fields of SelectPhotoActivity and
 * clears them again. bind looks each view up by its ID in the source and assigns it to the field
 * of the same name. unbind nulls those same ten fields, so the activity keeps no view references
 * after it is unbound.
 */
package norvaro.ui.tabAdd;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.ErrorView;

public class SelectPhotoActivity$$ViewBinder<T extends SelectPhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind and does one lookup per field: findRequiredView fails with the quoted field
   * description if the ID is missing from the layout, and castView turns the found View into the
   * field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is whatever the Finder searches, such as the activity's window, so every ID here
    // must exist in activity_add_select_photo or binding stops at that field.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.rela_head, "field 'relaHead'");
    target.relaHead = finder.castView(view, R.id.rela_head, "field 'relaHead'");
    view = finder.findRequiredView(source, R.id.recycle_photo, "field 'recyclePhoto'");
    target.recyclePhoto = finder.castView(view, R.id.recycle_photo, "field 'recyclePhoto'");
    view = finder.findRequiredView(source, R.id.error_veiw, "field 'errorVeiw'");
    target.errorVeiw = finder.castView(view, R.id.error_veiw, "field 'errorVeiw'");
    view = finder.findRequiredView(source, R.id.line_photo, "field 'linePhoto'");
    target.linePhoto = finder.castView(view, R.id.line_photo, "field 'linePhoto'");
    view = finder.findRequiredView(source, R.id.image_select_file, "field 'imageSelectFile'");
    target.imageSelectFile = finder.castView(view, R.id.image_select_file, "field 'imageSelectFile'");
    view = finder.findRequiredView(source, R.id.frame_content, "field 'frameContent'");
    target.frameContent = finder.castView(view, R.id.frame_content, "field 'frameContent'");
    view = finder.findRequiredView(source, R.id.line_no_complete_article, "field 'lineNoCompleteArticle'");
    target.lineNoCompleteArticle = finder.castView(view, R.id.line_no_complete_article, "field 'lineNoCompleteArticle'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Clears exactly the fields that bind set, so the views and their context can be freed.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.tvNext = null;
    target.relaHead = null;
    target.recyclePhoto = null;
    target.errorVeiw = null;
    target.linePhoto = null;
    target.imageSelectFile = null;
    target.frameContent = null;
    target.lineNoCompleteArticle = null;
    target.title = null;
  }
}
