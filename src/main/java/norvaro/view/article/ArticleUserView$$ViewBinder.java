/*
 * Binds the four views of ArticleUserView for ButterKnife. bind finds each required id in the
 * source, casts it to the field's type and assigns it, failing with the quoted field name if the
 * view is absent or of another type. unbind sets the same four fields back to null.
 */
package norvaro.view.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.HeadView;

public class ArticleUserView$$ViewBinder<T extends ArticleUserView> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
        target.headView = finder.castView(view, R.id.headView, "field 'headView'");
        view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tvNickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.tvUserIntro, "field 'tvUserIntro'");
        target.tvUserIntro = finder.castView(view, R.id.tvUserIntro, "field 'tvUserIntro'");
        view = finder.findRequiredView(source, R.id.image_follow, "field 'imageFollow'");
        target.imageFollow = finder.castView(view, R.id.image_follow, "field 'imageFollow'");
    }

    /**
     * After this, the follow handlers and setArticle must not run until the view is bound again.
     */
    @Override public void unbind(T target)
    {
        target.headView = null;
        target.tvNickname = null;
        target.tvUserIntro = null;
        target.imageFollow = null;
    }
}
