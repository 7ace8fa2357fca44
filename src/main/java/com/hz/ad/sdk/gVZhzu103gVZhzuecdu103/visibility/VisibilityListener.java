package com.hz.ad.sdk.gVZhzu103gVZhzuecdu103.visibility;

/**
 * 可见性监听器
 */
public interface VisibilityListener {
    
    /**
     * 可见性状态改变回调
     * @param isVisible 是否可见
     */
    void onVisibilityChanged(boolean isVisible);
}
