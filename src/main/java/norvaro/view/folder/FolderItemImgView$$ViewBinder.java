/*
 * Fills the eight image fields of a FolderItemImgView. bind looks up each id, ivItem0 to ivItem7,
 * in the source, casts the view to the field's type and stores it in the matching field of the
 * target. unbind sets the same eight fields back to null. The quoted field name passed with each
 * lookup is what the finder uses to describe the field when the id is not found or the cast fails.
 */
package norvaro.view.folder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvaro.R;

public class FolderItemImgView$$ViewBinder<T extends FolderItemImgView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id rather than returning null, so all eight ids must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ivItem0, "field 'ivItem0'");
    target.ivItem0 = finder.castView(view, R.id.ivItem0, "field 'ivItem0'");
    view = finder.findRequiredView(source, R.id.ivItem1, "field 'ivItem1'");
    target.ivItem1 = finder.castView(view, R.id.ivItem1, "field 'ivItem1'");
    view = finder.findRequiredView(source, R.id.ivItem2, "field 'ivItem2'");
    target.ivItem2 = finder.castView(view, R.id.ivItem2, "field 'ivItem2'");
    view = finder.findRequiredView(source, R.id.ivItem3, "field 'ivItem3'");
    target.ivItem3 = finder.castView(view, R.id.ivItem3, "field 'ivItem3'");
    view = finder.findRequiredView(source, R.id.ivItem4, "field 'ivItem4'");
    target.ivItem4 = finder.castView(view, R.id.ivItem4, "field 'ivItem4'");
    view = finder.findRequiredView(source, R.id.ivItem5, "field 'ivItem5'");
    target.ivItem5 = finder.castView(view, R.id.ivItem5, "field 'ivItem5'");
    view = finder.findRequiredView(source, R.id.ivItem6, "field 'ivItem6'");
    target.ivItem6 = finder.castView(view, R.id.ivItem6, "field 'ivItem6'");
    view = finder.findRequiredView(source, R.id.ivItem7, "field 'ivItem7'");
    target.ivItem7 = finder.castView(view, R.id.ivItem7, "field 'ivItem7'");
  }

  /**
   * After this, FolderItemImgView.setUrls would fail on its ivItem fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivItem0 = null;
    target.ivItem1 = null;
    target.ivItem2 = null;
    target.ivItem3 = null;
    target.ivItem4 = null;
    target.ivItem5 = null;
    target.ivItem6 = null;
    target.ivItem7 = null;
  }
}
