/*
 * Declares the banner ad contract on top of AdBase initialisation: loading into a ViewGroup
 * container by placement id or from a parameter map, showing in a container or an activity, and
 * reporting through a BannerCallback.
 */
package com.hz.ad.sdk.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.api.base.AdBase;
import com.hz.ad.sdk.presenter.BannerCallback;

import java.util.Map;

public interface BannerAd extends AdBase {

    /**
     * 3、加载广告。
     *
     * @param adIC     广告位容器
     * @param placementId placement id sting
     *
     */
    public void loadInto(ViewGroup adIC, String placementId) ;

    void setListener(BannerCallback listener);

    public void showInContainer(final ViewGroup adIC);

    public void showIn(Activity activity, final ViewGroup adIC, final String placementId) ;

    public void loadWithParams(Map<String, Object> params);

}
