/*
 * Wires the shop screen's views. bind looks up the web view and the back image by id in source and
 * casts each into the target's field, and fails if either view is missing. unbind sets both fields
 * back to null.
 */
package norvaro.ui.tabMe;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.youzan.sdk.web.plugin.YouzanBrowser;

public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.imageBack = null;
  }
}
