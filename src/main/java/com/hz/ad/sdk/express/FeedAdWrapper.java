/*
 * Wraps a FeedAdCallback.AdListener, forwarding each callback when the listener is non-null and
 * reporting statistics under "nativeExpress". onAdObjectLoaded stores adInfo and startTime, which
 * the later click and visibility reports use as their start. Its show report reads the load
 * interval and times from AdBizStatManager, which onSizeChanged and onAdError update through
 * recordLoadInterval. onVisibilityChanged always ends in onAdShown, so the tracker event and the
 * listener's onAdShown fire on each visibility change.
 */
package com.hz.ad.sdk.express;

import android.util.Log;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.feed.FeedAdCallback;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.ad.sdk.type.HZAdType;

import sdk.stat.api.callback.EventCallback;
import sdk.stat.api.event.EventTracker;

public class FeedAdWrapper implements FeedAdCallback.AdListener, FeedAdCallback.VisibilityListener {
    private FeedAdCallback.AdListener listener;
    private long startTime;
    private AdInfo adInfo;

    public FeedAdWrapper(FeedAdCallback.AdListener listener){
        this.listener = listener;
    }

    @Override
    public void onAdShown() {
        // Passes fixed codes; the callback only logs success or failure.
        EventTracker.reportDurationWithCallback(6, "11", new EventCallback() {
            @Override
            public void onFail(String errMsg) {
                Log.d("feed", "event fail ===>" + errMsg);

            }

            @Override
            public void onSuccess(String response) {
                Log.d("feed", "event success ===>" + response);
            }
        });
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onAdClicked() {
        // If nothing set startTime, it starts now, so the reported duration is about zero.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        // Reported under the close node with the time since startTime; for example start 5000 and
        // end 8000 give 3000.
        AdEventReporter.reportAdRequest("nativeExpress", adInfo, "HZ_AD_STAT_NODE_CLOSE", endTime - startTime, startTime, endTime);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onVisibilityChanged(boolean ignore) {
        // When ignore is false, the elapsed time is reported under the click node; onAdShown then
        // runs either way.
        if (!ignore) {
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }
            long endTime = System.currentTimeMillis();
            AdEventReporter.reportAdRequest("nativeExpress", adInfo, "HZ_AD_STAT_NODE_CLICK", endTime - startTime, startTime, endTime);
        }
        onAdShown();
    }

    @Override
    public void onAdObjectLoaded(AdInfo info) {
        adInfo = info;
        if (listener != null) {
            listener.onAdObjectLoaded(info);
        }
        // Set after forwarding, so durations are measured from the end of the listener's handling.
        startTime = System.currentTimeMillis();
        AdEventReporter.reportAdRequest("nativeExpress", adInfo, "HZ_AD_STAT_NODE_SHOW",
                AdBizStatManager.getInstance().getLoadInterval(),
                AdBizStatManager.getInstance().getInfoFlowTime(), AdBizStatManager.getInstance().getLastLoadTime());
        AdEventReporter.reportLegacyAd(HZAdType.FEED.indexOf(), adInfo);
    }

    @Override
    public void onSizeChanged(float width, float height) {
        // Updates the interval that the next show report reads from AdBizStatManager.
        AdBizStatManager.getInstance().recordLoadInterval();
        if (listener != null) {
            listener.onSizeChanged(width, height);
        }
    }

    @Override
    public void onAdError(AdError2 adError) {
        // Recorded before forwarding, just like a size change, so failed loads also update the
        // interval.
        AdBizStatManager.getInstance().recordLoadInterval();
        if (listener != null) {
            listener.onAdError(adError);
        }

        // Null adInfo yields empty strings for action, network name and show id.
        String adAction = adInfo != null ? String.valueOf(adInfo.getAdType()) : "";
        String sdkType = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String adId = adInfo != null ? adInfo.getShowId() : "";

        AdEventReporter.reportAdLoadFailed("nativeExpress", adAction, sdkType, adId, adError);
    }

    /**
     * Supplies fields for failure reports before a load; onAdObjectLoaded overwrites it.
     */
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
