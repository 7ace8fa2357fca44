/*
 * Success listener for the first regular reward load from a click: it casts the object to
 * AdResult, so any other type throws ClassCastException, and passes it to loadCallback.
 */
package app.chapter.tailad.tracker;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public class VideoResultConsumer implements ResultCallback {

    public final EncourageVideoPresenter controller;

    public VideoResultConsumer(EncourageVideoPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Object data) {
        AdResult result = (AdResult) data;
        this.controller.loadCallback.onSuccess(result);
    }
}
