/*
 * Looks up each of the activity's six bound views by resource id in the given source and assigns
 * it to the matching field, then clears those same fields on unbind.
 */
package norvaro.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.tabHome.EndImageWithText;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, and
   * castView converts the view to the field's declared type; each lookup is independent, so their
   * order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.end_image_home, "field 'endImageHome'");
    target.endImageHome = finder.castView(view, R.id.end_image_home, "field 'endImageHome'");
    view = finder.findRequiredView(source, R.id.end_image_answer, "field 'endImageAnswer'");
    target.endImageAnswer = finder.castView(view, R.id.end_image_answer, "field 'endImageAnswer'");
    view = finder.findRequiredView(source, R.id.end_image_message, "field 'endImageMessage'");
    target.endImageMessage = finder.castView(view, R.id.end_image_message, "field 'endImageMessage'");
    view = finder.findRequiredView(source, R.id.end_image_me, "field 'endImageMe'");
    target.endImageMe = finder.castView(view, R.id.end_image_me, "field 'endImageMe'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  /**
   * Nulls every field that bind sets, so the activity keeps no view references after unbinding; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.endImageHome = null;
    target.endImageAnswer = null;
    target.endImageMessage = null;
    target.endImageMe = null;
    target.mainContent = null;
  }
}
