package com.hz.ad.sdk.presenter;

/**
 * The callback a BannerAd reports to (set with BannerAd.setListener).
 * Written for the ad interfaces that name it; nothing in the build calls it yet, so it declares no callbacks.
 */
public interface BannerCallback {
}
