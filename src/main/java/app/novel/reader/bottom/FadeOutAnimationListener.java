/*
 * Sets a BottomTipView's first icon to alpha 0 when a view Animation ends, reading the icon
 * through the static BottomTipView.getFirstIcon accessor. A missing icon is skipped, and start and
 * repeat do nothing.
 */
package app.novel.reader.bottom;

import android.view.animation.Animation;

public class FadeOutAnimationListener implements Animation.AnimationListener
{
    public final BottomTipView page;

    public FadeOutAnimationListener(BottomTipView bottomTipView) {
        this.page = bottomTipView;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (BottomTipView.getFirstIcon(this.page) != null) {
            BottomTipView.getFirstIcon(this.page).setAlpha(0.0f);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
