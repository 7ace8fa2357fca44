/*
 * Abstract contract for one ad adapter: init and the lifecycle calls, reporting of events, ad info
 * and errors, loading or showing each ad format by placement id, and view control on a container.
 * Most load and show methods report back through com.hz.wzsdk.core.ad.AdLoadCallback. isEnabled
 * and isAvailable expose two separate status flags.
 */
package com.hz.wzsdk.core.bll.quick;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;

import java.util.Map;

public abstract class BaseAdAdapter {

    public abstract void init(Activity activity);

    public abstract void reportEvent(String eventName, Map<String, Object> params);

    public abstract void reportAdInfo(String adType, WzAdInfo adInfo, String sdkInfo);

    /**
     * An error report names the ad type, placement id, ad id and request id alongside the error,
     * so all four are needed to call it.
     */
    public abstract void reportError(String adType, String pId, String adId, String requestId, WZAdError error);

    public abstract void showSplashAd(Activity activityContext, ViewGroup container, String pid, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    public abstract void loadInterstitialAd(Activity activityContext, String pid, boolean log, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    public abstract void loadRewardAd(Activity activityContext, String pid, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    public abstract void loadRewardVideo(Activity activityContext, String pid, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    public abstract void loadFeedAd(Activity activityContext, String pid, boolean log, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    public abstract void loadInterstitialVideo(Activity activityContext, String pid, boolean log, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    public abstract void showNativeAd(ViewGroup container, String pid, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    public abstract void loadFullScreenAd(Activity activityContext, String pid, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    /**
     * Express ads take a container, a count of ads to load and a Size, unlike the other load
     * methods.
     */
    public abstract void loadExpressAd(Activity activityContext, ViewGroup container, String pid, int count, Size size, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    /**
     * This method alone returns results through com.hz.wzsdk.core.ad.SourceProvider instead of
     * AdLoadCallback, and takes an ad code, width and height as ints, and a load count.
     */
    public abstract void loadNativeAd(Activity activityContext, String pid, String adcode, int width, int height, int loadNum, com.hz.wzsdk.core.ad.SourceProvider callBack);

    public abstract void showBannerAd(Activity activityContext, String pid, ViewGroup adContainer, com.hz.wzsdk.core.ad.AdLoadCallback callBack);

    public abstract void setDimensions(int width, int height);

    /**
     * The pause, resume and release calls take the container view rather than a placement id.
     */
    public abstract void pauseView(ViewGroup container);

    public abstract void resumeView(ViewGroup container);

    public abstract void releaseView(ViewGroup container);

    public abstract boolean isEnabled();

    public abstract boolean isAvailable();

    public abstract void destroy();

    public abstract void release();
}
