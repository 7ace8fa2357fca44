/*
 * Wraps a SplashController for interstitial ads, forwarding its callbacks to that controller when
 * it is non-null and reporting each step through AdEventReporter with an interstitial tag and a
 * stat node name. onAdFailed records a load time measured from the interstitial time held by
 * AdBizStatManager. onAdShown reports that load span with the show node and restarts the clock.
 * onAdLoaded, onAdClosed, onSkip and a return to foreground in onStateChanged report the time
 * elapsed since then. adInfo comes from setAdInfo or onAdShown, and the failure reports fall back
 * to empty strings when it is null.
 */
package com.hz.ad.sdk.express;

import android.util.Log;

import com.hz.ad.sdk.splash.SplashController;
import com.hz.ad.sdk.splash.SplashStateListener;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.ad.sdk.type.HZAdType;

import sdk.stat.api.event.EventTracker;
import sdk.stat.api.callback.EventCallback;

public class InterstitialAdWrapper implements SplashController, SplashStateListener {
    /**
     * May be null, and then the wrapper only reports and forwards nothing.
     */
    private SplashController listener;
    private AdInfo adInfo;

    /**
     * Zero until onAdShown or the first timed callback sets it. onAdShown restarts it, so click,
     * close and skip durations are measured from the last show.
     */
    private long startTime;

    /**
     * Filled by onAdFailed and read by onAdShown. If onAdShown comes first, both are reported as
     * 0.
     */
    private long loadDuration;
    /**
     * Set together with loadDuration in onAdFailed, and passed by onAdShown as the end time of the
     * load span.
     */
    private long loadTime;

    public InterstitialAdWrapper(SplashController listener) {
        this.listener = listener;
    }

    @Override
    public void onStateChanged(boolean isGoBackground) {
        if (!isGoBackground) {
            // Without an earlier onAdShown, the clock starts now, so the reported duration
            // is 0 rather than the whole epoch time.
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }
            long now = System.currentTimeMillis();
            AdEventReporter.reportAdRequest(
                    "interstitial", adInfo, "HZ_AD_STAT_NODE_CLICK",
                    now - startTime, startTime, now);
        }
        // This runs for both directions, so every state change also sends the click event and
        // forwards onAdClicked.
        onAdClicked();
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
        // The listener is told first, then PLAY_END is reported; with no earlier show the clock
        // starts here, so the duration is 0.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdEventReporter.reportAdRequest(
                "interstitial", adInfo, "HZ_AD_STAT_NODE_PLAY_END",
                now - startTime, startTime, now);
    }

    @Override
    public void onLoadFailed(AdError2 error) {
        if (listener != null) {
            listener.onLoadFailed(error);
        }
        final String reqId = adInfo != null ? adInfo.getRequestId() : "";
        // The adapter name is the network type's name, or empty when adInfo or its network type is
        // null.
        final String adapter = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        final String transId = adInfo != null ? adInfo.getTransId() : "";
        AdEventReporter.reportAdLoadFailed("interstitial", reqId, adapter, transId, error);
    }

    @Override
    public void onAdClicked() {
        // Sends tracker event 6 with a callback that only logs the outcome, and the listener call
        // below does not depend on that result.
        EventTracker.reportDurationWithCallback(6, "6", new EventCallback() {
            @Override
            public void onFail(String msg) {

                Log.d("插屏", "event fail ===>" + msg);
            }

            @Override
            public void onSuccess(String msg) {
                Log.d("插屏", "event success ===>" + msg);
            }
        });
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdFailed() {
        if (listener != null) {
            listener.onAdFailed();
        }
        loadTime = System.currentTimeMillis();
        // Example: an interstitial time of 1000 and a failure at 1800 give loadDuration 800, which
        // onAdShown reports later.
        loadDuration = loadTime - AdBizStatManager.getInstance().getInterstitialTime();
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        this.adInfo = adInfo;
        // Restarting the clock here makes later close, skip and PLAY_END durations count from this
        // show, while the show event itself carries the stored load span instead.
        startTime = System.currentTimeMillis();
        AdEventReporter.reportAdRequest(
                "interstitial", this.adInfo, "HZ_AD_STAT_NODE_SHOW",
                loadDuration, AdBizStatManager.getInstance().getInterstitialTime(), loadTime);
        AdEventReporter.reportLegacyAd(HZAdType.INTERSTITIAL.indexOf(), this.adInfo);
        if (listener != null) {
            listener.onAdShown(adInfo);
        }
    }

    @Override
    public void onAdClosed() {
        // Example: a show at 10000 and a close at 13500 report a duration of 3500, with start
        // 10000 and end 13500.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdEventReporter.reportAdRequest(
                "interstitial", adInfo, "HZ_AD_STAT_NODE_CLOSE",
                now - startTime, startTime, now);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onSkip() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdEventReporter.reportAdRequest(
                "interstitial", adInfo, "HZ_AD_STAT_NODE_SKIP",
                now - startTime, startTime, now);
        if (listener != null) {
            listener.onSkip();
        }
    }

    @Override
    public void onShowFailed(AdError2 error) {
        if (listener != null) {
            listener.onShowFailed(error);
        }
        // Reported with the same fields and empty-string fallbacks as onLoadFailed.
        final String reqId = adInfo != null ? adInfo.getRequestId() : "";
        final String adapter = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        final String transId = adInfo != null ? adInfo.getTransId() : "";
        AdEventReporter.reportAdLoadFailed("interstitial", reqId, adapter, transId, error);
    }
}
