package app.ad.inner.widget.novel.reader;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public class ForwardingVideoCallback implements ResultCallback {
    @Override
    public void forwardVideoReady(Object videoFile) {
        VideoCallbackRegistry.videoCallback.onVideoReady( (AdResult) videoFile);
    }

    public ForwardingVideoCallback(EncourageVideoCallback callback) {}
}
