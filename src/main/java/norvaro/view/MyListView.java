package norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 带"加载更多"底栏的ListView: 滑到底部停下或点击底栏时回调 onLoadMoreListener
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreFooter footer;
    private LoadMoreFooter.onLoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;
    private boolean footerEnable = true;
    private boolean footerVisible = true;
    private boolean isLoading;

    public MyListView(Context context) {
        super(context);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footer = new LoadMoreFooter(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(LoadMoreFooter.onLoadMoreListener l) {
        loadMoreListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /** 是否允许触发加载更多 */
    public void setFooterEnable(boolean enable) {
        footerEnable = enable;
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        footer.getView().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIsLoading(boolean loading) {
        setIsLoading(loading, "加载更多");
    }

    public void setIsLoading(boolean loading, String text) {
        isLoading = loading;
        footer.setState(loading ? LoadMoreFooter.STATE_LOADING : LoadMoreFooter.STATE_COMPLETE);
        if (!loading) footer.tv.setText(text);
        footer.getView().setVisibility(footerVisible ? VISIBLE : GONE);
    }

    private void loadMore() {
        if (footerEnable && !isLoading && loadMoreListener != null) {
            setIsLoading(true);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
