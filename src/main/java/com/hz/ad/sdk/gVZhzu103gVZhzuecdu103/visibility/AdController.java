package com.hz.ad.sdk.gVZhzu103gVZhzuecdu103.visibility;

/**
 * 可见广告控制器接口
 */
public interface AdController extends com.hz.ad.sdk.core.AdContract.AdController {
    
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
}
