package app.pullrefresh.interpolator;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {
  public final PointF controlPoint1;
  public final PointF controlPoint2;
  /**
   * Index of the last step where the curve's x reached the input. The search resumes here, and
   * restarts from 0 when the input falls back before this step.
   */
  public int cachedIndex = 0;

  public BezierInterpolator(float p1x, float p1y, float p2x, float p2y) {
    controlPoint1 = new PointF();
    controlPoint2 = new PointF();
    controlPoint1.x = p1x;
    controlPoint1.y = p1y;
    controlPoint2.x = p2x;
    controlPoint2.y = p2y;
  }

  /**
   * Cubic Bezier with endpoints p0 and p3. For example, t = 0.5 gives 0.125 * (p0 + 3*p1 + 3*p2 +
   * p3).
   */
  public final double sampleCurve(double t, double p0, double p1, double p2,
      double p3) {
    double inv_t = 1.0 - t;
    double inv_t2 = inv_t * inv_t;
    double inv_t3 = inv_t2 * inv_t;

    double t2 = t * t;
    double t3 = t2 * t;

    return t3 * p3 + (inv_t * 3.0 * t2 * p2 + (inv_t2 * 3.0 * t * p1 + inv_t3 * p0));
  }

  @Override
  public float getInterpolation(float input) {
    // If no step reaches the input, the last sampled time, 4095/4096, is used.
    float currentTime = input;
    // Optimise repeated access to the same value
    if (cachedIndex > 0 && sampleCurve((cachedIndex - 1) * 1.0F / 4096.0F, 0, controlPoint1.x,
        controlPoint2.x, 1.0) >= input) {
      cachedIndex = 0;
    }
    for (int i = cachedIndex; i < 4096; i++) {
      // Sample the curve in equal steps until its x value reaches the input
      currentTime = i * 1.0F / 4096.0F;
      double y = sampleCurve(currentTime, 0, controlPoint1.x,
          controlPoint2.x, 1.0);

      //表示找到了x所在的点
      if (y >= input) {
        cachedIndex = i;
        break;
      }
    }

    double result = sampleCurve(currentTime, 0, controlPoint1.y, controlPoint2.y, 1.0);

    // Snaps to exactly 1 near the end and clears the cache, so the next run searches from step
    // zero.
    if (result > 0.999) {
      result = 1;
      cachedIndex = 0;
    }

    return (float) result;
  }
}
