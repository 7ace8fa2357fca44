package com.hz.ad.sdk.mediation.banner;

import android.view.View;

import com.hz.ad.sdk.express.BannerAdWrapper;

/**
 * Banner 广告视图接口
 */
public interface BannerAdView extends com.hz.ad.sdk.core.AdController {
    
    /**
     * 获取广告视图
     * @return View
     */
    View getView();
    
    /**
     * 设置广告配置
     * @param adSource 广告源
     */
    void setAdConfig(BannerAdWrapper adSource);
}
