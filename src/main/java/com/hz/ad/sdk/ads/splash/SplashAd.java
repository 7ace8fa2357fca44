package com.hz.ad.sdk.ads.splash;

import android.app.Activity;

import com.hz.ad.sdk.api.base.AdBase;
import com.hz.ad.sdk.presenter.SplashCallback;

/**
 * Splash ad. It follows the same numbered order as the other ads: placement id, load, then show.
 */
public interface SplashAd extends AdBase {

    /**
     * 2、设置Placement id。
     * @param placementId placement id sting
     */
    public void setPlacementId(String placementId);

    /**
     * 3、加载闪屏广告。
     *
     * @param activity just activity
     * @param placementId placement id sting
     *
     */
    public void load(Activity activity, String placementId);

    /**
     * Splash results come through SplashCallback.
     */
    void setListener(SplashCallback listener);

    public void show();

    public void show(Activity activity);
} // end with ad
