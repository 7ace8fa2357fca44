package com.hz.ad.sdk.core;

import com.hz.ad.sdk.model.AdInfo;

/**
 * The contract every network adapter of the ad layer keeps (splash, banner, native and feed
 * adapters): load, readiness, its ad info and destroy.
 */
public interface AdContract {

    interface AdController {
        /** 加载广告 */
        void load();

        /** 广告是否已加载完成，可以展示 */
        boolean isReady();

        /** Loaded reads as ready unless an adapter tells them apart. */
        default boolean isLoaded() {
            return isReady();
        }

        /** An adapter stays active until it has been shown or destroyed. */
        default boolean isActive() {
            return true;
        }

        /** 获取当前广告的元数据信息 */
        AdInfo getAdInfo();

        /** 销毁广告，释放资源 */
        void destroy();
    }
}
