package com.hz.ad.sdk.mediation.banner;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

/**
 * Banner 广告事件接口
 */
public interface BannerAdListener {
    
    /**
     * @param adInfo 广告信息
     */
    public void onAdObjectLoaded(AdInfo adInfo);
    
    /**
     * Takes an AdError2, like onAdResponse, so request and response outcomes share one error type.
     */
    public void onAdRequested(AdError2 error);
    
    /**
     * 广告展示
     */
    public void onAdHidden();
    
    /**
     * 广告关闭
     */
    public void onAdClosed();

    /**
     * @param adError2 错误信息
     */
    public void onAdResponse(AdError2 adError2);
    
    /**
     * Banner 加载完成
     */
    public void onBannerLoaded();
}
