/*
 * Connects each field of the folder list row holder to the view with the matching id in the row,
 * and clears those fields again later. bind looks up every id in source through the finder and
 * casts the view to the field's type. unbind nulls the same nine fields, so the holder stops
 * referring to the row's views.
 */
package norvaro.ui.folder.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaro.R;

public class FolderByArticleListAdapter$MyViewHolder$$ViewBinder<T extends FolderByArticleListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout missing any of these ids fails here instead of
   * leaving a null field. The description string names that field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = finder.castView(view, R.id.headView, "field 'headView'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tvNickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.folderItemImg, "field 'folderItemImg'");
    target.folderItemImg = finder.castView(view, R.id.folderItemImg, "field 'folderItemImg'");
    view = finder.findRequiredView(source, R.id.llCovers, "field 'llCovers'");
    target.llCovers = finder.castView(view, R.id.llCovers, "field 'llCovers'");
    view = finder.findRequiredView(source, R.id.tvSubNum, "field 'tvSubNum'");
    target.tvSubNum = finder.castView(view, R.id.tvSubNum, "field 'tvSubNum'");
    view = finder.findRequiredView(source, R.id.btnSubscibe, "field 'btnSubscibe'");
    target.btnSubscibe = finder.castView(view, R.id.btnSubscibe, "field 'btnSubscibe'");
    view = finder.findRequiredView(source, R.id.rlUser, "field 'rlUser'");
    target.rlUser = finder.castView(view, R.id.rlUser, "field 'rlUser'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.headView = null;
    target.tvName = null;
    target.tvNickname = null;
    target.folderItemImg = null;
    target.llCovers = null;
    target.tvSubNum = null;
    target.btnSubscibe = null;
    target.rlUser = null;
    target.card = null;
  }
}
