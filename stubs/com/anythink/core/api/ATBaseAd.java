/*
 * Stand-in for the TopOn ad SDK (ATBaseAd): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.core.api;

import java.util.Map;

public abstract class ATBaseAd {
    protected final String placementId;
    protected ATAdInfo info;
    protected boolean ready;
    protected boolean loading;

    protected ATBaseAd(String placementId) {
        this.placementId = placementId;
    }

    /** Decides the fill of one load. */
    protected boolean fill() {
        ready = standin.ads.AdStandIn.fills(placementId);
        info = ready ? new ATAdInfo(placementId) : null;
        return ready;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ready, ready ? info : null);
    }

    /** Takes the ready ad for a show: it is used up. */
    protected ATAdInfo take() {
        ATAdInfo shown = info;
        ready = false;
        return shown;
    }
}
