package com.hz.ad.sdk.ads.reward;

import android.app.Activity;

import com.hz.ad.sdk.api.base.AdBase;
import com.hz.ad.sdk.presenter.InterstitialAdPresenter;

/**
 * Interstitial ad. Call the methods in their numbered order, not their declared order:
 * setPlacementId, load, then show. show(Activity) also uses the stored placement id.
 */
public interface InterstitialAd extends AdBase {

    void setListener(InterstitialAdPresenter listener);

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
     * 2、设置Placement id。
     * @param placementId placement id sting
     */
    public void setPlacementId(String placementId);
}
