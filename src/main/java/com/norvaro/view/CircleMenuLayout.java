/*
 * Lays out children on a square: the child with id main_image sits at the center, and every other
 * child is spaced evenly on a ring starting at mStartAngle. Dragging a finger changes mStartAngle
 * by the angle swept around the center and requests a new layout. If the finger moved, the release
 * is turned into a cancel so children do not register a click. Item callbacks are attached by
 * bindClicks to the children present when a listener is set, numbering only the ring children in
 * child order.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvaro.R;

/**
 * 圆形菜单: 子view均匀排在圆周上(id为main_image的子view放在圆心), 手指拖动可转动菜单;
 * 点击某一项回调 OnItemClickListener, name 为该项的文字
 */
public class CircleMenuLayout extends ViewGroup {

    /**
     * Angle in degrees of the first ring child, measured from the positive x axis with screen y
     * pointing down; the modulo keeps it between -360 and 360.
     */
    private double mStartAngle = 0;
    private float mLastX, mLastY;
    /**
     * Set once a move passes the one-degree threshold; it decides whether ACTION_UP becomes a
     * cancel.
     */
    private boolean mMoved;
    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectedListener mOnItemSelectedListener;

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
        bindClicks();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mOnItemSelectedListener = l;
        bindClicks();
    }

    private boolean isCenter(View v) {
        return v.getId() == R.id.main_image;
    }

    /**
     * Only children that exist now get listeners; children added later get none until a setter is
     * called again. The index counts ring children only, so if the center view is child 0, child 1
     * gets index 0. Each call replaces the child's previous click listener.
     */
    private void bindClicks() {
        int pos = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (isCenter(child)) continue;
            final int index = pos++;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected callback fires before the click callback, and both receive the
                    // same name.
                    String name = nameOf(v);
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(v, index, v.getId(), name);
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, index, v.getId(), name);
                    }
                }
            });
        }
    }

    /**
     * Searches depth-first and returns the first non-null result. A TextView gives its text, even
     * if it is empty. Any other view gives its content description. The result is null when
     * nothing is found.
     */
    private static String nameOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                String s = nameOf(vg.getChildAt(i));
                if (s != null) return s;
            }
        }
        return v.getContentDescription() != null ? v.getContentDescription().toString() : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses a square of the smaller side. When the height is unspecified, for example inside a
        // vertical scroll, the width alone sets the size.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
        // Each child may take at most a quarter of the side.
        int spec = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = getMeasuredWidth();
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (!isCenter(getChildAt(i))) count++;
        }
        double angle = mStartAngle;
        // The ring radius is 3/8 of the side. Size 400 gives 200-50=150, leaving room for children
        // up to 100 wide.
        float radius = size / 2f - size / 8f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int cx = size / 2, cy = size / 2;
            if (!isCenter(child)) {
                // With four ring children and a start angle of 0, the angles are 0, 90, 180 and
                // 270. The second child lands at (cx, cy+150), which is below the center because
                // screen y grows downward.
                cx += (int) (radius * Math.cos(Math.toRadians(angle)));
                cy += (int) (radius * Math.sin(Math.toRadians(angle)));
                // count is at least 1 in this branch because the current child is itself a ring
                // child.
                angle += 360.0 / count;
            }
            // Centers each child on (cx, cy) at its measured size.
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handled at dispatch so the drag is seen even when a child consumes the touch.
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                double delta = angleOf(x, y) - angleOf(mLastX, mLastY);
                // Moves under one degree are ignored and do not update the reference point, so
                // slow drags build up until they pass the threshold.
                if (Math.abs(delta) > 1) {
                    mMoved = true;
                    mStartAngle = (mStartAngle + delta) % 360;
                    // requestLayout reruns onLayout with the new start angle.
                    requestLayout();
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    // Rewritten before passing the event to children, so a child under the finger
                    // does not fire its click after a drag.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims touches on empty areas so the rest of the gesture keeps arriving here.
        return true;
    }

    private double angleOf(float x, float y) {
        // atan2 gives the angle from the view's center, from -180 to 180 degrees, with y pointing
        // down.
        return Math.toDegrees(Math.atan2(y - getHeight() / 2.0, x - getWidth() / 2.0));
    }

    /**
     * pos is the ring index assigned in bindClicks, and id is the clicked view's id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos, long id, String name);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int pos, long id, String content);
    }
}
