package app.novel.slide;

import android.app.Activity;
import android.os.Bundle;

/**
 * Puts the screen below back in place when the sliding screen goes away (its content was moved
 * while the pane slid), then stops listening.
 */
public class SlideOffsetListener implements ActivityLifecycleListener {
    public final SlidingPaneActivity activity;

    public SlideOffsetListener(SlidingPaneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed != activity) {
            return;
        }
        Activity previous = activity.previousActivityRef != null ? activity.previousActivityRef.get() : null;
        activity.setContentOffset(previous, 0);
        ActivityLifecycleTracker.getInstance().listeners.remove(this);
    }

    @Override
    public void onEnterForeground(Activity a) {
    }

    @Override
    public void onEnterBackground(Activity a) {
    }

    @Override
    public void onActivityCreated(Activity a, Bundle b) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }
}
