/*
 * Binds a ChangePhoneActivity's views to its fields and its click handlers through ButterKnife's
 * finder, and clears those fields again on unbind. bind looks up each required view by id, casts
 * it into the matching field, and attaches a debouncing listener that calls the activity's handler
 * method.
 */
package norvaro.ui.tabMe.bindPhone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaro.R;

public class ChangePhoneActivity$$ViewBinder<T extends norvaro.ui.tabMe.bindPhone.ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from source, so every id
    // used here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
    // DebouncingOnClickListener suppresses repeat clicks that arrive before it re-enables itself
    // on the next main-thread pass, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPwd, "field 'tvPwd' and method 'tvPwd'");
    target.tvPwd = finder.castView(view, R.id.tvPwd, "field 'tvPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.edInputPwd, "field 'edInputPwd'");
    target.edInputPwd = finder.castView(view, R.id.edInputPwd, "field 'edInputPwd'");
    // The field is btnFindPwd but its handler is getCode, which receives the clicked view.
    view = finder.findRequiredView(source, R.id.btnFindPwd, "field 'btnFindPwd' and method 'getCode'");
    target.btnFindPwd = finder.castView(view, R.id.btnFindPwd, "field 'btnFindPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnGetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    // The back button is looked up only to attach back; no field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ibtBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Nulls the seven fields set in bind so the activity drops its view references; the listeners
   * stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvCode = null;
    target.tvPwd = null;
    target.edInputPwd = null;
    target.btnFindPwd = null;
    target.btnGetCode = null;
    target.send = null;
    target.icon = null;
  }
}
