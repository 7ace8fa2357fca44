package app.view.util;

import android.view.animation.Animation;

import app.novel.reader.bottom.BottomTipView;

/**
 * Hides the bar's first icon when the animation ends by leaving it fully transparent.
 */
public class AlphaResetListener implements Animation.AnimationListener {

    public final BottomTipView mNovelBottomBar;

    public AlphaResetListener(BottomTipView bar) {
        mNovelBottomBar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The icon may be absent, so it is checked before setting alpha.
        if (BottomTipView.getFirstIcon(mNovelBottomBar) != null) {
            BottomTipView.getFirstIcon(mNovelBottomBar).setAlpha(0.0f);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
