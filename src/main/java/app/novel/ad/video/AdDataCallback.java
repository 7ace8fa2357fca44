/*
 * Receives the outcome of a catalog ad task and turns it into a shown AdInfo or a failure report.
 * On success the result is cast to AdInfo and shown. When useCache is set, a fresh AdInfo is first
 * rebuilt from the payload's data. A null result, or a failed rebuild, goes through
 * AdDataManager.reportFailure instead.
 */
package app.novel.ad.video;

import app.novel.detail.NovelLog;
import app.core.novel.feature.task.base.Callback2;

public class AdDataCallback implements Callback2 {
    public final VideoCallback<AdInfo> callback;
    public final AdDataManager dataManager;
    /**
     * Set from the preRequest flag of the catalog request; it decides whether the payload is
     * rebuilt before showing.
     */
    public final boolean useCache;

    public AdDataCallback(AdDataManager manager, VideoCallback<AdInfo> callback, boolean useCache) {
        this.dataManager = manager;
        this.callback = callback;
        this.useCache = useCache;
    }

    @Override
    public void onFailure() {
        NovelLog.logDebug("fail");
        dataManager.reportFailure(this.callback);
    }

    @Override
    public void onSuccess(Object params) {
        // A result that is not an AdInfo throws ClassCastException here, since the cast is
        // unchecked.
        AdInfo novelVideoInfo = (AdInfo) params;
        NovelLog.logDebug("novelVideoInfo: " + novelVideoInfo);
        if (novelVideoInfo != null) {
            if (useCache) {
                // Rebuilding from the raw data replaces the received object, so a null from
                // createFrom becomes the failure path below.
                novelVideoInfo = AdInfo.createFrom(novelVideoInfo.data);
                if (novelVideoInfo != null) {
                    novelVideoInfo.show();
                }
            } else {
                novelVideoInfo.show();
            }
        }
        // The ad shown goes to the caller as the parsed answer; no ad counts as a failure.
        if (novelVideoInfo == null) {
            this.dataManager.reportFailure(this.callback);
        } else if (this.callback != null) {
            this.callback.onAdResponse(novelVideoInfo);
        }
    }
}
