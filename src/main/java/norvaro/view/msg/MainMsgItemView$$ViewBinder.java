/*
 * Fills the seven view fields of a MainMsgItemView: ivActivity, tvDate, tvTitle, tvDec, tvMsgNum,
 * llDate and relActivity. bind finds each required id in the source, casts it to the field's type
 * and assigns it to the target. unbind nulls all seven. The target's attribute constructor reaches
 * bind through ButterKnife.bind right after inflating its layout, so the fields can be used from
 * then on.
 */
package norvaro.view.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

public class MainMsgItemView$$ViewBinder<T extends MainMsgItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes bind fail instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.ivActivity, "field 'ivActivity'");
    target.ivActivity = finder.castView(view, R.id.ivActivity, "field 'ivActivity'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDec, "field 'tvDec'");
    target.tvDec = finder.castView(view, R.id.tvDec, "field 'tvDec'");
    view = finder.findRequiredView(source, R.id.tvMsgNum, "field 'tvMsgNum'");
    target.tvMsgNum = finder.castView(view, R.id.tvMsgNum, "field 'tvMsgNum'");
    view = finder.findRequiredView(source, R.id.llDate, "field 'llDate'");
    target.llDate = finder.castView(view, R.id.llDate, "field 'llDate'");
    view = finder.findRequiredView(source, R.id.relActivity, "field 'relActivity'");
    target.relActivity = finder.castView(view, R.id.relActivity, "field 'relActivity'");
  }

  /**
   * Of the target's setters, only setIcon checks its view for null, so the others need bind to run
   * again after this.
   */
  @Override public void unbind(T target) {
    target.ivActivity = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvDec = null;
    target.tvMsgNum = null;
    target.llDate = null;
    target.relActivity = null;
  }
}
