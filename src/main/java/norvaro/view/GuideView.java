/*
 * Full-screen overlay configured through Builder and added to the target's root FrameLayout.
 * show() waits until the target is laid out, stores its bounds relative to the root in hole, and
 * places the guide view beside the hole according to direction. onDraw fills an offscreen layer
 * with bgColor and clears the hole shape. Clicks go to onClickCallback, or hide the overlay when
 * none is set.
 */
package norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导蒙层: 盖住整个窗口, 在目标view处挖空, 并把说明view放在目标的上方或下方; 点击蒙层回调 OnClickCallback
 */
public class GuideView extends RelativeLayout {

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR, VIEW
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape myShape = MyShape.VIEW;
    /**
     * About 80% opaque black.
     */
    private int bgColor = 0xcc000000;
    private OnClickCallback onClickCallback;
    /**
     * Target bounds in root coordinates; show() sets them, and onDraw and the guide placement read
     * them.
     */
    private final RectF hole = new RectF();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Context context) {
        super(context);
        // Clears the will-not-draw flag so that onDraw runs for this layout.
        setWillNotDraw(false);
        // Clickable, so the full-screen overlay takes every touch, including touches over the
        // hole.
        setClickable(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    public void show() {
        // Returns when there is no target or the overlay is already attached, so repeated calls
        // add it only once.
        if (targetView == null || getParent() != null) return;
        // Zero width means the target is not laid out yet; show() retries after a posted pass.
        if (targetView.getWidth() == 0) {
            targetView.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return;
        }
        View root = targetView.getRootView();
        // Any root other than a FrameLayout makes show() return without adding anything.
        if (!(root instanceof FrameLayout)) return;
        int[] target = new int[2], origin = new int[2];
        targetView.getLocationInWindow(target);
        root.getLocationInWindow(origin);
        // Subtracting the root's window position gives root-relative coordinates. A 300x100 target
        // at (200,600) with the root at (0,0) gives a hole of 200,600–500,700.
        float left = target[0] - origin[0], top = target[1] - origin[1];
        hole.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        if (customGuideView != null) {
            // Detached first because addView throws for a view that already has a parent.
            if (customGuideView.getParent() instanceof ViewGroup) ((ViewGroup) customGuideView.getParent()).removeView(customGuideView);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int rootW = root.getWidth(), rootH = root.getHeight();
            switch (direction) {
                case TOP:
                    lp.addRule(ALIGN_PARENT_BOTTOM);
                    lp.addRule(CENTER_HORIZONTAL);
                    // The bottom margin is the distance from the hole's top to the root's bottom,
                    // so the guide ends at the hole's top; root 1920 and hole top 600 give 1320.
                    lp.bottomMargin = (int) (rootH - hole.top);
                    break;
                case LEFT:
                    lp.addRule(ALIGN_PARENT_RIGHT);
                    // The guide's right edge sits on the hole's left edge, top-aligned with the
                    // hole.
                    lp.rightMargin = (int) (rootW - hole.left);
                    lp.topMargin = (int) hole.top;
                    break;
                case RIGHT:
                    // The guide's left edge sits on the hole's right edge.
                    lp.leftMargin = (int) hole.right;
                    lp.topMargin = (int) hole.top;
                    break;
                default:
                    // BOTTOM: the guide is centred horizontally just below the hole.
                    lp.addRule(CENTER_HORIZONTAL);
                    lp.topMargin = (int) hole.bottom;
                    break;
            }
            addView(customGuideView, lp);
        }
        ((FrameLayout) root).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An offscreen layer is needed so CLEAR erases only the overlay colour, not the window
        // content drawn beneath.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(bgColor);
        if (myShape == MyShape.CIRCULAR) {
            // The radius is half the longer side so the circle covers the whole target; 300x100
            // gives 150.
            float r = Math.max(hole.width(), hole.height()) / 2;
            canvas.drawCircle(hole.centerX(), hole.centerY(), r, clearPaint);
        } else if (myShape == MyShape.RECTANGULAR) {
            canvas.drawRect(hole, clearPaint);
        } else {
            // VIEW shape: a rounded rectangle whose corner radius is a quarter of the shorter
            // side; 300x100 gives 25.
            float r = Math.min(hole.width(), hole.height()) / 4;
            canvas.drawRoundRect(hole, r, r, clearPaint);
        }
        // Restoring composites the layer, with its transparent hole, onto the screen.
        canvas.restoreToCount(save);
    }

    /**
     * Each setter writes straight into the one GuideView made by newInstance, and build returns
     * that same instance.
     */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction dir) {
            guideView.direction = dir;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.myShape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
