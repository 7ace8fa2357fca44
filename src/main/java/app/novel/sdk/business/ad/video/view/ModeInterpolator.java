/*
 * Maps animation progress through a fixed piecewise curve chosen by mode. Modes 1 and 2 apply that
 * curve; any other mode leaves the input unchanged.
 */
package app.novel.sdk.business.ad.video.view;

import android.view.animation.Interpolator;

public class ModeInterpolator implements Interpolator {
    /**
     * Read on each call, so changing it alters later frames of a running animation.
     */
    public int mode;

    public ModeInterpolator(int mode) {
        this.mode = mode;
    }

    @Override
    public float getInterpolation(float input) {
        // 模式 1 与模式 2 使用同一条分段曲线，其他模式原样返回
        if (mode == 1) {
            final float factor = 0.33f;
            // Worked values: 0.2 gives about 0.066. Values from 0.3 to 0.5 hold at 0.1. 0.6 gives
            // 0.15, 0.75 gives 0.5, and 0.8 and above give 1.
            if (input < 0.3) {
                input = input * factor;
            } else if (input < 0.5) {
                input = 0.1f;
            } else if (input < 0.7) {
                input = input * 0.5f - 0.15f;
            } else if (input < 0.8) {
                // At 0.7 this gives 0.2, matching the previous piece. Just below 0.8 it nears 0.8,
                // and the next branch then jumps to 1.
                input = 6 * input - 4.0f;
            } else {
                input = 1;
            }

        } else if (mode == 2) {
            final float factor = 0.33f;
            if (input < 0.3) {
                input = input * factor;
            } else if (input < 0.5) {
                input = 0.1f;
            } else if (input < 0.7) {
                input = input * 0.5f - 0.15f;
            } else if (input < 0.8) {
                input = 6 * input - 4.0f;
            } else {
                input = 1;
            }
        }
        return input;
    }
}
