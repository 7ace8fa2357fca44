/*
 * Casts the fetched ad data to AdResult and hands it to the success path of the shared callback in
 * VideoCallbackHolder.
 */
package app.ad.inner.widget.novel.reader;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public class RewardCallbackProxy implements ResultCallback {
    public RewardCallbackProxy(EncourageVideoCallback2 encourageVideoCallback) {
    }

    @Override
    public void onResult(Object data) {
        AdResult adResult = (AdResult) data;
        VideoCallbackHolder.videoCallback.onSuccess(adResult);
    }
}
