/*
 * Binds TabFragment's recycler and swipe fields from their layout ids and clears them again on
 * unbind. findRequiredView fails when either view is absent from the source, so the layout
 * TabFragment inflates must contain both ids.
 */
package norvaro.ui.tabHome;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import norvaro.view.article.observable.ObservableRecyclerView;

public class TabFragment$$ViewBinder<T extends TabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.swipe = null;
  }
}
