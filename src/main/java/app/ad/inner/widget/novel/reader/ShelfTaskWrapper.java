/*
 * Reports an ad load failure to the callback in VideoCallbackHolder, not the one in
 * VideoCallbackRegistry.
 */
package app.ad.inner.widget.novel.reader;

import ad.fetch.AdLoadListener2;

public class ShelfTaskWrapper implements AdLoadListener2 {
    @Override
    public void onFailed() {
        VideoCallbackHolder.videoCallback.onFailure();
    }

    public ShelfTaskWrapper(EncourageVideoCallback2 callback) {}
}
