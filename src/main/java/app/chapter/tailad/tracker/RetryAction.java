/*
 * Failure listener for the first regular reward load from a click, passing the failure to the
 * presenter's loadCallback.
 */
package app.chapter.tailad.tracker;

import ad.fetch.AdLoadListener2;

public class RetryAction implements AdLoadListener2 {

    public final EncourageVideoPresenter controller;

    public RetryAction(EncourageVideoPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onFailed() {
        this.controller.loadCallback.onFailure();
    }
}
