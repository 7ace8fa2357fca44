/*
 * Plays the animation that marks the chapter being read in a catalog row, with an argument of 1 in
 * night mode and 0 otherwise, as the adapter passes it. onPageSelected starts loading, and
 * onPageScrolled stops the animation and goes back to the first frame.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.reader.callback.PageEventListener;
import tts.catalog.CatalogLottieLoader;

public class CatalogItemLottieView extends LottieAnimationView implements PageEventListener {
    public CatalogItemLottieView(Context context) {
        super(context);
    }

    public CatalogItemLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CatalogItemLottieView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onPageSelected(int i) {
        // The load runs 50 ms later through CatalogLottieLoader on the view's message queue.
        postDelayed(new CatalogLottieLoader(this,i),50L);
    }

    @Override
    public void onPageScrolled(int i) {
        cancelAnimation();
        if (!isAnimating()) setProgress(0.0F);
        clearAnimation();
    }


}
