/*
 * Success listener for the first chapter-end reward load after a click: it casts the delivered
 * object to AdResult and passes it to the presenter's loadCallback.
 */
package app.chapter.tailad.tracker;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public class LoadResultConsumer implements ResultCallback {

    public final EncourageVideoPresenter controller;

    public LoadResultConsumer(EncourageVideoPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Object data) {
        AdResult result = (AdResult) data;
        controller.loadCallback.onSuccess(result);
    }
}
