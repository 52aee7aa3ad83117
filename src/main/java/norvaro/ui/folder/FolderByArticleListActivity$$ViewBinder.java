/*
 * Binds a FolderByArticleListActivity's rv and swipe fields to the views with the same ids, and
 * clears both in unbind().
 */
package norvaro.ui.folder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

public class FolderByArticleListActivity$$ViewBinder<T extends FolderByArticleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, and the field text labels the error raised when it is missing.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.swipe = null;
  }
}
