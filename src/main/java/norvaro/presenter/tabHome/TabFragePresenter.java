/*
 * Declares the contract for a paged article list filtered by tag. The presenter refreshes or loads
 * more, while the view supplies its swipe layout, recycler, adapter and tag id.
 */
package norvaro.presenter.tabHome;

import android.support.v7.widget.RecyclerView;

import com.support.widget.SwipeLayout;

import norvaro.presenter.BasePresenter;
import norvaro.presenter.BaseView;
import norvaro.ui.fragment.adapter.ArticleRecyclerAdapter;

public interface TabFragePresenter extends BasePresenter {
    void refresh();

    void loadMore();


    interface TabView extends BaseView {

        SwipeLayout getSwipe();


        RecyclerView getRecycle();

        ArticleRecyclerAdapter getAdapter();

        int getTagId();
    }
}
