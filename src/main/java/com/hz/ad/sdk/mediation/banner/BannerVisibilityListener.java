package com.hz.ad.sdk.mediation.banner;

/**
 * Banner 可见性监听器
 */
public interface BannerVisibilityListener {
    
    /**
     * 可见性状态改变回调
     * @param isVisible 是否可见
     */
    void onVisibilityChanged(boolean isVisible);
}
