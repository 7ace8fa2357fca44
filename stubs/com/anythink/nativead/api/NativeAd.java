/*
 * Stand-in for the TopOn ad SDK (NativeAd): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

import standin.ads.AdStandIn;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView view;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) { this.eventListener = listener; }
    public void setDislikeCallbackListener(ATNativeDislikeListener listener) { this.dislikeListener = listener; }
    public boolean isNativeExpress() { return true; }
    public ATNativeMaterial getAdMaterial() { return new ATNativeMaterial(); }
    public ATAdInfo getAdInfo() { return info; }

    /** Puts the placeholder (or the given self-rendered view) into the ad view. */
    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        this.view = adView;
        adView.removeAllViews();
        View content = selfRenderView != null ? selfRenderView
                : AdStandIn.placeholder(adView.getContext(), "Native ad",
                        () -> { if (eventListener != null) eventListener.onAdClicked(adView, info); });
        if (content.getParent() == null) {
            adView.addView(content);
        }
    }

    /** Binds clicks and reports the impression once the view is prepared. */
    public void prepare(final ATNativeAdView adView, ATNativePrepareExInfo prepareInfo) {
        this.view = adView;
        adView.setOnClickListener(v -> { if (eventListener != null) eventListener.onAdClicked(adView, info); });
        if (prepareInfo != null) {
            for (View v : prepareInfo.getClickViewList()) {
                v.setOnClickListener(x -> { if (eventListener != null) eventListener.onAdClicked(adView, info); });
            }
            if (prepareInfo.getCloseView() != null) {
                prepareInfo.getCloseView().setOnClickListener(x -> {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, info);
                });
            }
        }
        AdStandIn.post(() -> { if (eventListener != null) eventListener.onAdImpressed(adView, info); });
    }

    public void clear(View view) {
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
