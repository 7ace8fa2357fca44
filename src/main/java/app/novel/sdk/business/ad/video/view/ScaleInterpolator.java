/*
 * Scales animation progress so it reaches full size early and stays there.
 */
package app.novel.sdk.business.ad.video.view;

import android.view.animation.Interpolator;

public class ScaleInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float result;
        // 前 30% 线性上升，之后保持为 1
        if (input < 0.3) {
            // At 0.29 this gives about 0.96, and 0.3 then steps to 1.
            result = input * 3.3f;
        } else {
            result = 1;
        }
        return result;
    }
}
