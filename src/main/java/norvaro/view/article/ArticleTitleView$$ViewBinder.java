/*
 * Binds the five views of ArticleTitleView for ButterKnife. bind looks up each required id in the
 * source, casts the view to the field's declared type and assigns it. unbind clears the same
 * fields. The quoted field names appear in ButterKnife's error message when a required view is
 * missing or has the wrong type.
 */
package norvaro.view.article;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.FlowLayout;

public class ArticleTitleView$$ViewBinder<T extends ArticleTitleView> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tvArticleTitle'");
        target.tvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'tvArticleTitle'");
        view = finder.findRequiredView(source, R.id.line_tags, "field 'lineTags'");
        target.lineTags = finder.castView(view, R.id.line_tags, "field 'lineTags'");
        view = finder.findRequiredView(source, R.id.tv_read, "field 'tvRead'");
        target.tvRead = finder.castView(view, R.id.tv_read, "field 'tvRead'");
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        view = finder.findRequiredView(source, R.id.tv_active, "field 'tvActive'");
        target.tvActive = finder.castView(view, R.id.tv_active, "field 'tvActive'");
    }

    /**
     * Nulling the fields releases the view references, and the view must be bound again before
     * setArticle touches them.
     */
    @Override public void unbind(T target)
    {
        target.tvArticleTitle = null;
        target.lineTags = null;
        target.tvRead = null;
        target.tvCommit = null;
        target.tvActive = null;
    }
}
