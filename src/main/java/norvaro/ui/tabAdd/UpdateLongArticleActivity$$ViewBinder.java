/*
 * Connects each @Bind field of UpdateLongArticleActivity to its view in the layout. bind looks
 * every id up in source through the ButterKnife Finder, casts the view to the field's declared
 * type and assigns it. unbind sets the same sixteen fields back to null.
 */
package norvaro.ui.tabAdd;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.FlowLayout;

import norvaro.view.ErrorView;
import norvaro.view.UpdateScrollview;
import norvaro.view.tabAdd.CoverView;

/**
 * Typed to the activity or a subclass so that bind and unbind can write its package-private view
 * fields directly.
 */
public class UpdateLongArticleActivity$$ViewBinder<T extends norvaro.ui.tabAdd.UpdateLongArticleActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of lines finds a required view by id and casts it. A missing id or a view of the
   * wrong type stops binding with an error that names the field from the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_photo, "field 'recyclePhoto'");
    target.recyclePhoto = (RecyclerView) finder.castView(view, R.id.recycle_photo, "field 'recyclePhoto'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = (ImageView) finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = (TextView) finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.rela_head, "field 'relaHead'");
    target.relaHead = (RelativeLayout) finder.castView(view, R.id.rela_head, "field 'relaHead'");
    view = finder.findRequiredView(source, R.id.image_add_tag, "field 'imageAddTag'");
    target.imageAddTag = (ImageView) finder.castView(view, R.id.image_add_tag, "field 'imageAddTag'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so no cast is needed.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_look, "field 'tvLook'");
    target.tvLook = (TextView) finder.castView(view, R.id.tv_look, "field 'tvLook'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.scroll_content, "field 'scrollContent'");
    target.scrollContent = (UpdateScrollview) finder.castView(view, R.id.scroll_content, "field 'scrollContent'");
    view = finder.findRequiredView(source, R.id.coverView, "field 'coverView'");
    target.coverView = (CoverView) finder.castView(view, R.id.coverView, "field 'coverView'");
    view = finder.findRequiredView(source, R.id.fl_tags, "field 'flTags'");
    target.flTags = (FlowLayout) finder.castView(view, R.id.fl_tags, "field 'flTags'");
    view = finder.findRequiredView(source, R.id.image_add_photo, "field 'imageAddPhoto'");
    target.imageAddPhoto = (ImageView) finder.castView(view, R.id.image_add_photo, "field 'imageAddPhoto'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_folder, "field 'tvFolder'");
    target.tvFolder = (TextView) finder.castView(view, R.id.tv_folder, "field 'tvFolder'");
    view = finder.findRequiredView(source, R.id.rela_folder, "field 'relaFolder'");
    target.relaFolder = (RelativeLayout) finder.castView(view, R.id.rela_folder, "field 'relaFolder'");
  }

  /**
   * Drops the references taken in bind, field for field, so the target no longer holds views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclePhoto = null;
    target.imageBack = null;
    target.tvUpdate = null;
    target.relaHead = null;
    target.imageAddTag = null;
    target.tvTag = null;
    target.viewLine = null;
    target.tvLook = null;
    target.errorView = null;
    target.scrollContent = null;
    target.coverView = null;
    target.flTags = null;
    target.imageAddPhoto = null;
    target.tvTitle = null;
    target.tvFolder = null;
    target.relaFolder = null;
  }
}
