package app.novel.slide;

import android.app.Activity;
import android.os.Bundle;

/**
 * Puts the screen below back in place when the sliding screen goes away (its content was moved
 * while the pane slid), then stops listening.
 */
public class SlideOffsetListener implements ActivityLifecycleListener {
    public final Activity activity;

    public SlideOffsetListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed != activity) {
            return;
        }
        resetScreenBelow();
        ActivityLifecycleTracker.getInstance().listeners.remove(this);
    }

    /** Moves the screen below back to its place. */
    protected void resetScreenBelow() {
        SlidingPaneActivity pane = (SlidingPaneActivity) activity;
        Activity previous = pane.previousActivityRef != null ? pane.previousActivityRef.get() : null;
        pane.setContentOffset(previous, 0);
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
