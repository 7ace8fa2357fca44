package com.hz.ad.sdk.ads.preload;

import android.content.Context;

import com.hz.ad.sdk.api.base.AdBase;

/**
 * 用来缓存预加载广告。
 */

public interface PreloadAd extends AdBase {
    /**
     * 1、设置预加载listener
     *
     * @param listener 设置listener
     */
    void setListener(PreloadAdListener listener);

    /**
     * 2、预缓存广告
     *
     * @param context     context
     */
    public void preload(Context context);

    /**
     * 3、设置PlacementId
     *
     * @param placementId 广告代码位
     */
    public void setPlacementId(String placementId);

    /**
     * 4、加载已缓存的广告。
     *
     * @param context     context
     * @param placementId 代码位
     */
    public void load(Context context, String placementId);

    /**
     * 5、显示已缓存好的广告。
     */
    public void show();
}
