/*
 * Casts the result to AdResult, which throws ClassCastException for any other non-null type, and
 * forwards it to VideoCallbackHolder's callback.
 */
package app.ad.inner.widget.novel.reader;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public final class RewardForwarder implements ResultCallback {
    public RewardForwarder() {
    }

    @Override
    public void onResult(Object data) {
        AdResult adResult = (AdResult) data;
        VideoCallbackHolder.videoCallback.onSuccess(adResult);
    }
}
