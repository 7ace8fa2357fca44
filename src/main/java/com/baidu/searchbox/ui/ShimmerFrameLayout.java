package com.baidu.searchbox.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.view.ShimmerLayoutListener;

/**
 * A layout that pulses its children while content loads. Once laid out after attaching, it starts
 * the pulse when it starts on its own or was pulsing before.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private final boolean autoStart = true;
    private boolean animationStarted;
    private ObjectAnimator animator;
    private ShimmerLayoutListener layoutListener;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the pulse ran (it is stopped and restarted after a layout). */
    public static boolean isAnimationStarted(ShimmerFrameLayout view) {
        return view.animationStarted;
    }

    /** Stops the pulse and the layout listener. */
    public static void stopShimmerAndLayoutListener(ShimmerFrameLayout view) {
        view.stopShimmerAnimation();
        if (view.layoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(view.layoutListener);
            view.layoutListener = null;
        }
    }

    public static boolean isAutoStart(ShimmerFrameLayout view) {
        return view.autoStart;
    }

    /** Starts the pulse. */
    public void startShimmerAnimation() {
        if (animationStarted) {
            return;
        }
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        animationStarted = true;
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(1f);
        animationStarted = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutListener == null) {
            layoutListener = new ShimmerLayoutListener(this);
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAndLayoutListener(this);
        super.onDetachedFromWindow();
    }
}
