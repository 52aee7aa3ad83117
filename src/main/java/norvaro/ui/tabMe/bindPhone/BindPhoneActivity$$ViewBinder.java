/*
 * Wires the phone-binding screen's views. bind finds each required view by id in source, fails if
 * one is missing, and casts it into the target's field. It also attaches debounced click
 * listeners: the code button calls sendCode and the confirm button calls btnConfirm. unbind nulls
 * all seven fields but does not remove the listeners from the views.
 */
package norvaro.ui.tabMe.bindPhone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaro.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editPhoneNum, "field 'editPhoneNum'");
    target.editPhoneNum = finder.castView(view, R.id.editPhoneNum, "field 'editPhoneNum'");
    view = finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.editCode, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'sendCode'");
    target.btnCode = finder.castView(view, R.id.btnCode, "field 'btnCode'");
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread. A quick double tap therefore triggers sendCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.llPwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.llPwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.llTips, "field 'llTips'");
    target.llTips = finder.castView(view, R.id.llTips, "field 'llTips'");
    view = finder.findRequiredView(source, R.id.editPwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.editPwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    // Same debounce for confirm, so one tap starts one change or bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnConfirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editPhoneNum = null;
    target.editCode = null;
    target.btnCode = null;
    target.llPwd = null;
    target.llTips = null;
    target.editPwd = null;
    target.btnConfirm = null;
  }
}
