package com.hz.ad.sdk.GoXDgu103GoXDgu3f1u103.T6t7x1u100T6t7x1ubafu100;

/**
 * A tap on a shown banner (deepLink: the tap opened another app) that BannerAdPresenter reports.
 */
public interface BannerAdLifecycle {
    void onClick(boolean deepLink);
}
