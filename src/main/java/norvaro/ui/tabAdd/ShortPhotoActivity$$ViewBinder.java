/*
 * Binds the seven views ShortPhotoActivity uses (flow, ivAddTag, editTitle, editDepict,
 * recyclerView, tvTips, tvTitle). For each one it looks up the view by id in the source, casts it
 * to the field's type and assigns it to the target. unbind clears the same seven fields to null.
 * findRequiredView fails when a view is missing, and its description string names the field in
 * that error.
 */
package norvaro.ui.tabAdd;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.FlowLayout;

public class ShortPhotoActivity$$ViewBinder<T extends ShortPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow, "field 'flow'");
    target.flow = finder.castView(view, R.id.flow, "field 'flow'");
    view = finder.findRequiredView(source, R.id.ivAddTag, "field 'ivAddTag'");
    target.ivAddTag = finder.castView(view, R.id.ivAddTag, "field 'ivAddTag'");
    view = finder.findRequiredView(source, R.id.editTitle, "field 'editTitle'");
    target.editTitle = finder.castView(view, R.id.editTitle, "field 'editTitle'");
    view = finder.findRequiredView(source, R.id.editDepict, "field 'editDepict'");
    target.editDepict = finder.castView(view, R.id.editDepict, "field 'editDepict'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    // The layout id here is tv_title, but the field it fills is tvTitle, so renaming either one
    // needs both this lookup and the field kept in step.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Only the field references are dropped here. The views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.flow = null;
    target.ivAddTag = null;
    target.editTitle = null;
    target.editDepict = null;
    target.recyclerView = null;
    target.tvTips = null;
    target.tvTitle = null;
  }
}
