/*
 * Keeps a BottomTip's flags in step with an Animator. On start it starts the looming text if there
 * is one and marks the tip visible and pending. On end it clears pending and sets the second icon
 * back to full opacity. Android also calls onAnimationEnd after a cancel, so pending is cleared
 * even though onAnimationCancel is empty.
 */
package app.novel.reader.bottom;

import android.animation.Animator;

public class FadeAnimatorListener implements Animator.AnimatorListener
{
    public final BottomTip tipView;

    public FadeAnimatorListener(BottomTip bottomTipView)
    {
        this.tipView = bottomTipView;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        this.tipView.setPending(false);
        if (this.tipView.getSecondIcon() != null) {
            this.tipView.getSecondIcon().setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        if (this.tipView.getLoomingText() != null) {
            this.tipView.getLoomingText().start();
        }
        this.tipView.setVisible(true);
        this.tipView.setPending(true);
    }
}
