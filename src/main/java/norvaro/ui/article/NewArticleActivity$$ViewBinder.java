/*
 * Puts the views of a NewArticleActivity into its nine fields and clears those fields again. bind
 * looks up each id in the source with findRequiredView and then uses castView to cast it to the
 * field's type. The quoted field name goes into the lookup messages. unbind sets the same nine
 * fields back to null, so bind must run before the activity reads any of them.
 */
package norvaro.ui.article;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import norvaro.view.ErrorView;
import norvaro.view.article.ArticleTitleView;
import norvaro.view.article.ArticleUserView;
import norvaro.view.article.CommitView;
import norvaro.view.article.observable.ObservableRecyclerView;

/**
 * The type bound to NewArticleActivity lets the binder write package-private fields such as swipe
 * and toolbar directly.
 */
public class NewArticleActivity$$ViewBinder<T extends NewArticleActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local view is reused: each lookup is cast and stored before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.commit_view, "field 'commitView'");
    target.commitView = finder.castView(view, R.id.commit_view, "field 'commitView'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recycleArticle'");
    target.recycleArticle = finder.castView(view, R.id.rv, "field 'recycleArticle'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.tvHeadTitle, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.tvHeadTitle, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.article_title_view, "field 'articleTitleView'");
    target.articleTitleView = finder.castView(view, R.id.article_title_view, "field 'articleTitleView'");
    view = finder.findRequiredView(source, R.id.article_user_view, "field 'articleUserView'");
    target.articleUserView = finder.castView(view, R.id.article_user_view, "field 'articleUserView'");
    view = finder.findRequiredView(source, R.id.line_article_title, "field 'lineArticleTitle'");
    target.lineArticleTitle = finder.castView(view, R.id.line_article_title, "field 'lineArticleTitle'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer holds references to those
   * views.
   */
  @Override
  public void unbind(T target) {
    target.errorView = null;
    target.commitView = null;
    target.recycleArticle = null;
    target.swipe = null;
    target.tvHeadTitle = null;
    target.toolbar = null;
    target.articleTitleView = null;
    target.articleUserView = null;
    target.lineArticleTitle = null;
  }
}
