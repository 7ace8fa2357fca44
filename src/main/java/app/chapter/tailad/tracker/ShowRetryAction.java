/*
 * Failure listener for the first chapter-end reward load from a click, passing the failure to the
 * presenter's loadCallback.
 */
package app.chapter.tailad.tracker;

import ad.fetch.AdLoadListener2;

public class ShowRetryAction implements AdLoadListener2 {

    public final EncourageVideoPresenter controller;

    public ShowRetryAction(EncourageVideoPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onFailed() {
        this.controller.loadCallback.onFailure();
    }
}
