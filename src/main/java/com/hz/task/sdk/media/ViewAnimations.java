/*
 * Supplies view animations: short alpha tweens, property-animator scale and translation effects,
 * and an endless spin. Most property helpers build an AnimatorSet of ObjectAnimators on scaleX,
 * scaleY, translationX, translationY or rotation, start it at once and return it, so the caller
 * can cancel it or listen to it. Helpers that take a listener attach it to the set, so callbacks
 * fire once for the whole group. Several helpers first cancel and clear any tween Animation on the
 * view, since getAnimation reports only tweens and not running property animators.
 */
package com.hz.task.sdk.media;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimations {

    /**
     * A boxed Long, unboxed when passed to setDuration; it gives one second to each part of
     * animateScaleAndTranslate.
     */
    public static final Long DEFAULT_DURATION = 1000L;


    /**
     * A 100 ms alpha tween from fully transparent to opaque; fill-after keeps the view opaque
     * after it ends instead of reverting. The caller must start it, e.g. with View.startAnimation.
     */
    public static Animation fadeInAnimation() {
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(100);
        alpha.setFillAfter(true);
        return alpha;
    }

    public static void animateAlpha(View view, float startAlpha, float endAlpha, long duration) {
        if (view == null) {
            return;
        }
        // If a tween Animation is attached, this call only cancels and clears it and starts
        // nothing. The fade runs only when no tween is present, decelerating from startAlpha to
        // endAlpha over duration ms.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
            view.clearAnimation();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha);
            animatorSet.play(objectAnimator);
            animatorSet.setDuration(duration);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.start();
        }
    }

    public static void animateScaleAndTranslate(View view, float startScale, float endScale, float startTranslateX, float endTranslateX, float startTranslateY, float endTranslateY, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        // Same either-or as animateAlpha: an attached tween is cleared and nothing starts.
        // Otherwise the four animators share one second and a decelerating curve and run together,
        // e.g. scale 0.5 to 1 while translating from (100, 50) to (0, 0).
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
            view.clearAnimation();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", startScale, endScale);
            objectAnimatorX.setDuration(DEFAULT_DURATION);
            objectAnimatorX.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", startScale, endScale);
            objectAnimatorY.setDuration(DEFAULT_DURATION);
            objectAnimatorY.setInterpolator(new DecelerateInterpolator());

            ObjectAnimator objectAnimatorTranslateX = ObjectAnimator.ofFloat(view, "translationX", startTranslateX, endTranslateX);
            objectAnimatorTranslateX.setDuration(DEFAULT_DURATION);
            objectAnimatorTranslateX.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator objectAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", startTranslateY, endTranslateY);
            objectAnimatorTranslateY.setDuration(DEFAULT_DURATION);
            objectAnimatorTranslateY.setInterpolator(new DecelerateInterpolator());

            animatorSet.playTogether(objectAnimatorX, objectAnimatorY, objectAnimatorTranslateX, objectAnimatorTranslateY);
            if (listener != null) {
                animatorSet.addListener(listener);
            }
            animatorSet.start();
        }
    }

    /**
     * Mirror of fadeInAnimation: 100 ms from opaque to transparent, and fill-after keeps the view
     * invisible until the animation is cleared.
     */
    public static Animation fadeOutAnimation() {
        Animation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(100);
        alpha.setFillAfter(true);
        return alpha;
    }

    public static void cancelAnimation(View view) {
        if (view == null) {
            return;
        }
        // Only tween Animations are affected; ObjectAnimators started by the other helpers keep
        // running and must be stopped through the animator they returned.
        if (view.getAnimation() == null) {
            return;
        }
        view.getAnimation().cancel();
        view.clearAnimation();
    }

    public static ObjectAnimator spin(View target, int duration) {
        // One full turn from 0 to 360 degrees every duration ms. A null interpolator makes the
        // rate linear, so turns join without easing. A repeat count of -1 repeats forever, so the
        // caller must cancel the returned animator.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "rotation", new float[]{0.0f, 360.0f});
        anim.setDuration((long) duration);
        anim.setInterpolator(null);
        anim.setRepeatCount(-1);
        anim.start();
        return anim;
    }

    public static AnimatorSet scaleTo(View view, final float scale, Animator.AnimatorListener listener) {
        // Unlike animateAlpha, this clears any tween and still runs. Both axes always start from 1
        // whatever the current scale, so a view at 1.5 jumps to 1 before growing to, e.g., 1.2
        // over 240 ms.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale);
        objectAnimatorY.setDuration(240);
        objectAnimatorY.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale);
        objectAnimatorX.setDuration(240);
        objectAnimatorX.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(objectAnimatorY, objectAnimatorX);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Scales the view from one factor to another, both axes together.
     */
    public static AnimatorSet scale(View view, float from, float to, long duration) {
        // Clears no tween and sets no interpolator, so each animator keeps its default easing;
        // from and to apply to both axes, e.g. 1 to 0 shrinks the view to nothing over duration
        // ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to),
                ObjectAnimator.ofFloat(view, "scaleY", from, to));
        animatorSet.setDuration(duration);
        animatorSet.start();
        return animatorSet;
    }

    public static AnimatorSet scaleFrom(View view, float from, Animator.AnimatorListener listener) {
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        AnimatorSet animatorSet = new AnimatorSet();
        // Returns the view to normal size from any factor, e.g. 0.8 to 1 in 140 ms, which is
        // quicker than scaleTo's 240 ms.
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", from, 1.f);
        objectAnimatorY.setDuration(140);
        objectAnimatorY.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", from, 1.f);
        objectAnimatorX.setDuration(140);
        objectAnimatorX.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(objectAnimatorY, objectAnimatorX);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
        return animatorSet;
    }

    public static AnimatorSet slideDown(View view) {
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        AnimatorSet animatorSet = new AnimatorSet();
        // Moves the view from 1 pixel down to 80 pixels up over 240 ms; translation values are in
        // pixels, so the distance does not follow screen density.
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", 1.0f, -80.0f);
        objectAnimatorY.setDuration(240);
        objectAnimatorY.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimatorY);
        animatorSet.start();
        return animatorSet;
    }

    public static AnimatorSet slideUp(View view) {
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        AnimatorSet animatorSet = new AnimatorSet();
        // Reverse of slideDown, from 80 pixels up back to 1 pixel down, so calling the two in turn
        // brings the view back near where it started.
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", -80.0f, 1.0f);
        objectAnimatorY.setDuration(240);
        objectAnimatorY.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimatorY);
        animatorSet.start();
        return animatorSet;
    }
}
