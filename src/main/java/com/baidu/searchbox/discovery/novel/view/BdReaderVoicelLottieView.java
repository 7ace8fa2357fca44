/*
 * Lottie view for the voice-reading button that switches animations as page events arrive:
 * position 0 picks the light asset and any other position the night asset, with images read from
 * "lottie/tts/images". A scroll event cancels the current run, shows the stop drawable, loads the
 * asset and plays it. A select event only loads the asset and does not start playback.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.example.novelaarmerge.R;

import app.anim.layer.AdViewFactory;
import app.core.novel.feature.task.base.NovelUtils;

import app.reader.callback.PageEventListener;

public class BdReaderVoicelLottieView extends LottieAnimationView implements
        PageEventListener {
    public BdReaderVoicelLottieView(Context context) {
        super(context);
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this three-argument constructor sets the stop drawable at creation; the other two
        // constructors do not set it.
        this.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_tts_ai_play_stop));
    }

    @Override
    public void onPageScrolled(int position) {
        cancelAnimation();
        // Shows the stop drawable until the new asset replaces it.
        this.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_tts_ai_play_stop));
        AdViewFactory.playLottieAnimation(this,
                position == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json", "lottie/tts/images", 0);
        playAnimation();
    }

    @Override
    public void onPageSelected(int position) {
        AdViewFactory.playLottieAnimation(this,
                position == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json", "lottie/tts/images", 0);
    }
}
