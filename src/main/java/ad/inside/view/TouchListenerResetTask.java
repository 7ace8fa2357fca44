package ad.inside.view;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Clears the view's touch listener and resets the touch state.
 */
public final class TouchListenerResetTask implements Runnable {
    /**
     * A weak reference lets the view be collected while this task is pending. A cleared reference
     * skips only the listener reset.
     */
    public final WeakReference viewRef;

    public TouchListenerResetTask(WeakReference ref) {
        this.viewRef = ref;
    }

    @Override
    public void run() {
        // Step A: Clear the view's touch listener
        if (viewRef != null && viewRef.get() != null) {
            ((View) viewRef.get()).setOnTouchListener(null);
        }
        // Step B: Reset touch state
        AdShowGuard.allowShow = true;
        AdShowGuard.touchBlocked = false;
    }
}
