/*
 * Computes points on a quadratic Bezier curve for a property animator, blending the start, one
 * fixed control point and the end by the animation fraction.
 */
package com.hz.wzsdk.core.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private  PointF controlPoint;//1个 控制点
    /**
     * Reused by every evaluate call, so each returned point is overwritten on the next frame; copy
     * it if it must be kept.
     */
    private  PointF result; //结果

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
        result = new PointF();
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        //二阶贝塞尔曲线公式
        result.x = (1 - fraction) * (1 - fraction) * startValue.x
                + 2 * (1 - fraction) * fraction * controlPoint.x
                + fraction * fraction * endValue.x;
        result.y = (1 - fraction) * (1 - fraction) * startValue.y
                + 2 * (1 - fraction) * fraction * controlPoint.y
                + fraction * fraction * endValue.y;
        return result;
    }
}
