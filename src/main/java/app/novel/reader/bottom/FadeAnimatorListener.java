package app.novel.reader.bottom;

import android.animation.Animator;

public class FadeAnimatorListener implements Animator.AnimatorListener
{
    public final BottomTipView tipView;

    public FadeAnimatorListener(BottomTipView bottomTipView)
    {
        this.tipView = bottomTipView;
    }

    /**
     * A cancelled Animator still calls onAnimationEnd, so the pending flag is cleared there.
     */
    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // Clears the pending flag and restores the second icon, so later tips start fully opaque.
        BottomTipView.setPending(this.tipView, false);
        if (BottomTipView.getSecondIcon(this.tipView) != null) {
            BottomTipView.getSecondIcon(this.tipView).setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        if (BottomTipView.getLoomingText(this.tipView) != null) {
            BottomTipView.getLoomingText(this.tipView).start();
        }
        // Marks the tip visible and pending before the fade runs, and starts the looming text with
        // it.
        BottomTipView.setVisible(this.tipView, true);
        BottomTipView.setPending(this.tipView, true);
    }
}
