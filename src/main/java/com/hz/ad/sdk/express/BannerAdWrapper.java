/*
 * Wraps a BannerAdListener, passing each callback on to it when it is non-null while sending
 * banner statistics through AdEventReporter and EventTracker. onBannerLoaded records loadTime and
 * loadDuration, which onAdObjectLoaded later sends in its show report; if the object loads first,
 * both go out as zero. showTime, set when the object loads, is the start of the durations reported
 * by onAdHidden and onVisibilityChanged. adInfo comes from onAdObjectLoaded or setAdInfo, and the
 * failure reports use empty strings while it is null.
 */
package com.hz.ad.sdk.express;

import android.util.Log;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.mediation.banner.BannerAdListener;
import com.hz.ad.sdk.mediation.banner.BannerVisibilityListener;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.ad.sdk.type.HZAdType;

import sdk.stat.api.callback.EventCallback;
import sdk.stat.api.event.EventTracker;

public class BannerAdWrapper implements BannerAdListener,
        BannerVisibilityListener {
    /**
     * Delegate; when null, each callback only reports and forwards nothing.
     */
    private BannerAdListener listener;
    private AdInfo adInfo;
    /**
     * Epoch milliseconds, zero until onAdObjectLoaded or a later event sets it as a fallback.
     */
    private long showTime;
    private long loadTime;
    /**
     * Example: banner time 1000 and loadTime 1400 give loadDuration 400.
     */
    private long loadDuration;

    public BannerAdWrapper(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdObjectLoaded(AdInfo info) {
        adInfo = info;
        showTime = System.currentTimeMillis();
        // Uses loadDuration and loadTime as they stand, so these are zero unless onBannerLoaded
        // ran first.
        AdEventReporter.reportAdRequest("banner", adInfo, "HZ_AD_STAT_NODE_SHOW",
                loadDuration, AdBizStatManager.getInstance().getBannerTime(), loadTime);
        AdEventReporter.reportLegacyAd(HZAdType.BANNER.indexOf(), adInfo);
        if (listener != null) {
            listener.onAdObjectLoaded(info);
        }
    }

    @Override
    public void onAdRequested(AdError2 adError) {
        if (listener != null) {
            listener.onAdRequested(adError);
        }

        // With null adInfo all three fields become empty strings; the action is the ad type as a
        // decimal string.
        String adAction = adInfo != null ? String.valueOf(adInfo.getAdType()) : "";
        String sdkType = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String adId = adInfo != null ? adInfo.getShowId() : "";
        AdEventReporter.reportAdLoadFailed("banner", adAction, sdkType, adId, adError);
    }

    @Override
    public void onAdHidden() {
        // Fallback when no show was recorded, so the reported duration is about zero rather than
        // the full epoch time.
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        AdEventReporter.reportAdRequest("banner", adInfo, "HZ_AD_STAT_NODE_CLOSE",
                endTime - showTime, showTime, endTime);
        if (listener != null) {
            listener.onAdHidden();
        }
    }

    @Override
    public void onAdClosed() {
        // Passes fixed codes; the callback only logs the outcome and changes no state.
        EventTracker.reportDurationWithCallback(6, "5", new EventCallback() {
            @Override
            public void onFail(String errMsg) {
                Log.d("lmarsh", "event fail ===>" + errMsg);

            }

            @Override
            public void onSuccess(String response) {
                Log.d("lmarsh", "event success ===>" + response);
            }
        });

        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdResponse(AdError2 adError) {
        if (listener != null) {
            listener.onAdResponse(adError);
        }

        // Same failure report as onAdRequested, sent after the listener has been called.
        String adAction = adInfo != null ? String.valueOf(adInfo.getAdType()) : "";
        String sdkType = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String adId = adInfo != null ? adInfo.getShowId() : "";
        AdEventReporter.reportAdLoadFailed("banner", adAction, sdkType, adId, adError);
    }

    @Override
    public void onVisibilityChanged(boolean ignore) {
        // When ignore is false, the elapsed time since showTime is reported under the click node;
        // onAdClosed then runs either way.
        if (!ignore) {
            if (showTime <= 0) {
                showTime = System.currentTimeMillis();
            }
            long endTime = System.currentTimeMillis();
            AdEventReporter.reportAdRequest("banner", adInfo, "HZ_AD_STAT_NODE_CLICK", endTime - showTime, showTime, endTime);
        }
        onAdClosed();
    }

    @Override
    public void onBannerLoaded() {
        if (listener != null) {
            listener.onBannerLoaded();
        }
        // Recorded after forwarding, so time spent in the listener is counted in loadDuration.
        loadTime = System.currentTimeMillis();
        loadDuration = loadTime - AdBizStatManager.getInstance().getBannerTime();
    }

    /**
     * Lets failure reports carry ad fields before any object loads; onAdObjectLoaded replaces this
     * value.
     */
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
