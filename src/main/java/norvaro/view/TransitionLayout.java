/*
 * Stacks children in a FrameLayout, each one shifted right by one more step than the one before,
 * and scales them as they are added and removed. Only the attribute constructor sets the step to
 * 15dp, installs a LayoutTransition and registers the layout as its listener. addView tags each
 * child, and startTransition acts only on tagged views. A view that appears is set to 60% scale at
 * once. A view that disappears grows and slides right. After a post, a view shifted by an add is
 * scaled to 0.6 + 0.2 * its child index.
 */
package norvaro.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvaro.R;

/**
 * 添加动画的FrameLayout，子view依次向右偏移叠放
 */
public class TransitionLayout extends FrameLayout implements LayoutTransition.TransitionListener {

    /**
     * Horizontal step in pixels between stacked children; it stays 0 when the one-argument
     * constructor is used.
     */
    int marginLeft;

    ObjectAnimator mDisappAnim;

    public View getTemp(){
        // With a null root the inflated view is returned unattached; it still needs addView to
        // join the stack.
        return inflate(getContext(), R.layout.item_article_commend, null);
    }

    public TransitionLayout(Context context) {
        super(context);

    }

    public TransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        marginLeft = dip2px(context, 15); // 每一层偏移15dp
        LayoutTransition transition = new LayoutTransition();
        this.setLayoutTransition(transition);
        getLayoutTransition().addTransitionListener(this);
        mDisappAnim = new ObjectAnimator();
    }

    @Override
    public void addView(View child, int index) {
        // The non-null tag marks the child as added through this method; startTransition returns
        // early for untagged views.
        child.setTag(new Object());
        // -1 is MATCH_PARENT for both sizes, so every layer is measured to the container's size
        // before it is offset.
        child.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        super.addView(child, index);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 第i个子view向右偏移 marginLeft * i
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Child i starts at marginLeft * i. For example, with marginLeft 30, child 2 spans x =
            // 60 to 60 + width, so later layers run past the right edge by their offset.
            v.layout(marginLeft * i, 0, v.getMeasuredWidth() + marginLeft * i,
                    v.getMeasuredHeight());
        }
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives 22.5
        // + 0.5, which becomes 23.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void startTransition(LayoutTransition transition, final ViewGroup container,
            final View view, final int transitionType) {

        if (view.getTag() == null) {
            // 不是通过addView添加进来的view
            return;
        }
        // 以左侧中点为缩放中心
        view.setPivotX(0);
        // The pivot sits at the middle of the left edge, so scaling keeps each layer's left edge
        // at its stacked offset.
        view.setPivotY(view.getMeasuredHeight() / 2.0f);
        switch (transitionType) {
            case LayoutTransition.APPEARING:
                // A zero duration applies the 60% scale at once, with no visible animation.
                ObjectAnimator
                        .ofFloat(view, "scaleX", .6f)
                        .setDuration(0)
                        .start();
                ObjectAnimator
                        .ofFloat(view, "scaleY", .6f)
                        .setDuration(0)
                        .start();
                break;
            case LayoutTransition.DISAPPEARING:
                // The removed view grows to 120% and slides right by one step, using
                // ObjectAnimator's default duration.
                mDisappAnim.ofFloat(view, "scaleX", 1.2f).start();
                mDisappAnim.ofFloat(view, "scaleY", 1.2f).start();
                mDisappAnim.ofFloat(view, "translationX", marginLeft).start();
                break;
        }

        // The post runs on a later pass of the message queue, so indexOfChild reads the child list
        // after the current change.
        post(new Runnable() {
            @Override
            public void run() {
                view.setPivotX(0);
                view.setPivotY(view.getMeasuredHeight() / 2.0f);

                switch (transitionType) {
                    case LayoutTransition.CHANGE_APPEARING:
                        int index = indexOfChild(view);
                        // The scale grows by 0.2 per index: index 0 gives 0.6, index 1 gives 0.8,
                        // index 2 gives 1.0 and index 3 gives 1.2.
                        mDisappAnim.ofFloat(view, "scaleX", .6f + index * .2f).start();
                        mDisappAnim.ofFloat(view, "scaleY", .6f + index * .2f).start();
                        break;
                }
                System.out.println("start index:" + indexOfChild(view)
                        + " type:transitionType:" + getTypeStr(transitionType));
            }
        });
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view,
            int transitionType) {
    }

    /**
     * Maps a LayoutTransition type to its constant name for the log line; any other value keeps
     * the initial string.
     */
    String getTypeStr(int transitionType) {
        String str = "eee";
        switch (transitionType) {
            case LayoutTransition.APPEARING:
                str = "APPEARING";
                break;
            case LayoutTransition.CHANGE_APPEARING:
                str = "CHANGE_APPEARING";
                break;
            case LayoutTransition.CHANGE_DISAPPEARING:
                str = "CHANGE_DISAPPEARING";
                break;
            case LayoutTransition.CHANGING:
                str = "CHANGING";
                break;
            case LayoutTransition.DISAPPEARING:
                str = "DISAPPEARING";
                break;

        }

        return str;
    }

}
