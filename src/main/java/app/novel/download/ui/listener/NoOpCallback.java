/*
 * Takes a video ad result and discards it. Both constructors ignore their argument, success only
 * casts the payload to AdCallback, which throws for other types, and errors are dropped.
 */
package app.novel.download.ui.listener;

import app.novel.ad.video.AdCallback;
import app.novel.ad.video.VideoCallback;

public class NoOpCallback implements VideoCallback {

    public NoOpCallback(AdJiliVideoEventSubscriber holder) {
    }

    public NoOpCallback(app.novel.ad.video.AdRequestTrigger holder) {
    }

    @Override
    public void onSuccess(Object data) {
        AdCallback callback = (AdCallback) data;
    }

    @Override
    public void onError(String msg) {
    }
}
