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

    /** 是否正在加载中 */
    boolean isLoading();

    /** 获取当前广告的元数据信息 */
    AdInfo getAdInfo();

    /** 销毁广告，释放资源 */
    void destroy();
}
