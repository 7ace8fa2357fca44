package app.ad.inner.widget.novel.reader;

import ad.fetch.AdLoadListener2;

/**
 * When loading fails, asks the registry's video callback to request a video again.
 */
public class ExitDelegate implements AdLoadListener2 {

    public ExitDelegate(EncourageVideoCallback encourageVideoCallback) {
    }

    @Override
    public void onFailed() {
        VideoCallbackRegistry.videoCallback.onFailure();
    }
}
