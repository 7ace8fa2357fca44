package com.hz.ad.sdk.mediation.splash;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

/**
 * Splash callbacks: errors come through onAdError, while onAdStateChanged also reports its state
 * as an AdError2.
 */
public interface SplashAdListener {
    //加载状态
    public void onAdObjectLoaded(AdInfo info);
    //开屏广告展示
    public void onAdShown();
    //开屏广告准备就绪
    public void onAdReady();
    //开屏广告超时
    public void onAdTimeout();
    //开屏广告跳过
    public void onAdSkipped();
    //开屏广告状态
    public void onAdStateChanged(AdError2 state);
    //开屏广告完成
    public void onAdCompleted();
    //开屏广告开始
    public void onAdStarted();

    public void onAdError(AdError2 adError2);

    // A video ad's reward, click and skip (NovelVideoReporter).
    public void onAdRewarded();

    public void onAdClicked();

    public void onAdSkip();
}
