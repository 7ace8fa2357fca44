/*
 * Wraps a caller's banner listener, forwarding each callback to it while timing the ad's phases
 * and sending stat reports through AdEventReporter. onBannerLoaded stamps showTime and derives
 * loadDuration from the load start time held by AdBizStatManager; onShow then reports those values
 * and sets startTime, which close and click measure from. Failure callbacks report the slot,
 * network and show id of the last AdInfo seen, and the listener may be null because every forward
 * checks it.
 */
package com.hz.ad.sdk.presenter;

import android.util.Log;

import com.hz.ad.sdk.api.banner.BannerAdListener;
import com.hz.ad.sdk.api.banner.BannerAdLifecycle;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;

import sdk.stat.api.callback.EventCallback;
import sdk.stat.api.event.EventTracker;

public class BannerAdPresenter implements BannerAdListener, BannerAdLifecycle {

    /**
     * Caller's listener; may be null, so each forward is guarded.
     */
    private BannerAdListener listener;
    private AdInfo adInfo;
    /**
     * Both stay 0 until onBannerLoaded runs, so a show reported before any load carries zeros.
     */
    private long loadDuration;
    private long showTime;
    /**
     * Set by onShow; close and click treat 0 as "not shown yet".
     */
    private long startTime;

    public BannerAdPresenter(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(AdInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
    }

    @Override
    public void onBannerLoaded() {
        if (listener != null) {
            listener.onBannerLoaded();
        }
        // time elapsed since the banner load was started
        showTime = System.currentTimeMillis();
        // Example: load started at 1000 ms and finished at 1800 ms gives loadDuration 800.
        loadDuration = showTime - AdBizStatManager.getInstance().getBannerTime();
    }

    @Override
    public void onShow(AdInfo hzAdInfo) {
        // Replaces any AdInfo given through setAdInfo, so later reports describe the ad actually
        // shown.
        this.adInfo = hzAdInfo;
        startTime = System.currentTimeMillis();
        AdEventReporter.reportAdRequest("banner", adInfo, "HZ_AD_STAT_NODE_SHOW", loadDuration, AdBizStatManager.getInstance().getBannerTime(), showTime);
        AdEventReporter.reportLegacyAd(HZAdType.BANNER.indexOf(), adInfo);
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
        AdEventReporter.reportAdLoadFailed("banner", slotId, plat, adId, error);
    }

    @Override
    public void onShowFail(AdError2 error) {
        if (listener != null) {
            listener.onShowFail(error);
        }
        String slotId = adInfo != null ? String.valueOf(adInfo.getAdType()) : "";
        String plat = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String adId = adInfo != null ? adInfo.getShowId() : "";
        AdEventReporter.reportAdLoadFailed("banner", slotId, plat, adId, error);
    }

    @Override
    public void onClose() {
        // Without a recorded show, start from now so the duration comes out 0 instead of the full
        // epoch time.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long closeTime = System.currentTimeMillis();
        // Example: shown at 5000 ms and closed at 12000 ms gives 7000.
        long duration = closeTime - startTime;
        AdEventReporter.reportAdRequest("banner", adInfo, "HZ_AD_STAT_NODE_CLOSE", duration, startTime, closeTime);
        if (listener != null) {
            listener.onClose();
        }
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
            AdEventReporter.reportAdRequest("banner", adInfo, "HZ_AD_STAT_NODE_CLICK", duration, startTime, clickTime);
        }
        reportEvent();
    }

    @Override
    public void reportEvent() {
        // The tracker's result is only logged; neither outcome changes this object.
        EventTracker.reportDurationWithCallback(6, "5", new EventCallback() {
            @Override
            public void onFail(String desc) {
                Log.d("zhangsan", "event fail ===>" + desc);
            }

            @Override
            public void onSuccess(String desc) {
                Log.d("zhangsan", "event success ===>" + desc);
            }
        });
        if (listener != null) {
            listener.reportEvent();
        }
    }
}
