/*
 * Banner ad contract that exposes a View for the host to place and reports to an AdPresenter
 * listener.
 */
package com.hz.ad.sdk.ads.view;

import android.view.View;

import com.hz.ad.sdk.api.base.AdBase;
import com.hz.ad.sdk.presenter.AdPresenter;

/**
 * 这是Banner的View。
 * 主要用以加载展示Banner类广告。
 */

public interface BannerAdView extends AdBase {
    View getView();

    void setListener(AdPresenter listener);
}
