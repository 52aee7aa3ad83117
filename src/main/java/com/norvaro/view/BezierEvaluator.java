/*
 * Maps an animation fraction to a point on a cubic Bezier curve from the start value to the end
 * value. The curve is shaped by the two control points given to the constructor, and the class
 * serves as a TypeEvaluator for PointF animations.
 */
package com.norvaro.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 设置执行动画路径
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {    //传入两个控制点
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue,
                           PointF endValue) {
        float timeLeft = 1.0f - fraction;
        // A fresh PointF is made on each call, so the inputs are left unchanged.
        PointF point = new PointF();//结果

        // Weights are (1-t)^3, 3(1-t)^2t, 3(1-t)t^2 and t^3. At t 0.5 they are 0.125, 0.375, 0.375
        // and 0.125, and t 0 or 1 gives exactly the start or end point.
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * fraction * (pointF1.x)
                + 3 * timeLeft * fraction * fraction * (pointF2.x)
                + fraction * fraction * fraction * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * fraction * (pointF1.y)
                + 3 * timeLeft * fraction * fraction * (pointF2.y)
                + fraction * fraction * fraction * (endValue.y);

        return point;
    }
}
