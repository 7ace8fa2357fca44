package com.baidu.searchbox.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The slide-back pane of the novel screens: it holds the screen's content, and a horizontal drag
 * that starts in its left part moves the content to the right. Released past half the width, the
 * pane closes (its listener finishes the screen); otherwise it goes back. Offsets run from 0 (at
 * rest) to 1 (slid away).
 */
public class NovelSlidingPaneLayout extends FrameLayout {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }

    public PanelSlideListener panelSlideListener;
    public boolean slideable = true;
    /** The part of the width (from the left) in which a drag may start. */
    public double edgeSizeRatio = 1.0;
    public boolean shadowEnabled;
    public float slideOffset;
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean dragging;

    public NovelSlidingPaneLayout(Context context) {
        this(context, null, 0);
    }

    public NovelSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setEdgeSizeRatio(double ratio) {
        this.edgeSizeRatio = ratio;
    }

    public void setShadowEnabled(boolean enabled) {
        this.shadowEnabled = enabled;
    }

    /** The screen whose window the pane turns translucent while sliding; the base keeps none. */
    public void attachActivity(Activity activity) {
    }

    /** A translucent screen stays translucent; the base has no window to change. */
    public void setTranslucentMode(boolean translucent) {
    }

    /** Called when a drag starts, so that the screen below shows through. */
    public void convertToTranslucent() {
    }

    public View getPanel() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideable || getPanel() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (downX <= getWidth() * edgeSizeRatio && dx > touchSlop && dx > Math.abs(dy)) {
                    dragging = true;
                    convertToTranslucent();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideable || getPanel() == null || getWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && downX <= getWidth() * edgeSizeRatio && ev.getX() - downX > touchSlop
                        && ev.getX() - downX > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    convertToTranslucent();
                }
                if (dragging) {
                    moveTo(Math.max(0f, Math.min(1f, (ev.getX() - downX) / getWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle(slideOffset > 0.5f);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void moveTo(float offset) {
        slideOffset = offset;
        View panel = getPanel();
        if (panel != null) {
            panel.setTranslationX(offset * getWidth());
        }
        invalidate();
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(panel, offset);
        }
    }

    /** Moves the pane to its end (closed, slid away) or back to rest (opened). */
    public void settle(final boolean close) {
        ValueAnimator animator = ValueAnimator.ofFloat(slideOffset, close ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (panelSlideListener == null) {
                    return;
                }
                if (close) {
                    panelSlideListener.onPanelClosed(getPanel());
                } else {
                    panelSlideListener.onPanelOpened(getPanel());
                }
            }
        });
        animator.start();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (shadowEnabled && slideOffset > 0f) {
            // The uncovered part left of the pane darkens less as the pane moves away.
            int alpha = (int) (0x99 * (1f - slideOffset));
            canvas.save();
            canvas.clipRect(0, 0, slideOffset * getWidth(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
