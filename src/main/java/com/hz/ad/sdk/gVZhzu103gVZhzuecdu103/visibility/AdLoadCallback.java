package com.hz.ad.sdk.gVZhzu103gVZhzuecdu103.visibility;

import java.util.List;

/**
 * 广告加载回调
 */
public interface AdLoadCallback {
    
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
