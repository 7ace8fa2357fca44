package app.novel.ad.video;

import app.core.novel.feature.task.base.Callback2;

/**
 * Hears the reward-video request of the purchase panel: an answer with an ad to play goes to the
 * video screen's callback as its data, anything else as an error.
 */
public class AdRequestCallback implements Callback2<AdInfo> {
    public final AdDataManager manager;
    public final VideoCallback<AdCallback> callback;

    public AdRequestCallback(AdDataManager manager, VideoCallback<AdCallback> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AdInfo info) {
        if (callback == null) {
            return;
        }
        if (info != null && info.adResult != null) {
            callback.onSuccess(info);
        } else {
            callback.onError("no ad");
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onError("request failed");
        }
    }
}
