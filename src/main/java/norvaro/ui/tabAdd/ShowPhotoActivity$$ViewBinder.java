/*
 * Binds viewPager, btnEditPhoto and btnDelete to ShowPhotoActivity by id and casts each view to
 * its field's type. Both buttons get a DebouncingOnClickListener that routes to target.onClick, so
 * repeated clicks in quick succession are ignored. unbind nulls the three fields but leaves the
 * click listeners attached to the views.
 */
package norvaro.ui.tabAdd;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaro.R;
import com.norvaro.view.HackyViewPager;

public class ShowPhotoActivity$$ViewBinder<T extends ShowPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.btnEditPhoto, "field 'btnEditPhoto' and method 'onClick'");
    target.btnEditPhoto = finder.castView(view, R.id.btnEditPhoto, "field 'btnEditPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.btnEditPhoto = null;
    target.btnDelete = null;
  }
}
