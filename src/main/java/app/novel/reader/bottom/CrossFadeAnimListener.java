/*
 * Swaps two TextViews at the edges of an animation. At the start fromView is fully opaque and
 * toView hidden, and at the end it is the reverse. Cancel and repeat do nothing. If either view is
 * null, both alpha updates are skipped.
 */
package app.novel.reader.bottom;

import android.animation.Animator;
import android.widget.TextView;

public class CrossFadeAnimListener implements Animator.AnimatorListener {
    public final TextView fromView;
    public final TextView toView;

    public CrossFadeAnimListener(BottomTip BottomTipView, TextView textView1, TextView textView2) {
        this.fromView = textView1;
        this.toView = textView2;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (fromView != null && toView != null) {
            fromView.setAlpha(1.0F);
            toView.setAlpha(0.0F);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (fromView != null && toView != null) {
            fromView.setAlpha(0.0F);
            toView.setAlpha(1.0F);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
