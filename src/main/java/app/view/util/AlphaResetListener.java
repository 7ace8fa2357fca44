/*
 * Animation listener that, when an animation ends, sets the alpha of the given bar's first icon to
 * 0 if that icon is present; the start and repeat callbacks do nothing.
 */
package app.view.util;

import android.view.animation.Animation;

public class AlphaResetListener implements Animation.AnimationListener {

    public final NovelBottomBar mNovelBottomBar;

    public AlphaResetListener(NovelBottomBar bar) {
        mNovelBottomBar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        if (NovelBottomBar.getFirstIcon(mNovelBottomBar) != null) {
            NovelBottomBar.getFirstIcon(mNovelBottomBar).setAlpha(0.0f);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
