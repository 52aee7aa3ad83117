/*
 * Connects the fourteen view fields of a HelperViewHolder to the views found in a row, and
 * releases them again. bind resolves each id in turn through the Finder and casts the view to the
 * field's declared type. unbind nulls the same fields in the same order. The ids match the @Bind
 * annotations on HelperViewHolder, so a field added there needs a lookup here and a matching null
 * in unbind.
 */
package norvaro.ui.msg;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

public class MessageAdapter$HelperViewHolder$$ViewBinder<T extends norvaro.ui.msg.MessageAdapter.HelperViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The row passed as source must contain all fourteen ids. The first one that is missing, or of
   * the wrong widget type, stops binding with an exception whose message carries the quoted field
   * text. Fields assigned before it keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup; only the cast result is kept, in the
    // target field.
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMsgDate, "field 'tvMsgDate'");
    target.tvMsgDate = finder.castView(view, R.id.tvMsgDate, "field 'tvMsgDate'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.llName, "field 'llName'");
    target.llName = finder.castView(view, R.id.llName, "field 'llName'");
    view = finder.findRequiredView(source, R.id.tvApplyStatus, "field 'tvApplyStatus'");
    target.tvApplyStatus = finder.castView(view, R.id.tvApplyStatus, "field 'tvApplyStatus'");
    view = finder.findRequiredView(source, R.id.llApplyStatus, "field 'llApplyStatus'");
    target.llApplyStatus = finder.castView(view, R.id.llApplyStatus, "field 'llApplyStatus'");
    view = finder.findRequiredView(source, R.id.tvFeedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tvFeedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.llFeedback, "field 'llFeedback'");
    target.llFeedback = finder.castView(view, R.id.llFeedback, "field 'llFeedback'");
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.llDescription, "field 'llDescription'");
    target.llDescription = finder.castView(view, R.id.llDescription, "field 'llDescription'");
    view = finder.findRequiredView(source, R.id.llConfirm, "field 'llConfirm'");
    target.llConfirm = finder.castView(view, R.id.llConfirm, "field 'llConfirm'");
    // btnConfirm is cast to Button, so a layout that declares this id on another widget type fails
    // at this step.
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
  }

  /**
   * Clears every field that bind assigned, dropping the holder's references to the row's views
   * once it is unbound.
   */
  @Override public void unbind(T target) {
    target.card = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvMsgDate = null;
    target.tvName = null;
    target.llName = null;
    target.tvApplyStatus = null;
    target.llApplyStatus = null;
    target.tvFeedback = null;
    target.llFeedback = null;
    target.tvDescription = null;
    target.llDescription = null;
    target.llConfirm = null;
    target.btnConfirm = null;
  }
}
