/*
 * Re-parents an Activity's content into this FrameLayout and lets a ViewDragHelper drag it
 * rightward from the left edge. mContentLeft records the dragged offset so onLayout keeps the
 * content there across layout passes. On release the content settles either fully off to the right
 * or back to 0, computeScroll drives that animation frame by frame, and reaching the full width
 * finishes the attached Activity without a transition. Until attachToActivity runs, mContentView
 * is null, touches are not handled and layout is plain FrameLayout layout.
 */
package com.ex.lib.ext.widget.swipbacklayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑返回布局: 从左边缘把页面向右拖过三分之一后松手, 页面滑出并结束Activity
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * A fraction of the width: at 1080 px, a release past 324 px finishes.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private Activity mActivity;
    private View mContentView;
    private final ViewDragHelper mDragHelper;
    private boolean mEnable = true;
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** 把Activity的内容放进本布局 */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // The child is removed from the decor before addView, because a view can have only one
        // parent.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        if (mContentView == null) return;
        // Sliding to x = width reaches full width in onViewPositionChanged, which finishes the
        // Activity.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mEnable && mContentView != null && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) return false;
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the drag helper.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView != null) {
            // Without mContentLeft, a relayout in the middle of a drag would snap the content back
            // to 0.
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Only the content view is captured, and only when this pointer touched the left edge.
            return view == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within 0..width: -50 becomes 0, and 1200 becomes 1080 for a 1080 px
            // child.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // The isFinishing check stops finish() from running again as further position
            // callbacks arrive at full width.
            if (left >= changedView.getWidth() && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling, or an offset beyond 30%, settles off-screen: with width 1080
            // and no velocity, a release at 400 goes to 1080 and one at 300 goes back to 0.
            int left = xvel > 0 || mContentLeft > releasedChild.getWidth() * SCROLL_THRESHOLD ? releasedChild.getWidth() : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
