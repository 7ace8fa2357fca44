/*
 * Lottie reward animation that replays on each scroll event and is cancelled on each select event.
 * It uses the light asset for position 0 and the night asset otherwise.
 */
package com.baidu.searchbox.discovery.novel.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.reader.callback.PageEventListener;

public class BdReaderRewardLottieView extends LottieAnimationView implements
        PageEventListener {
    /**
     * Position from the previous scroll event, or -1 before the first one. It decides whether to
     * reload the asset and whether to apply the first-run settings.
     */
    public int lastPosition = -1;
    public BdReaderRewardLottieView(Context context) {
        super(context);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageScrolled(int position) {
        setProgress(0);
        // Reload the animation only when the day/night mode changed
        if (lastPosition < 0 || lastPosition != position) {
            this.setAnimation(position == 0 ? "lottie/reward/playing_light.json" : "lottie/reward/playing_night.json");
        }
        // Repeat count and speed are set only on the first scroll. For example, positions 0, 0, 1
        // set them and load the light asset, then reuse that asset, then load the night asset.
        if (lastPosition < 0) {
            setRepeatCount(1);
            setSpeed(1.2f);
        }
        lastPosition = position;
        playAnimation();
    }

    @Override
    public void onPageSelected(int position) {
        // A selected page stops the reward animation.
        cancelAnimation();
    }
}
