/*
 * Attaches the seven view fields of a UserCenterViewHolder to the views of a row, and detaches
 * them again. bind finds each id through the Finder and casts it to the field type. unbind nulls
 * the same seven fields, so the two lists must change together.
 */
package norvaro.ui.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

public class MessageAdapter$UserCenterViewHolder$$ViewBinder<T extends norvaro.ui.msg.MessageAdapter.UserCenterViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type throws at its own lookup, with the quoted field text
   * in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMsgDate, "field 'tvMsgDate'");
    target.tvMsgDate = finder.castView(view, R.id.tvMsgDate, "field 'tvMsgDate'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvDec, "field 'tvDec'");
    target.tvDec = finder.castView(view, R.id.tvDec, "field 'tvDec'");
    view = finder.findRequiredView(source, R.id.llDec, "field 'llDec'");
    target.llDec = finder.castView(view, R.id.llDec, "field 'llDec'");
  }

  /**
   * Nulls each field set in bind, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.card = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvMsgDate = null;
    target.tvContent = null;
    target.tvDec = null;
    target.llDec = null;
  }
}
