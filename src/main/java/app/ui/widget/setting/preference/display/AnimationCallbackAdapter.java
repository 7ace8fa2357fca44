/*
 * Forwards Animator start and end events to an optional AnimationCallback as onStart and onFinish;
 * with a null callback every event is ignored.
 */
package app.ui.widget.setting.preference.display;

import android.animation.Animator;

public final class AnimationCallbackAdapter implements Animator.AnimatorListener {
    public final AnimationCallback callback;


    public AnimationCallbackAdapter(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    /**
     * Cancellation needs no handling of its own: a cancelled Animator still calls onAnimationEnd,
     * so onFinish also runs after a cancel.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
