/*
 * Wraps a dismiss listener and passes each dismissal event on to it.
 */
package app.ad.inner.ui.listener;

import android.content.DialogInterface;

/**
 * Delegating wrapper for DialogInterface.OnDismissListener
 */
public final class DismissListenerWrapper implements DialogInterface.OnDismissListener {

    public final DialogInterface.OnDismissListener wrapped;

    public DismissListenerWrapper(DialogInterface.OnDismissListener listener) {
        wrapped = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With a null listener the dismissal is ignored instead of throwing.
        if (wrapped != null) {
            wrapped.onDismiss(dialog);
        }
    }
}
