package com.hz.ad.sdk.presenter;

/**
 * The presenter a BannerAdView reports to (set with BannerAdView.setListener).
 * Written for the ad interfaces that name it; nothing in the build calls it yet, so it declares no callbacks.
 */
public interface AdPresenter {
}
