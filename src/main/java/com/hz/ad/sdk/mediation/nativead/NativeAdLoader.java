package com.hz.ad.sdk.mediation.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

/**
 * 原生广告加载器接口
 */
public interface NativeAdLoader extends com.hz.ad.sdk.core.AdController {
    
    /**
     * 渲染广告到指定容器
     * @param activity Activity
     * @param container 容器
     * @param adSpaceId 广告位 ID
     */
    void renderAd(Activity activity, ViewGroup container, String adSpaceId);

    void setExtras(Map<String, Object> extras);

    /**
     * final on this parameter is not part of the signature, so implementations may omit it.
     */
    public void bindContainer(final ViewGroup container);
    public void setAdListener(NativeAdListener callback);
    /**
     * Same container and ad id pair as NativeAd2.loadAd.
     */
    public void bindContainer(ViewGroup container, String adId);
}
