/*
 * Native ad contract built on AdController. A caller can supply extras and SplashAdForwarder
 * parameters, and can render or bind the ad into a ViewGroup.
 */
package com.hz.ad.sdk.mediation.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.express.SplashAdForwarder;

import java.util.Map;

/**
 * 原生广告接口
 */
public interface NativeAd2 extends com.hz.ad.sdk.core.AdController {
    
    /**
     * 渲染广告到指定容器
     * @param activity Activity
     * @param container 容器
     * @param adSpaceId 广告位 ID
     */
    public void renderAd(Activity activity, ViewGroup container, String adSpaceId);

    public void setExtras(Map<String, Object> extras);

    void bindContainer(final ViewGroup container);

    /**
     * Unlike bindContainer, this also takes the ID of the ad to place in the container.
     */
    public void bindAd(ViewGroup container, String adId);

    public void setAdParams(SplashAdForwarder adParams);
}
