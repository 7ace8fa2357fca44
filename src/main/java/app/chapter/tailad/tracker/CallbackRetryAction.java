/*
 * On a failed regular reward retry, calls the presenter's loadCallback onFailure again, where the
 * remaining counter decides on another retry.
 */
package app.chapter.tailad.tracker;

import ad.fetch.AdLoadListener2;

public class CallbackRetryAction implements AdLoadListener2 {

    public final EncourageVideoCallback callback;

    public CallbackRetryAction(EncourageVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed() {
        callback.controller.loadCallback.onFailure();
    }
}
