/*
 * Success listener for a retried regular reward load: it casts the object to AdResult and sends it
 * to the presenter's loadCallback through the owning EncourageVideoCallback.
 */
package app.chapter.tailad.tracker;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public class RetryResultConsumer implements ResultCallback {

    public final EncourageVideoCallback callback;

    public RetryResultConsumer(EncourageVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object data) {
        AdResult result = (AdResult) data;
        callback.controller.loadCallback.onSuccess(result);
    }
}
