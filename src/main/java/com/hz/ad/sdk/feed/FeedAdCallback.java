package com.hz.ad.sdk.feed;

import android.view.View;
import java.util.List;

/**
 * The feed (native express) ad contract: the controller that loads feed ads, its load callback,
 * one loaded ad view and its listeners.
 */
public interface FeedAdCallback {

    /**
     * 可见广告控制器接口
     */
    interface AdController extends com.hz.ad.sdk.core.AdController {

        /**
         * 设置广告加载回调
         * @param callback 加载回调
         */
        void setLoadCallback(AdLoadCallback callback);

        /**
         * These four are redeclared from the parent AdController, so one method in an implementing
         * class satisfies both interfaces.
         */
        @Override
        boolean isReady();

        @Override
        boolean isLoaded();

        @Override
        void destroy();

        @Override
        void load();

        /**
         * 设置最大宽度
         * @param maxWidth 最大宽度
         */
        void setMaxWidth(int maxWidth);

        /**
         * 设置固定尺寸
         * @param width 宽度
         * @param height 高度
         */
        void setSize(int width, int height);

        /**
         * 设置最大高度
         * @param maxHeight 最大高度
         */
        void setMaxHeight(int maxHeight);

        /** How many ads one load asks for; adapters that load one at a time ignore it. */
        default void setAdCount(int count) {
        }
    }

    /**
     * 广告加载回调
     */
    interface AdLoadCallback {

        /**
         * 广告加载成功
         * @param adList 广告视图列表
         */
        void onAdsLoaded(List<AdView> adList);

        /**
         * 广告加载失败
         * @param error 错误信息
         */
        void onAdError(com.hz.ad.sdk.model.AdError2 error);
    }

    /**
     * 广告视图
     */
    interface AdView {

        /**
         * 设置广告事件监听器
         * @param listener 广告事件监听器
         */
        void setAdListener(AdListener listener);

        /**
         * 渲染广告
         */
        void render();

        /**
         * 获取广告视图
         * @return 广告视图
         */
        View getView();

        /**
         * 销毁广告
         */
        void destroy();
    }

    /**
     * 广告事件监听器
     */
    interface AdListener {

        /**
         * 广告尺寸改变回调
         * @param width 宽度
         * @param height 高度
         */
        void onSizeChanged(float width, float height);

        /**
         * 广告展示回调
         */
        void onAdShown();

        /**
         * 广告点击回调
         */
        void onAdClicked();

        /**
         * Delivers the loaded ad's info as an AdInfo; errors arrive separately through onAdError.
         */
        void onAdObjectLoaded(com.hz.ad.sdk.model.AdInfo info);

        /**
         * 广告错误回调
         * @param error 错误信息
         */
        void onAdError(com.hz.ad.sdk.model.AdError2 error);
    }

    /**
     * 可见性监听器
     */
    interface VisibilityListener {

        /**
         * 可见性状态改变回调
         * @param isVisible 是否可见
         */
        void onVisibilityChanged(boolean isVisible);
    }
}
