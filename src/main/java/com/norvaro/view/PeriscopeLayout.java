/*
 * Each addHeart call adds a new heart ImageView at the bottom center, tinted with a random palette
 * color. It fades and scales in over 500ms, then flies for 3000ms along a BezierEvaluator curve
 * with random control points to a random point on the top edge, fading out as it goes. The view is
 * removed when both phases end. Several hearts can be in flight at once.
 */
package com.norvaro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvaro.R;

import java.util.Random;

/**
 * 点赞飘心: addHeart 从底部中间放出一颗随机颜色的心, 沿贝塞尔曲线向上飘并渐隐
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * Palette drawn from at random for each heart's tint.
     */
    private static final int[] COLORS = {0xffff4182, 0xff3ad8fa, 0xfff9d34d, 0xff7b6aad, 0xff48c5bd};
    private final Random random = new Random();
    private int heartSize;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 30dp converted to pixels, used for both sides of each heart.
        heartSize = (int) (30 * context.getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
        // SRC_ATOP tints only the drawable's drawn pixels, keeping its shape.
        heart.setColorFilter(COLORS[random.nextInt(COLORS.length)], PorterDuff.Mode.SRC_ATOP);
        LayoutParams lp = new LayoutParams(heartSize, heartSize);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, lp);

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());

        // The size is read at call time; before layout both are 0, and Math.max(1, ...) keeps
        // every nextInt bound positive.
        int w = getWidth(), h = getHeight();
        PointF start = new PointF((w - heartSize) / 2f, h - heartSize);
        // The end x lies in [0, w - heartSize), and y 0 is the top edge.
        PointF end = new PointF(random.nextInt(Math.max(1, w - heartSize)), 0);
        // The first control point falls in the lower half and the second in the upper half. For
        // example, with h 800, p1.y is in [400, 800) and p2.y in [0, 400).
        PointF p1 = new PointF(random.nextInt(Math.max(1, w)), random.nextInt(Math.max(1, h / 2)) + h / 2f);
        PointF p2 = new PointF(random.nextInt(Math.max(1, w)), random.nextInt(Math.max(1, h / 2)));
        ValueAnimator fly = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), start, end);
        fly.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                heart.setX(p.x);
                heart.setY(p.y);
                // Alpha drops from 1 to 0 over the flight.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        fly.setDuration(3000);
        fly.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet all = new AnimatorSet();
        // The flight starts only after the fade-in ends.
        all.playSequentially(enter, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the heart when the sequence ends keeps finished hearts from piling up
                // as children.
                removeView(heart);
            }
        });
        all.start();
    }
}
