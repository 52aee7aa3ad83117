/*
 * Fills each view field of FolderRecyclerAdapter.MyViewHolder from its layout and clears the
 * fields again on unbind. Each field's id comes from its @Bind annotation, and the field name is
 * passed along as the label for lookup failures.
 */
package norvaro.ui.fragment.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.RoundFrameLayout;

import norvaro.view.UpRoundImageView;
import norvaro.view.folder.FolderItemImgView;

public class FolderRecyclerAdapter$MyViewHolder$$ViewBinder<T extends FolderRecyclerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView requires the id to be present in source, and castView
   * converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.folderItemImg, "field 'folderItemImg'");
    target.folderItemImg = finder.castView(view, R.id.folderItemImg, "field 'folderItemImg'");
    view = finder.findRequiredView(source, R.id.llCovers, "field 'llCovers'");
    target.llCovers = finder.castView(view, R.id.llCovers, "field 'llCovers'");
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = finder.castView(view, R.id.headView, "field 'headView'");
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tvNickname, "field 'tvNickname'");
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
   * Sets every bound field to null, so the holder keeps no view references.
   */
  @Override public void unbind(T target) {
    target.folderItemImg = null;
    target.llCovers = null;
    target.headView = null;
    target.tvNickname = null;
    target.tvSubNum = null;
    target.btnSubscibe = null;
    target.rlUser = null;
    target.card = null;
  }
}
