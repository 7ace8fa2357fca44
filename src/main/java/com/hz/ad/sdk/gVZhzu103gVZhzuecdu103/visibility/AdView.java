package com.hz.ad.sdk.gVZhzu103gVZhzuecdu103.visibility;

import android.view.View;

/**
 * 广告视图
 */
public interface AdView {
    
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
