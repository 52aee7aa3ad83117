/*
 * Binds PhotoDialog's views. bind finds the pager and the save label by id in source, casts them
 * and assigns them to the target's fields. unbind sets both fields to null, which PhotoDialog
 * triggers from onDestroyView.
 */
package norvaro.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.view.HackyViewPager;

public class PhotoDialog$$ViewBinder<T extends PhotoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the string names the field in that error.
    view = finder.findRequiredView(source, R.id.hack_view_pager, "field 'hackViewPager'");
    target.hackViewPager = finder.castView(view, R.id.hack_view_pager, "field 'hackViewPager'");
    view = finder.findRequiredView(source, R.id.tv_save_pic, "field 'tvSavePic'");
    target.tvSavePic = finder.castView(view, R.id.tv_save_pic, "field 'tvSavePic'");
  }

  @Override public void unbind(T target) {
    target.hackViewPager = null;
    target.tvSavePic = null;
  }
}
