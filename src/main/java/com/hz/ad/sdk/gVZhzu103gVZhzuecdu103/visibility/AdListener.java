package com.hz.ad.sdk.gVZhzu103gVZhzuecdu103.visibility;

/**
 * 广告事件监听器
 */
public interface AdListener {
    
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
