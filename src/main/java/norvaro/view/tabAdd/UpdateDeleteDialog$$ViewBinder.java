/*
 * Binds the title, delete and cancel text views of an UpdateDeleteDialog by id with required
 * lookups, and nulls them on unbind. A missing id or a view that is not a TextView makes bind fail
 * with an error naming the field.
 */
package norvaro.view.tabAdd;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

public class UpdateDeleteDialog$$ViewBinder<T extends UpdateDeleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.<TextView>castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = finder.<TextView>castView(view, R.id.cancle, "field 'cancle'");
  }

  /**
   * After this the dialog's button fields are null until bound again.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.delete = null;
    target.cancle = null;
  }
}
