/*
 * Base for fragments showing a swipe-to-refresh RecyclerView list, where a NoDataView is inserted
 * into the adapter as an extra view after a refresh. Subclasses implement rebindAdapter to return
 * the adapter to use next. The three onRefresh callbacks carry any header view at position 0 over
 * to that adapter. noDataView is created lazily by getNoDataView and dropped after a successful
 * refresh.
 */
package norvaro.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.support.widget.IRecyclerAdapter;
import com.support.widget.SwipeLayout;

import norvaro.util.LogUtils;
import norvaro.view.LoadMoreFooter;
import norvaro.view.NoDataView;

public abstract class BaseDataListFragment extends BasePresenterFragment implements SwipeLayout.OnRefreshListener,
        LoadMoreFooter.onLoadMoreListener {
    private static final String TAG = BaseDataListFragment.class.getSimpleName();
    protected boolean disbleSwipe;
    /**
     * Adapter position of the no-data view. When it is not 0, an existing header at position 0 is
     * kept above it.
     */
    protected int noDataViewIndex = 0;
    protected NoDataView noDataView;

    NoDataView getNoDataView() {
        if (noDataView == null) {
            noDataView = new NoDataView(me);
        }
        return noDataView;
    }

    public abstract boolean onCreateView(View view);


    /**
     * Example: with noDataViewIndex 1 and a header at 0, the header is reinserted at 0 and the
     * no-data view at 1. With index 0 the old header is not carried over.
     */
    public void onRefreshNoData(IRecyclerAdapter oldAdapter) {
        View view = oldAdapter.getInsertView(0);
        IRecyclerAdapter newAdapter = rebindAdapter();
        if (view != null && view != noDataView && noDataViewIndex != 0) {
            newAdapter.insertView(0, view);
        }
        getNoDataView().show(true);
        newAdapter.insertView(noDataViewIndex, noDataView);
    }

    public abstract IRecyclerAdapter rebindAdapter();

    public View view;
    public RecyclerView rv;
    public SwipeLayout swipe;

    /**
     * The refresh button disables itself when tapped, which blocks repeat taps until the next
     * failure re-enables it. refresh() needs swipe to be set.
     */
    public void onRefreshFaild() {
        IRecyclerAdapter iAdapter = rebindAdapter();
        getNoDataView().show(false);
        iAdapter.clearAll();
        LogUtils.i(TAG, "dataview:refresh faild:" + noDataView.toString());
        iAdapter.insertView(noDataViewIndex, noDataView);
        noDataView.btnRefresh.setEnabled(true);
        noDataView.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                refresh();
            }
        });
    }

    /**
     * Keeps the header from the old adapter and drops noDataView, so getNoDataView builds a new
     * one next time.
     */
    public void onRefreshSuccess(IRecyclerAdapter oldAdapter) {
        View view = oldAdapter.getInsertView(0);
        IRecyclerAdapter newAdapter = rebindAdapter();
        if (view != null && view != noDataView) {
            newAdapter.insertView(0, view);
        }
        noDataView = null;
    }

    /**
     * The presenter passed in is ignored.
     */
    @Override
    public void setPresenter(Object p) {

    }

    /**
     * The flag is stored even if swipe does not exist yet; the SwipeLayout is only updated when it
     * is present.
     */
    public void setDisbleSwipe(boolean disbleSwipe) {
        this.disbleSwipe = disbleSwipe;
        if (swipe != null) {
            swipe.setEnabled(!disbleSwipe);
        }
    }

    /**
     * Shows the refresh spinner, then calls onRefresh directly; swipe must not be null.
     */
    public void refresh() {
        swipe.setRefreshing(true);
        onRefresh();
    }
}
