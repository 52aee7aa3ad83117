/*
 * Adds a "load more" footer to the list that fires on a scroll or a tap. The footer stays hidden
 * until setOnLoadMoreListener turns it on. After that, stopping the scroll at the last position or
 * tapping the footer goes through loadMore, which marks the list as loading and calls the listener
 * once. The caller must end each round with setIsLoading(false, ...), which puts the footer back
 * to its complete state and lets the next request through.
 */
package norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.norvaro.view.XListView;

/**
 * 带"加载更多"底栏的列表: 设置 onLoadMoreListener 后显示底栏, 滑到底部停下或点击底栏时回调;
 * 是 XListView (下拉刷新默认关闭), 同一布局也可当 XListView 使用
 */
public class MyListView extends XListView {

    private LoadMoreFooter footer;
    private LoadMoreFooter.onLoadMoreListener loadMoreListener;
    private boolean footerEnable = true;
    private boolean footerVisible = false;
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
        setPullRefreshEnable(false);
        footer = new LoadMoreFooter(context);
        footer.getView().setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // Added as not selectable, so the footer is not treated as a clickable list row; its
        // clicks come from its own listener.
        addFooterView(footer, null, false);
    }

    public void setOnLoadMoreListener(LoadMoreFooter.onLoadMoreListener l) {
        loadMoreListener = l;
        setFooterVisible(true);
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
        // Re-applies the visibility chosen by setFooterVisible, so a change of loading state never
        // shows a footer that was hidden.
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
        // Needs at least one data row besides headers and footers, and the last adapter position
        // must be visible; e.g. 1 header, 5 rows and the footer give getCount() 7, so position 6
        // must show.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
        super.onScrollStateChanged(view, scrollState);
    }
}
