package com.hz.wzsdk.core.bll.quick;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.ad.WzAdStatusListener;

import java.util.Map;

/**
 * 功        能: 广告能力抽象
 */
public abstract class AdCallbackAdapter
{
     /**
      * Every method is abstract, so a subclass must implement the whole set, including hooks it
      * does not use.
      */
     public abstract void loadExpressAd(Activity activity, String baseCodeId, boolean expressMsg, WzAdListener adListener);
     public abstract void showExpressAd(Activity activity, ViewGroup adsContainer,String baseCodeId, int modelScene, Size expressSize, WzAdListener adListener);
     public abstract void loadNativeAd(Activity activity, ViewGroup adsContainer,String baseCodeId, WzAdListener adListener);
     public abstract void showNativeAd(Activity activity, ViewGroup adsContainer,String baseCodeId, String adType, int modelScene, Size expressSize, WzAdListener adListener);
     public abstract void loadFullScreenAd(Activity activity, String baseCodeId, boolean expressMsg, WzAdListener adListener);
     public abstract void showFullScreenAd(Activity activity, String baseCodeId, ViewGroup adsContainer,WzAdListener adListener);
     /**
      * Interstitial and video loading take fullCodeIds, while the other load calls take a
      * baseCodeId.
      */
     public abstract void loadInteractionAd(Activity activity, String fullCodeIds, WzAdListener adListener);
     /**
      * This is the only method that reports through WzAdStatusListener rather than WzAdListener.
      * It also carries the user and reward fields (userId, usId, coin, rewardType).
      */
     public abstract void loadVideoAd(Activity activity, String fullCodeIds, String userId, int usId, int coin, int rewardType, WzAdStatusListener adCallBack);
     public abstract void loadSplashAd(Activity activity, String baseCodeId, WzAdListener adListener);
     public abstract void loadInterstitialAd(Activity activity, String baseCodeId, WzAdListener adListener);
     /**
      * isAdReady and canShowAd are the only queries; every other method returns nothing.
      */
     public abstract boolean isAdReady();
     public abstract void showSplashAd(ViewGroup adContainer);
     public abstract void closeAd();
     public abstract void onAdSizeChanged(int width, int height);
     /**
      * Events and errors arrive keyed by adLabel, and errors carry both the base and the full code
      * id.
      */
     public abstract void onAdEvent(String adLabel, Map<String, Object> eventArgs);
     public abstract void onAdError(String adLabel, String baseCodeId, String fullCodeId, String errorLabel, WZAdError adError);
     public abstract void onAdInfoReceived(String adLabel, WzAdInfo adInfo, String baseExtraData);
     public abstract void loadBannerAd(ViewGroup adContainer, String baseCodeId, WzAdListener listener);
     public abstract void showRewardAd(Activity activity, String fullCodeId, boolean hasCache, WzAdListener adListener);
     public abstract void showFeedAd(Activity activity, ViewGroup adContainer, String baseCodeId, String adType, WzAdListener adListener);
     public abstract void removeBannerAd(ViewGroup adContainer);
     public abstract void hideBannerAd(ViewGroup bannerContainer);
     public abstract void pauseAd();
     public abstract void resumeAd();
     public abstract void destroyAd();
     public abstract void releaseAd();
     public abstract void clearAdCache();
     public abstract void stopAd();
     public abstract void reloadAd();
     public abstract boolean canShowAd();
     public abstract void bindActivity(Activity activity);
}
