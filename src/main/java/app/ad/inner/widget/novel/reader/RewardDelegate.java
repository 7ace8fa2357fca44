/*
 * Casts the fetched ad data to AdResult and passes it to the success handler of the callback in
 * VideoCallbackRegistry.
 */
package app.ad.inner.widget.novel.reader;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public final class RewardDelegate implements ResultCallback {
    public RewardDelegate() {
    }

    @Override
    public void onResult(Object data) {
        AdResult adResult = (AdResult) data;
        VideoCallbackRegistry.videoCallback.onSuccess(adResult);
    }
}
