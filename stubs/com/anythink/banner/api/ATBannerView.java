/*
 * Stand-in for the TopOn ad SDK (ATBannerView): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.ads.AdStandIn;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private ATAdInfo info;
    private boolean ready;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public void setBannerAdListener(ATBannerExListener listener) { this.listener = listener; }
    public void setLocalExtra(Map<String, Object> extra) { }

    /** Loads and at once fills the view with the placeholder banner; its show is reported when attached. */
    public void loadAd() {
        ready = AdStandIn.fills(placementId);
        info = ready ? new ATAdInfo(placementId) : null;
        final ATAdInfo shown = info;
        if (ready) {
            AdStandIn.showIn(this, "Banner ad", () -> { if (listener != null) listener.onBannerClicked(shown); });
        }
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (shown != null) {
                listener.onBannerLoaded();
                if (isAttachedToWindow()) listener.onBannerShow(shown);
            } else {
                listener.onBannerFailed(AdError.noFill());
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ready && listener != null) listener.onBannerShow(info);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false, ready, info);
    }

    public void destroy() {
        removeAllViews();
        ready = false;
        listener = null;
    }
}
