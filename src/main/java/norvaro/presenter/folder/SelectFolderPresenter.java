/*
 * Declares the contract for a paged folder list: the presenter offers refresh and load-more, and
 * the view hands over its swipe layout, recycler and adapter.
 */
package norvaro.presenter.folder;

import android.support.v7.widget.RecyclerView;

import com.support.widget.SwipeLayout;

import norvaro.presenter.BasePresenter;
import norvaro.presenter.BaseView;
import norvaro.ui.folder.adapter.SelectFolderAdapter;

public interface SelectFolderPresenter extends BasePresenter{
    void refresh();
    void loadMore();

    interface FolderView extends BaseView {
       SwipeLayout getSwipe();
        RecyclerView getRecycle();
        SelectFolderAdapter getAdapter();
    }
}
