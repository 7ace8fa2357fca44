/*
 * Stand-in for the GroMore mediation SDK (GMBaseAd): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import standin.ads.AdStandIn;

public abstract class GMBaseAd {
    protected final String adUnitId;
    protected GMAdEcpmInfo ecpm;
    protected boolean ready;
    protected boolean destroyed;

    protected GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Decides the fill of one load; the ad is ready when it fills. */
    protected boolean fill() {
        ready = !destroyed && AdStandIn.fills(adUnitId);
        ecpm = ready ? GMAdEcpmInfo.of(adUnitId) : null;
        return ready;
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm != null ? ecpm : GMAdEcpmInfo.of(adUnitId);
    }

    public GMAdEcpmInfo getBestEcpm() {
        return ready ? ecpm : null;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
