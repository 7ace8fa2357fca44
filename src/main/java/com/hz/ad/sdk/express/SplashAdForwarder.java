package com.hz.ad.sdk.express;

import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.ad.sdk.mediation.nativead.NativeAdListener;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

/**
 * What a splash adapter (GroMore or TopOn) reports to: forwards each event to the host's
 * NativeAdListener, which may be null, and adds the splash stat reports, as the other wrappers of
 * this package do for their ad kinds.
 */
public class SplashAdForwarder {
    private NativeAdListener listener;
    private AdInfo adInfo;
    /** Zero until the splash is shown; click, skip and close durations are measured from it. */
    private long showTime;
    private long loadTime;

    public SplashAdForwarder(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** The ad loaded; the flag tells a cached ad. */
    public void onLoaded(boolean isCacheAd) {
        loadTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdLoaded(isCacheAd);
        }
    }

    public void onAdLoaded(boolean isCacheAd) {
        onLoaded(isCacheAd);
    }

    public void onLoadFailed(AdError2 error) {
        report(error);
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
    }

    /** The splash is on screen; the info carries the network, eCPM and request id of the show. */
    public void onAdInfoReady(AdInfo info) {
        this.adInfo = info;
        showTime = System.currentTimeMillis();
        long splashTime = AdBizStatManager.getInstance().getSplashTime();
        AdEventReporter.reportAdRequest("splash", adInfo, "HZ_AD_STAT_NODE_SHOW",
                loadTime > 0 ? loadTime - splashTime : 0, splashTime, showTime);
        // The hosts take onAdShown as the end of the splash (as a skip), so a show reports the
        // ad's info alone.
        if (listener != null) {
            listener.onAdReceived(info);
        }
    }

    public void notifyShown(AdInfo info) {
        onAdInfoReady(info);
    }

    /** A click on the splash; a repeated click of the same show is not reported again. */
    public void onVisibilityChanged(boolean repeatedClick) {
        if (!repeatedClick) {
            node("HZ_AD_STAT_NODE_CLICK");
        }
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /** The user skipped the splash: it ends as a close does. */
    public void onAdShown() {
        node("HZ_AD_STAT_NODE_SKIP");
        if (listener != null) {
            listener.onAdRendered();
        }
    }

    /** The splash closed. */
    public void onAdRendered() {
        node("HZ_AD_STAT_NODE_CLOSE");
        if (listener != null) {
            listener.onAdRendered();
        }
    }

    /** The splash could not load or show. */
    public void onError(AdError2 error) {
        report(error);
        if (listener != null) {
            listener.onRenderFail(error);
        }
    }

    private void node(String node) {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdEventReporter.reportAdRequest("splash", adInfo, node, now - showTime, showTime, now);
    }

    private void report(AdError2 error) {
        final String reqId = adInfo != null ? adInfo.getRequestId() : "";
        final String adapter = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        final String transId = adInfo != null ? adInfo.getTransId() : "";
        AdEventReporter.reportAdLoadFailed("splash", reqId, adapter, transId, error);
    }
}
