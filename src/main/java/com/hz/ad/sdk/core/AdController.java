package com.hz.ad.sdk.core;

import com.hz.ad.sdk.model.AdInfo;

/**
 * Lifecycle shared by the splash, interstitial, reward video and native ad interfaces.
 */
public interface AdController {
    /** 加载广告 */
    void load();

    /** 广告是否已加载完成，可以展示 */
    boolean isReady();

    /** Loaded reads as ready unless an ad tells them apart. */
    default boolean isLoaded() {
        return isReady();
    }

    /** Whether the ad object can still be shown: an adapter stops being valid once shown or destroyed. */
    default boolean isValid() {
        return true;
    }

    /** 获取当前广告的元数据信息 */
    AdInfo getAdInfo();

    /** 销毁广告，释放资源 */
    void destroy();
}
