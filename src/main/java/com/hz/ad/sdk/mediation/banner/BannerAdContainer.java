package com.hz.ad.sdk.mediation.banner;

import android.view.View;

/**
 * Banner 广告容器接口
 */
public interface BannerAdContainer extends com.hz.ad.sdk.core.AdController {
    
    /**
     * 设置广告事件回调
     */
    public void setAdListener(BannerAdListener callback);
    
    /**
     * 获取广告视图
     */
    public View getView();
}
