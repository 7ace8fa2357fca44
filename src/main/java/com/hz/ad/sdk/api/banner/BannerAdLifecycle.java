package com.hz.ad.sdk.api.banner;

/**
 * A tap on a shown banner (deepLink: the tap opened another app) that BannerAdPresenter reports.
 */
public interface BannerAdLifecycle {
    void onClick(boolean deepLink);
}
