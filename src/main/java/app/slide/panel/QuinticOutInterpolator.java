/*
 * Ease-out curve 1 + (f-1)^5: 0 at f = 0, 0.96875 at f = 0.5, and 1 at f = 1.
 */
package app.slide.panel;

import android.view.animation.Interpolator;

public final class QuinticOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float f) {
        float f2 = f - 1.0f;
        return ((((f2 * f2) * f2) * f2) * f2) + 1.0f;
    }
}
