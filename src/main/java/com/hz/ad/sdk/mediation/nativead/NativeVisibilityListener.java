package com.hz.ad.sdk.mediation.nativead;

/**
 * 原生广告可见性监听器
 */
public interface NativeVisibilityListener {
    
    /**
     * 可见性状态改变回调
     * @param isVisible 是否可见
     */
    void onVisibilityChanged(boolean isVisible);
}
