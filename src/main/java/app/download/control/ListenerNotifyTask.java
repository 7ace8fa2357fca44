/*
 * Runnable that passes one call type and gravity to each callback in the owner's listener list,
 * doing nothing when that list is null or empty.
 */
package app.download.control;

import java.util.List;

import app.novel.toast.callback.CallType;
import app.novel.toast.callback.ToastGravityCallback;

public class ListenerNotifyTask implements Runnable {

    public final DownloadController2 owner;
    public final CallType callType;
    public final int gravity;

    public ListenerNotifyTask(DownloadController2 owner, CallType callType, int gravity) {
        this.owner = owner;
        this.callType = callType;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        List<ToastGravityCallback> listeners = owner.listeners;
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (ToastGravityCallback listener : owner.listeners) {

            // Null entries are skipped, so an empty slot does not stop later callbacks.
            if (listener != null) {
                listener.applyGravity(callType, gravity);
            }
        }
    }
}
