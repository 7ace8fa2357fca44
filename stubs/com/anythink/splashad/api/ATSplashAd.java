/*
 * Stand-in for the TopOn ad SDK (ATSplashAd): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

import standin.ads.AdStandIn;

public class ATSplashAd extends ATBaseAd {
    private final ATSplashExListener listener;
    /** The default ad source (TopOn's fallback for a splash that does not fill), or null. */
    private final String defaultAdSourceConfig;
    /** How long a shown splash stays when it is not tapped. */
    static final long COUNTDOWN_MILLIS = 2000;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this(context, placementId, null, listener);
    }

    public ATSplashAd(Context context, String placementId, Object defaultAdSourceConfig, ATSplashExListener listener) {
        super(placementId);
        this.listener = listener;
        this.defaultAdSourceConfig = defaultAdSourceConfig == null ? null : defaultAdSourceConfig.toString();
    }

    public ATSplashAd(Context context, String placementId, Object defaultAdSourceConfig, ATSplashExListener listener, int fetchAdTimeout) {
        this(context, placementId, defaultAdSourceConfig, listener);
    }

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this(context, placementId, defaultAdSourceConfig, listener);
    }

    /**
     * Loads at once. A placement that does not fill still loads when a non-empty default ad source
     * is set: the ad then comes from that source (its ATAdInfo's ext info "default_ad_source" is
     * true).
     */
    public void loadAd() {
        boolean filled = fill();
        if (!filled && defaultAdSourceConfig != null && !defaultAdSourceConfig.trim().isEmpty()) {
            info = new ATAdInfo(placementId);
            info.getExtInfoMap().put("default_ad_source", Boolean.TRUE);
            ready = true;
            filled = true;
        }
        final boolean loaded = filled;
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(false);
            else listener.onNoAdError(AdError.noFill());
        });
    }

    /**
     * Shows the placeholder in the container; a tap is a click and ends the splash, else it ends
     * itself when its countdown has run (COUNTDOWN_MILLIS).
     */
    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) {
            AdStandIn.post(() -> { if (listener != null) listener.onNoAdError(AdError.noFill()); });
            return;
        }
        final ATAdInfo shown = take();
        final boolean[] ended = new boolean[1];
        AdStandIn.showIn(container, "Splash ad", () -> {
            if (listener != null && !ended[0]) {
                ended[0] = true;
                listener.onAdClick(shown);
                listener.onAdDismiss(shown, new ATSplashAdExtraInfo(1));
            }
        });
        AdStandIn.post(() -> { if (listener != null) listener.onAdShow(shown); });
        AdStandIn.postDelayed(() -> {
            if (listener != null && !ended[0]) {
                ended[0] = true;
                listener.onAdDismiss(shown, new ATSplashAdExtraInfo(2));
            }
        }, COUNTDOWN_MILLIS);
    }
}
