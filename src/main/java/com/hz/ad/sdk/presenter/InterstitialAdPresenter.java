/*
 * Wraps a caller's interstitial listener, forwarding each callback to it while timing the ad's
 * phases and sending stat reports through AdEventReporter. onPlayStart stamps showTime and derives
 * loadDuration from the load start time held by AdBizStatManager; onShow then reports those values
 * and sets startTime, which close, play end, click and skip all measure from. Failure callbacks
 * report the slot, network and show id of the last AdInfo seen. The listener may be null, and
 * every forward checks it.
 */
package com.hz.ad.sdk.presenter;

import android.util.Log;

import com.hz.ad.sdk.ads.reward.InterstitialAdListener;
import com.hz.ad.sdk.ads.reward.InterstitialAdLifecycle;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;

import sdk.stat.api.callback.EventCallback;
import sdk.stat.api.event.EventTracker;

public class InterstitialAdPresenter implements InterstitialAdListener, InterstitialAdLifecycle {

    /**
     * Caller's listener; may be null, so each forward is guarded.
     */
    private InterstitialAdListener listener;
    private AdInfo adInfo;
    /**
     * Both stay 0 until onPlayStart runs, so a show reported before play start carries zeros.
     */
    private long loadDuration;
    private long showTime;
    /**
     * Set by onShow; the later timing callbacks treat 0 as "not shown yet".
     */
    private long startTime;

    public InterstitialAdPresenter(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(AdInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
    }

    @Override
    public void onShow(AdInfo hzAdInfo) {
        // Replaces any AdInfo given through setAdInfo, so later reports describe the ad actually
        // shown.
        this.adInfo = hzAdInfo;
        startTime = System.currentTimeMillis();
        // Reports the load duration measured in onPlayStart together with the load start and the
        // moment play started.
        AdEventReporter.reportAdRequest("interstitial", adInfo, "HZ_AD_STAT_NODE_SHOW", loadDuration, AdBizStatManager.getInstance().getInterstitialTime(), showTime);
        AdEventReporter.reportLegacyAd(HZAdType.INTERSTITIAL.indexOf(), adInfo);
        if (listener != null) {
            listener.onShow(hzAdInfo);
        }
    }

    @Override
    public void onLoadFail(AdError2 error) {
        if (listener != null) {
            listener.onLoadFail(error);
        }
        // Each field falls back to "" when no AdInfo has been set, so the report is still sent.
        String slotId = adInfo != null ? String.valueOf(adInfo.getAdType()) : "";
        String plat = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String adId = adInfo != null ? adInfo.getShowId() : "";
        AdEventReporter.reportAdLoadFailed("interstitial", slotId, plat, adId, error);
    }

    @Override
    public void onShowFail(AdError2 error) {
        if (listener != null) {
            listener.onShowFail(error);
        }
        String slotId = adInfo != null ? String.valueOf(adInfo.getAdType()) : "";
        String plat = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String adId = adInfo != null ? adInfo.getShowId() : "";
        AdEventReporter.reportAdLoadFailed("interstitial", slotId, plat, adId, error);
    }

    @Override
    public void onClose() {
        // Without a recorded show, start from now so the duration comes out 0 instead of the full
        // epoch time.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long closeTime = System.currentTimeMillis();
        long duration = closeTime - startTime;
        AdEventReporter.reportAdRequest("interstitial", adInfo, "HZ_AD_STAT_NODE_CLOSE", duration, startTime, closeTime);
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onPlayStart() {
        if (listener != null) {
            listener.onPlayStart();
        }
        // time elapsed since the interstitial load was started
        showTime = System.currentTimeMillis();
        // Example: load started at 2000 ms and play started at 2500 ms gives loadDuration 500.
        loadDuration = showTime - AdBizStatManager.getInstance().getInterstitialTime();
    }

    @Override
    public void onPlayEnd() {
        // Here the listener hears of play end before the stat is reported, unlike close and skip,
        // which report first.
        if (listener != null) {
            listener.onPlayEnd();
        }
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long playEnd = System.currentTimeMillis();
        // Example: shown at 3000 ms and play ended at 18000 ms gives 15000.
        long duration = playEnd - startTime;
        AdEventReporter.reportAdRequest("interstitial", adInfo, "HZ_AD_STAT_NODE_PLAY_END", duration, startTime, playEnd);
    }

    @Override
    public void onClick(boolean deepLink) {
        // Deep-link clicks skip the click stat but still reach reportEvent, which is also what
        // forwards the click onward.
        if (!deepLink) {
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }
            long clickTime = System.currentTimeMillis();
            long duration = clickTime - startTime;
            AdEventReporter.reportAdRequest("interstitial", adInfo, "HZ_AD_STAT_NODE_CLICK", duration, startTime, clickTime);
        }
        reportEvent();
    }

    @Override
    public void onSkip() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long clickTime = System.currentTimeMillis();
        long duration = clickTime - startTime;
        // The skip stat covers the span from show to skip, using the same fallback to now as
        // close.
        AdEventReporter.reportAdRequest("interstitial", adInfo, "HZ_AD_STAT_NODE_SKIP", duration, startTime, clickTime);
        if (listener != null) {
            listener.onSkip();
        }
    }

    @Override
    public void reportEvent() {
        // The tracker's result is only logged; neither outcome changes this object.
        EventTracker.reportDurationWithCallback(6, "6", new EventCallback() {
            @Override
            public void onFail(String desc) {
                Log.d("插屏", "event fail ===>" + desc);
            }

            @Override
            public void onSuccess(String desc) {
                Log.d("插屏", "event success ===>" + desc);
            }
        });
        if (listener != null) {
            listener.reportEvent();
        }
    }
}
