package com.hz.ad.sdk.ads.rewardvideo;

import android.app.Activity;

import com.hz.ad.sdk.api.base.AdBase;

/**
 * Reward video ad. Call the methods in their numbered order: setPlacementId, load, then show. Both
 * show variants use the placement id set earlier.
 */
public interface RewardAd extends AdBase {

    /**
     * 2、设置Placement id。
     * @param placementId placement id sting
     */
    public void setPlacementId(String placementId);

    /**
     * 3、加载广告。
     *
     * @param activity just activity
     * @param placementId placement id sting
     */
    public void load(Activity activity, String placementId);

    /**
     * 4、noArg的show方法。
     * 推荐使用带参数的show方法。
     * {@link #show(Activity)}
     */
    public void show();

    /**
     * 5、带参数的show方法，这个方法推荐使用。
     * 实现这个方法的时候要注意，除了使用从这里传递下来的参数之外
     * 还有从setPlacementId传递下来的placementId。
     *
     * @param activity just activity
     */
    public void show(Activity activity);

    /**
     * 6、在这里做listener
     * @param listener listener
     */
    void setListener (RewardAdListener listener);
} // end with ad
