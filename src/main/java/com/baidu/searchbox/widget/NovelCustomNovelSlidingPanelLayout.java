/*
 * A sliding-pane layout that draws a shadow and, through NovelUtils, switches its host activity's
 * window between translucent and opaque. attachActivity keeps only a weak reference to the
 * activity and clears the decor view's background. Unless translucent mode is locked, it then
 * restores opacity straight away. convertToTranslucent and restoreOpaque each look up that
 * reference and pass NovelUtils a new TranslucentCallback built on this layout; if the activity is
 * gone, they report to the stored completion callback instead. Touch interception hands move
 * events to the superclass only when sliding is enabled and the optional interceptor does not
 * object.
 */
package com.baidu.searchbox.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import app.ad.inner.AdStatsEvents.AdStatsModule.TranslucentHelper.CompletionCallback;

import app.core.novel.feature.task.base.NovelUtils;

public class NovelCustomNovelSlidingPanelLayout extends NovelSlidingPaneLayout {
    /**
     * Weak, so the layout never keeps a finished activity reachable; it is null until
     * attachActivity passes all of its checks.
     */
    public WeakReference<Activity> activityRef;
    public boolean slideEnabled = true;
    public TouchInterceptor touchInterceptor;
    public boolean translucentMode = false;
    /**
     * Field initializers run after the super constructor but before init, so init always passes
     * 1.0 to setEdgeSizeRatio, and later changes to this field have no effect on their own.
     */
    public double edgeRatio = 1.0;
    public CompletionCallback completionCallback;

    public NovelCustomNovelSlidingPanelLayout(Context context) {
        super(context, null, 0);
        init();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        setEdgeSizeRatio(edgeRatio);
        setShadowEnabled(true);
    }

    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.touchInterceptor = interceptor;
    }

    @Override
    public void attachActivity(Activity activity) {
        // All four checks must pass; below Lollipop, or with no window or decor view, the call
        // does nothing and any earlier activityRef stays in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            activity != null &&
            activity.getWindow() != null &&
            activity.getWindow().getDecorView() != null) {

            activityRef = new WeakReference<>(activity);
            // Color 0 is fully transparent in Android's ARGB encoding.
            activity.getWindow().getDecorView().setBackgroundColor(0);

            // Skipped while locked through setTranslucentMode.
            if (!translucentMode) {
                restoreOpaque();
            }
        }
    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    @Override
    public void setTranslucentMode(boolean locked) {
        translucentMode = locked;
    }

    @Override
    public void convertToTranslucent() {
        // With no live activity, the completion callback is told false at once, so callers still
        // get an answer after the activity has been collected.
        if (activityRef == null || activityRef.get() == null) {
            if (completionCallback != null) {
                completionCallback.onComplete(false);
            }
            return;
        }

        final Activity activity = activityRef.get();
        TranslucentCallback callback = new TranslucentCallback(this);

        // Any Throwable from NovelUtils, Errors included, is reported as failure through the same
        // callback instance.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NovelUtils.makeTranslucent(activity, callback);
            } else {
                NovelUtils.clearTranslucent(activity, callback);
            }
        } catch (Throwable e) {
            callback.onComplete(false);
        }
    }

    public void restoreOpaque() {
        // With no activity there is nothing to restore, so the stored callback receives true
        // rather than false.
        if (activityRef == null || activityRef.get() == null) {
            if (completionCallback != null) {
                completionCallback.onComplete(true);
            }
            return;
        }

        final Activity activity = activityRef.get();
        TranslucentCallback callback = new TranslucentCallback(this);
        NovelUtils.restoreFromTranslucent(activity, callback);
    }

    public void setPortrait(boolean portrait) {
        // Sliding back is a portrait gesture.
        setSlideable(portrait);
    }

    public void setCompletionCallback(CompletionCallback callback) {
        this.completionCallback = callback;
    }

    /**
     * Returns the completion callback of the given layout.
     */
    public static CompletionCallback getCompletionCallback(NovelCustomNovelSlidingPanelLayout layout) {
        return layout.completionCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-pointer gestures are never intercepted, so they always reach the child views.
        if (ev.getPointerCount() > 1) {
            return false;
        }

        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // While disabled through setSlideEnabled, moves are never intercepted.
            if (!slideEnabled) {
                return false;
            }

            try {
                // The interceptor can only veto: false blocks interception, while true leaves the
                // decision to the superclass.
                if (touchInterceptor != null && !touchInterceptor.intercept(ev)) {
                    return false;
                }
            } catch (AbstractMethodError ae) {
                ae.printStackTrace();
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
