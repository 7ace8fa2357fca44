/*
 * Lottie view for the playing animation, driven by page events where position 0 picks the light
 * asset and any other value the night asset. A scroll event cancels the current run and restarts
 * playback from a freshly loaded asset. A select event only loads the asset.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.anim.layer.AdViewFactory;

import app.reader.callback.PageEventListener;

public class BdReaderlLottieView extends LottieAnimationView implements
        PageEventListener {

    public BdReaderlLottieView(Context context) {
        super(context);
    }

    public BdReaderlLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdReaderlLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int position) {
        AdViewFactory.playLottieAnimation(this,
                position == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json", "lottie/tts/images", 0);
    }

    @Override
    public void onPageScrolled(int position) {
        cancelAnimation();
        AdViewFactory.playLottieAnimation(this,
                position == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json", "lottie/tts/images", 0);
        playAnimation();
        // If the play call did not leave the animation running, the view is reset to its first
        // frame instead of staying at a partial one.
        if (!isAnimating()) {
            setProgress(0);
        }
    }
}
