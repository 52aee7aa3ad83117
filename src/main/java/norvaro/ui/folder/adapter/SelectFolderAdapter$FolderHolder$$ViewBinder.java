/*
 * Fills the three fields of the folder selection row holder with the views that carry the matching
 * ids, and clears them in unbind.
 */
package norvaro.ui.folder.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaro.R;

public class SelectFolderAdapter$FolderHolder$$ViewBinder<T extends SelectFolderAdapter.FolderHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout without one of these ids fails here instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_folder_cover, "field 'imageFolderCover'");
    target.imageFolderCover = finder.castView(view, R.id.image_folder_cover, "field 'imageFolderCover'");
    view = finder.findRequiredView(source, R.id.tv_folder_name, "field 'tvFolderName'");
    target.tvFolderName = finder.castView(view, R.id.tv_folder_name, "field 'tvFolderName'");
    view = finder.findRequiredView(source, R.id.real_folder, "field 'realFolder'");
    target.realFolder = finder.castView(view, R.id.real_folder, "field 'realFolder'");
  }

  @Override public void unbind(T target) {
    target.imageFolderCover = null;
    target.tvFolderName = null;
    target.realFolder = null;
  }
}
