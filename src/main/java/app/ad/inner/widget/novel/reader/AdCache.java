/*
 * Forwards a failed ad load to the shared video callback held in VideoCallbackHolder.
 */
package app.ad.inner.widget.novel.reader;

import ad.fetch.AdLoadListener2;

public final class AdCache implements AdLoadListener2 {
    public AdCache() {
    }

    @Override
    public void onFailed() {
        VideoCallbackHolder.videoCallback.onFailure();
    }
}
