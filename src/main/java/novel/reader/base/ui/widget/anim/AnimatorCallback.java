package novel.reader.base.ui.widget.anim;

import android.animation.Animator;

// This class implements an interface to listen for events in animations
public final class AnimatorCallback implements Animator.AnimatorListener {

    // The callback to be triggered when an event occurs in the animation
    public final AnimationEvents callback;

    // Constructor to set the callback
    public AnimatorCallback(AnimationEvents callback) {
        // A null callback is allowed; start and end events then do nothing.
        this.callback = callback;
    }

    // This method is called when the animation is canceled
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    // This method is called when the animation is completed
    @Override
    public void onAnimationEnd(Animator animation) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        AnimationEvents callback = this.callback;
        if (callback != null) {
            // Forward the end event to the callback
            callback.onEnd();
        }
    }

    // This method is called when the animation repeats
    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    // This method is called when the animation starts
    @Override
    public void onAnimationStart(Animator animation) {
        AnimationEvents callback = this.callback;
        if (callback != null) {
            // Forward the start event to the callback
            callback.onStart();
        }
    }
}
