/*
 * Registers a reader lifecycle listener with the shared dispatcher while a view is attached to a
 * window.
 */
package app.reader.ad;

import android.view.View;

import app.reader.callback.ReaderLifecycleListener;
import app.reader.data.ReaderLifecycleDispatcher;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final ReaderLifecycleListener listener;

    public AttachStateListener(final ReaderInnerAdView outer, final ReaderLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderLifecycleDispatcher.getInstance().listeners.add(listener);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Removing on detach stops the dispatcher holding the listener after the view leaves.
        ReaderLifecycleDispatcher.getInstance().listeners.remove(listener);
    }
}
