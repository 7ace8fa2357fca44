/*
 * Callback for one shelf sync step. Both outcomes decrement BookShelfSync's pending count, and
 * only success goes on to bootstrap the novel store and fetch the shelf, passing along the stored
 * callback and flags.
 */
package app.novel.task;

import app.core.novel.feature.task.base.Callback2;
import provider.store.data.sync.shelf.local.StoreHolder;

public final class TaskCallback implements Callback2<String> {
    public final boolean success;
    public final Callback2 callback;
    public final String message;
    public final boolean showToast;

    public TaskCallback(Callback2 cb, boolean ret, String msg, boolean toast) {
        callback = cb; success = ret; message = msg; showToast = toast;
    }

    @Override
    public void onSuccess(String result) {
        BookShelfSync.decrementPendingCount();
        // The store is bootstrapped before fetchShelf is called with the values given at
        // construction.
        StoreHolder.novelStore.bootstrap();
        BookShelfSync.fetchShelf(callback, success, message, showToast);
    }

    @Override
    public void onFailure() {
        BookShelfSync.decrementPendingCount();
    }
}
