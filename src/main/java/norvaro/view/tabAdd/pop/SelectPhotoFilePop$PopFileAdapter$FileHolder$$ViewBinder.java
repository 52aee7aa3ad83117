/*
 * Binds one folder row of the photo-folder list: the cover image, the name and count labels, and
 * the clickable row container, each found by id and cast to its field type. bind throws, naming
 * the field, if a view is missing or of another type. unbind drops all four references, and the
 * holder's constructor calls bind on its item view.
 */
package norvaro.view.tabAdd.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

public class SelectPhotoFilePop$PopFileAdapter$FileHolder$$ViewBinder<T extends SelectPhotoFilePop.PopFileAdapter.FileHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_dir_item_image, "field 'idDirItemImage'");
    target.idDirItemImage = finder.<ImageView>castView(view, R.id.id_dir_item_image, "field 'idDirItemImage'");
    view = finder.findRequiredView(source, R.id.id_dir_item_name, "field 'idDirItemName'");
    target.idDirItemName = finder.<TextView>castView(view, R.id.id_dir_item_name, "field 'idDirItemName'");
    view = finder.findRequiredView(source, R.id.id_dir_item_count, "field 'idDirItemCount'");
    target.idDirItemCount = finder.<TextView>castView(view, R.id.id_dir_item_count, "field 'idDirItemCount'");
    view = finder.findRequiredView(source, R.id.real_content, "field 'realContent'");
    target.realContent = finder.<RelativeLayout>castView(view, R.id.real_content, "field 'realContent'");
  }

  /**
   * A holder whose fields are cleared here must not be bound to data again until it is rebound.
   */
  @Override public void unbind(T target) {
    target.idDirItemImage = null;
    target.idDirItemName = null;
    target.idDirItemCount = null;
    target.realContent = null;
  }
}
