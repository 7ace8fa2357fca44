package com.hz.ad.sdk.api.banner;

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
