/*
 * Copies each @Bind-annotated view of HomeFragment into its field, and clears those fields again.
 * bind looks up every id in the inflated layout through the ButterKnife finder, casts the view to
 * the field's declared type and stores it on the target. unbind sets the same sixteen fields to
 * null. In HomeFragment, ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView
 * drive these two calls, in that order, once per view.
 */
package norvaro.ui.tabHome;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaro.R;

/**
 * The bound T lets the binder write HomeFragment's package-private fields directly by name from
 * the same package. Renaming any of them, or making one private, stops this class from compiling.
 */
public class HomeFragment$$ViewBinder<T extends norvaro.ui.tabHome.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids makes binding
   * fail, quoting the field description, instead of leaving the field null. The single view
   * variable is reused for each id, and castView then narrows it to the field type; for example,
   * R.id.tab_layout becomes a TabLayout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.ll_uploading, "field 'llUploading'");
    target.llUploading = finder.castView(view, R.id.ll_uploading, "field 'llUploading'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.share_weibo, "field 'shareWeibo'");
    target.shareWeibo = finder.castView(view, R.id.share_weibo, "field 'shareWeibo'");
    view = finder.findRequiredView(source, R.id.share_weixin, "field 'shareWeixin'");
    target.shareWeixin = finder.castView(view, R.id.share_weixin, "field 'shareWeixin'");
    view = finder.findRequiredView(source, R.id.share_friends, "field 'shareFriends'");
    target.shareFriends = finder.castView(view, R.id.share_friends, "field 'shareFriends'");
    view = finder.findRequiredView(source, R.id.reload, "field 'reload'");
    target.reload = finder.castView(view, R.id.reload, "field 'reload'");
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view = finder.findRequiredView(source, R.id.ll_success, "field 'llSuccess'");
    target.llSuccess = finder.castView(view, R.id.ll_success, "field 'llSuccess'");
    view = finder.findRequiredView(source, R.id.rll_pop, "field 'rllPop'");
    target.rllPop = finder.castView(view, R.id.rll_pop, "field 'rllPop'");
    view = finder.findRequiredView(source, R.id.appbarLayout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbarLayout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.fab_button_send, "field 'fabButtonSend'");
    target.fabButtonSend = finder.castView(view, R.id.fab_button_send, "field 'fabButtonSend'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment drops its view references once
   * unbound. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.progress = null;
    target.llUploading = null;
    target.img = null;
    target.tvStatus = null;
    target.line = null;
    target.shareWeibo = null;
    target.shareWeixin = null;
    target.shareFriends = null;
    target.reload = null;
    target.close = null;
    target.llSuccess = null;
    target.rllPop = null;
    target.appbarLayout = null;
    target.viewpager = null;
    target.fabButtonSend = null;
  }
}
