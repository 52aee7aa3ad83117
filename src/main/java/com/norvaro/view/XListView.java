/*
 * Turns a ListView into a pull-to-refresh and load-more list. A Header row at position 0 grows as
 * the finger drags down at the top, and an XListViewFooter row's bottom margin grows as the finger
 * drags up at the end. onTouchEvent turns drag distance into header height or footer margin. On
 * release it decides whether to start a refresh or a load, and hands the remaining size to a
 * Scroller, which computeScroll plays back frame by frame. mPullRefreshing and mPullLoading stay
 * set until the caller's IXListViewListener work ends and stopRefresh or stopLoadMore is called,
 * and the list registers itself as its own scroll listener to track the item count and to load
 * more when scrolling stops at the end.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉(或滑到底部)加载更多的ListView; 头部占列表第0行
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    /**
     * Footer margin in pixels that a release must exceed to start loading; at 50 or less the
     * footer just springs back.
     */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Drag distance is divided by this, so a 90 px finger move changes the header height or footer
     * margin by 50 px.
     */
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * -1 means there is no previous touch Y; the first event after a release only records its Y,
     * so its drag delta is 0.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private Header mHeaderView;
    /**
     * Natural height of the header content, measured on each global layout; pulling past it arms a
     * refresh, and a running refresh holds the header at this height.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Keeps the footer from being added twice when setAdapter is called again.
     */
    private boolean mIsFooterReady = false;

    /**
     * Item count last reported by onScroll, header and footer rows included, so mTotalItemCount -
     * 1 is the footer's position.
     */
    private int mTotalItemCount;
    /**
     * Tells computeScroll whether the running Scroller animation drives the header height or the
     * footer margin.
     */
    private int mScrollBack;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        // Registers through super, so a listener passed to the overridden setOnScrollListener is
        // stored apart and forwarded to rather than replacing this one.
        super.setOnScrollListener(this);
        mHeaderView = new Header(context);
        addHeaderView(mHeaderView);
        mFooterView = new XListViewFooter(context);
        // The footer starts collapsed and only shows once setPullLoadEnable(true) is called.
        mFooterView.hide();
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The header row itself may be 0 px tall, so its content is measured on its own at
                // the header's width with unbounded height to get its full height.
                mHeaderView.content.measure(View.MeasureSpec.makeMeasureSpec(mHeaderView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mHeaderViewHeight = mHeaderView.content.getMeasuredHeight();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底栏只加一次, 且在setAdapter之前
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the content is hidden; the header row stays as list item 0.
        mHeaderView.content.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any running load so the footer starts in the normal state and
            // accepts a new pull or click.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // With the flag cleared, resetHeaderHeight animates the header back to 0 instead of
            // holding it open.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.time.setText("上次更新时间：" + time);
        mHeaderView.time.setVisibility(View.VISIBLE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener for forwarding from onScroll and onScrollStateChanged; the
        // list itself stays registered with the base class.
        mScrollListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // Adds the delta to the current visible height; Header clamps the result at 0, so an
        // upward drag can only collapse it.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        // The hint is left alone while refreshing, so dragging during a refresh keeps the
        // refreshing text.
        if (mEnablePullRefresh && !mPullRefreshing) {
            mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderViewHeight ? Header.STATE_READY : Header.STATE_NORMAL);
        }
        // Keeps position 0 pinned at the top while the header height changes.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) return;
        // A refresh already at or below the natural height is left where it is.
        if (mPullRefreshing && height <= mHeaderViewHeight) return;
        // Example with mHeaderViewHeight 120: refreshing at 200 animates from 200 by -80 to rest
        // at 120; not refreshing, 200 animates down to 0.
        int finalHeight = mPullRefreshing && height > mHeaderViewHeight ? mHeaderViewHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        // The Scroller's Y value carries the height; computeScroll copies it into the header on
        // each frame.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // The would-be margin is compared with PULL_LOAD_MORE_DELTA, so 60 shows the ready
            // hint and 40 the normal one.
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        // Negative results are dropped by setBottomMargin, so an upward drag never takes the
        // margin below 0.
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            // Animates the margin from its current value down to 0.
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Only one load runs at a time, and none while a refresh is running.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) return;
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds mLastY when a move arrives with no preceding down, so the first delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes the drag at the top when it is already open or the finger moves
                // down; upward moves then shrink it.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // At the end, an upward finger move gives a negative deltaY, which becomes a
                    // positive margin increase.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // UP, CANCEL and any other action end the gesture; the header is checked first, then
            // the footer.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release past the natural height starts one refresh, and the header then
                    // springs back to that height instead of 0.
                    if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(Header.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // A release with the margin above 50 px starts a load; either way the margin
                    // animates back to 0.
                    if (mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The base ListView still gets every event, so normal scrolling goes on alongside the pull
        // handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs; each frame applies the
        // current Y and posts another redraw until it ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部停下时自动加载更多
        if (scrollState == SCROLL_STATE_IDLE && mTotalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= mTotalItemCount - 1) {
            // The size check needs at least one row besides header and footer, so an empty list
            // never auto-loads; startLoadMore still applies its own guards.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Saved for the end-of-list checks in onTouchEvent and onScrollStateChanged.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called when a released pull starts a refresh; the list stays in the refreshing state
         * until stopRefresh.
         */
        void onRefresh();

        /**
         * Called for a load started by a footer release, a footer click or an idle stop at the
         * end; stopLoadMore ends it.
         */
        void onLoadMore();
    }

    /** 下拉刷新头部: 可见高度随手指变化 */
    private static class Header extends LinearLayout {
        /**
         * State codes for setState: pulled but short of the threshold, past the threshold, and
         * refreshing.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        final LinearLayout content;
        final ProgressBar progress;
        final TextView hint;
        final TextView time;

        Header(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // Bottom gravity keeps the content against the lower edge, so a partly pulled header
            // shows the lower part of its content.
            setGravity(Gravity.BOTTOM);
            // 12 dp converted to pixels with the screen density.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            content.setPadding(pad, pad, pad, pad);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER);
            texts.setPadding(pad / 2, 0, 0, 0);
            hint = new TextView(context);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            hint.setTextColor(0xff999999);
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            time.setTextColor(0xffbbbbbb);
            time.setVisibility(GONE);
            texts.addView(hint);
            texts.addView(time);
            content.addView(progress);
            content.addView(texts);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Row height starts at 0, so the header is hidden until pulled.
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            hint.setText(state == STATE_READY ? "松开刷新数据" : state == STATE_REFRESHING ? "正在加载..." : "下拉刷新");
        }

        void setVisibleHeight(int height) {
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
            // Negative heights become 0.
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        int getVisibleHeight() {
            // Reads the layout-params height, which is the value last set, not a measured size.
            return getLayoutParams().height;
        }
    }
}
