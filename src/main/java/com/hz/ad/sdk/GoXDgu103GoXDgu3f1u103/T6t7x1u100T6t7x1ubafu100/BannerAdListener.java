package com.hz.ad.sdk.GoXDgu103GoXDgu3f1u103.T6t7x1u100T6t7x1ubafu100;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

/**
 * What the app hears of its banner (through BannerAdPresenter): loaded, shown, the two failures,
 * closed, and the tap's event report.
 */
public interface BannerAdListener {
    void onBannerLoaded();

    void onShow(AdInfo adInfo);

    void onLoadFail(AdError2 error);

    void onShowFail(AdError2 error);

    void onClose();

    void reportEvent();
}
