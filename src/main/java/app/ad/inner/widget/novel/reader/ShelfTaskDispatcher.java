/*
 * Reports an ad load failure to VideoCallbackRegistry.videoCallback, which may start another
 * retry.
 */
package app.ad.inner.widget.novel.reader;

import ad.fetch.AdLoadListener2;

public final class ShelfTaskDispatcher implements AdLoadListener2 {
    @Override
    public void onFailed() {
        VideoCallbackRegistry.videoCallback.onFailure();
    }
}
