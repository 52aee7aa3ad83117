/*
 * Copies the four views CommentActivity needs from its layout into its fields and clears them
 * again on unbind. findRequiredView throws if an id is missing from the layout. The quoted field
 * name goes into that error message, and castView converts each view to the field's type.
 */
package norvaro.ui.article;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import norvaro.view.ErrorView;
import norvaro.view.article.CommitView;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_comment, "field 'recycleComment'");
        target.recycleComment = finder.castView(view, R.id.recycle_comment, "field 'recycleComment'");
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
        view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
        view = finder.findRequiredView(source, R.id.commit_view, "field 'commitView'");
        target.commitView = finder.castView(view, R.id.commit_view, "field 'commitView'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields after unbind keeps the activity from holding on to views it no
        // longer shows.
        target.recycleComment = null;
        target.swipe = null;
        target.errorView = null;
        target.commitView = null;
    }
}
