/*
 * Hands a loaded ad result, cast to AdResult, to whatever callback
 * VideoCallbackRegistry.videoCallback holds at that moment.
 */
package app.ad.inner.widget.novel.reader;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public class ForwardingVideoCallback implements ResultCallback {
    @Override
    public void onResult(Object videoFile) {
        VideoCallbackRegistry.videoCallback.onSuccess( (AdResult) videoFile);
    }

    public ForwardingVideoCallback(EncourageVideoCallback callback) {}
}
