/*
 * Binds the ten annotated widget fields of CommitView to views from the inflated layout and
 * releases them again. bind is meant to run right after inflation, as CommitView.initView does
 * through ButterKnife.bind. unbind is its counterpart and leaves every field null.
 */
package norvaro.view.article;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaro.R;

/**
 * 这个类是自动生成的.
 */
public class CommitView$$ViewBinder<T extends norvaro.view.article.CommitView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks each id up under source, and the quoted field name shows up in the
    // error when a view is missing. castView then converts the view to the field's declared type,
    // so a layout widget of another type fails at this point rather than later.
    view = finder.findRequiredView(source, R.id.cbCamera, "field 'cbCamera'");
    target.cbCamera = finder.castView(view, R.id.cbCamera, "field 'cbCamera'");
    view = finder.findRequiredView(source, R.id.btnSendComment, "field 'btnSendComment'");
    target.btnSendComment = finder.castView(view, R.id.btnSendComment, "field 'btnSendComment'");
    view = finder.findRequiredView(source, R.id.recycle_photo, "field 'recyclePhoto'");
    target.recyclePhoto = finder.castView(view, R.id.recycle_photo, "field 'recyclePhoto'");
    view = finder.findRequiredView(source, R.id.llCommentContainer, "field 'llCommentContainer'");
    target.llCommentContainer = finder.castView(view, R.id.llCommentContainer, "field 'llCommentContainer'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.edit_commit, "field 'editCommit'");
    target.editCommit = finder.castView(view, R.id.edit_commit, "field 'editCommit'");
    view = finder.findRequiredView(source, R.id.llComment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.ivFollow, "field 'ivFollow'");
    target.ivFollow = finder.castView(view, R.id.ivFollow, "field 'ivFollow'");
    view = finder.findRequiredView(source, R.id.llFollow, "field 'llFollow'");
    target.llFollow = finder.castView(view, R.id.llFollow, "field 'llFollow'");
    view = finder.findRequiredView(source, R.id.buttonGroup, "field 'buttonGroup'");
    target.buttonGroup = finder.castView(view, R.id.buttonGroup, "field 'buttonGroup'");
  }

  /**
   * Sets each field that bind assigned back to null so the target no longer holds the views after
   * unbinding. Reading any of these fields after this call yields null.
   */
  @Override
  public void unbind(T target) {
    target.cbCamera = null;
    target.btnSendComment = null;
    target.recyclePhoto = null;
    target.llCommentContainer = null;
    target.llBottom = null;
    target.editCommit = null;
    target.llComment = null;
    target.ivFollow = null;
    target.llFollow = null;
    target.buttonGroup = null;
  }
}
