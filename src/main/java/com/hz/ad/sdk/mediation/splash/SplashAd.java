/*
 * Splash ad contract built on AdController. It takes an ad-unit ID and a listener, and shows with
 * no arguments, on an Activity, or with a container string.
 */
package com.hz.ad.sdk.mediation.splash;

import android.app.Activity;

/**
 * 开屏广告接口
 */
public interface SplashAd extends com.hz.ad.sdk.core.AdController {

    public void setAdUnitId(String adUnitId);
    public void show();
    public void showAd(Activity activity, String container);

    public void show(Activity activity);
    /**
     * 设置广告事件监听器
     * @param listener 监听器
     */
    public void setAdListener(SplashAdListener listener);
}
