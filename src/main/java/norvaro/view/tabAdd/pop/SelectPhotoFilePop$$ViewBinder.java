/*
 * Binds the folder list RecyclerView of a SelectPhotoFilePop by id and nulls it on unbind. If the
 * layout has no such view, binding fails with an error naming the field.
 */
package norvaro.view.tabAdd.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norvaro.R;

public class SelectPhotoFilePop$$ViewBinder<T extends SelectPhotoFilePop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_photo_file, "field 'recyclePhotoFile'");
    target.recyclePhotoFile = finder.<RecyclerView>castView(view, R.id.recycle_photo_file, "field 'recyclePhotoFile'");
  }

  @Override public void unbind(T target) {
    target.recyclePhotoFile = null;
  }
}
