/*
 * An abstract adapter built on IRecyclerAdapter that keeps a LoadMoreFooter as an inserted view at
 * the end of the list. It asks for more data in two ways: when scrolling settles at the bottom, or
 * when the footer is tapped while it is in the complete state. setRecyclerView connects the
 * adapter, the load-more listener and the scroll listener. Both ways move the footer to
 * STATE_LOADING before calling the listener, and the scroll path skips while the footer is
 * loading, which prevents repeated requests. Nothing here moves the footer out of STATE_LOADING;
 * that is done through getFooter. clearViews and clearAll insert the footer again after clearing.
 */
package norvaro.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.support.util.ScreenUtils;
import com.support.widget.IRecyclerAdapter;

import norvaro.util.ImgLoader;

public abstract class MyRecyclerAdapter<T> extends IRecyclerAdapter<T> {
    /**
     * Integer.MAX_VALUE serves as the view type that position2type reports for the last position.
     */
    private final static int TYPE_FOOTER = 0x7fffffff;

    protected Context context;
    private LoadMoreFooter mFooter;
    LoadMoreFooter.onLoadMoreListener mLoadmoreListener;
    private boolean loadmoreEnable;
    protected RecyclerView recyclerView;

    public MyRecyclerAdapter(Context context) {
        this.context = context;

        mFooter = new LoadMoreFooter(context);
        // The footer is as wide as the screen and wraps its height.
        mFooter.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooter.setOnClickListener(onFooterClickListener);
        // The footer is registered under the key Integer.MAX_VALUE, the same key that clearViews
        // and clearAll use to put it back.
        insertView(Integer.MAX_VALUE, mFooter);
    }

    public LoadMoreFooter getFooter() {
        return mFooter;
    }

    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }

    public boolean isLoadmoreEnable() {
        return loadmoreEnable;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView rv, LoadMoreFooter.onLoadMoreListener l) {
        this.recyclerView = rv;

        mFooter.setVisibility(View.VISIBLE);
        // Each call shows the footer again and turns load-more back on.
        loadmoreEnable = true;

        rv.setAdapter(this);
        mLoadmoreListener = l;
        // This removes every scroll listener on the RecyclerView, not only this adapter's, so
        // calling this method again does not add a duplicate.
        rv.clearOnScrollListeners();
        rv.addOnScrollListener(onScrollListener);
    }

    RecyclerView.OnScrollListener onScrollListener =  new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The check runs only when scrolling comes to rest, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mLoadmoreListener != null && mFooter.getState() != LoadMoreFooter.STATE_LOADING && loadmoreEnable) {
                    // This reads the callback's recyclerView parameter, which shadows the field of
                    // the same name.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid reports one last position per span; findMax picks the
                        // largest of them.
                        int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                        lastVisibleItemPosition = findMax(into);
                    } else {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    //判断是否滑动到了底部
                    if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                            && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                        mFooter.setState(LoadMoreFooter.STATE_LOADING);
                        mLoadmoreListener.onLoadMore();
                    }
                }
            }
        }
    };

    View.OnClickListener onFooterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //仅在加载完成状态下点击才触发加载更多
            if (mFooter.getState() == LoadMoreFooter.STATE_COMPLETE) {
                // With no listener set, the tap does nothing and the state stays COMPLETE.
                if (mLoadmoreListener != null) {
                    mFooter.setState(LoadMoreFooter.STATE_LOADING);
                    mLoadmoreListener.onLoadMore();
                }
            }
        }
    };

    private int findMax(int[] lastPositions) {
        // Starts from element 0, so the array must hold at least one entry.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }

    @Override
    public void clearViews() {
        super.clearViews();
        insertView(Integer.MAX_VALUE,mFooter);
    }

    @Override
    public void clearAll() {
        super.clearAll();
        insertView(Integer.MAX_VALUE,mFooter);
    }

    //将添加的view插到底部 footer 之前
    @Override
    public void addView(View view) {
        int count = getItemCount();
        // For example, a count of 5 inserts at 4, just ahead of the footer at the last position; a
        // count of 0 inserts at 0.
        insertView(count == 0 ? 0 : count - 1, view);
    }

    @Override
    public int position2type(int position) {
        // The last position by the parent's count, not by this class's adjusted count, is typed as
        // the footer.
        return position == super.getItemCount() - 1 ? TYPE_FOOTER : super.position2type(position);
    }

    @Override
    public int getItemCount() {
        //有插入或添加的头栏个数
        int inset = getInsertViewsSize();
        int fcount = super.getItemCount();
        //只有插入的条目时，不计入底部 footer
        fcount = (fcount - inset == 0) ? inset - 1 : fcount;
        return fcount;
    }

    public void displayImage(String uri, int type, ImageView imageView) {
        // Delegates directly to ImgLoader with the given type.
        ImgLoader.displayImage(uri, type, imageView);
    }

    public void displayImage(String uri, int type, ImageView imageView, ImageLoadingListener listener) {
        ImgLoader.displayImage(uri, type, imageView, listener);
    }
}
