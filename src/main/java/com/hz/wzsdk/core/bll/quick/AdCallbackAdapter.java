/*
 * Declares the ad operations as abstract methods with no shared state. They cover splash, banner,
 * info-flow, real-time info-flow, reward, full-screen, voice, express and mixed ads, along with
 * preloading, template and segment mapping, firm-limit updates and error and stat reporting.
 * Splash comes in two forms: one call that loads and shows into a container, and two slots that
 * split loading, a loaded check and showing.
 */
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
      * What QuickManager asks of the ad processor, method by method as it calls them. Every method
      * is abstract, so a subclass must implement the whole set.
      */
     public abstract void loadAndShowSplash(Activity activity, String segmentId, ViewGroup container, WzAdListener adListener);
     /**
      * Each splash slot has a load, a show and a loaded check. Load takes the activity and
      * listener but no container, and show takes only the container, so only the slot number ties
      * a show to its load.
      */
     public abstract void loadSplash1(Activity activity, String segmentId, WzAdListener adListener);
     public abstract void loadSplash2(Activity activity, String segmentId, WzAdListener adListener);
     public abstract void showSplash1(ViewGroup container);
     public abstract void showSplash2(ViewGroup container);
     public abstract boolean isSplash1Loaded();
     public abstract boolean isSplash2Loaded();
     public abstract void showBannerAd(Activity activity, ViewGroup expressContainer, String segmentId, WzAdListener adListener);
     /**
      * Takes the same arguments as showBannerAd plus a placeId; showRtPlaceIdInfoFlow adds a
      * placeId to showRealTimeInfoFlow in the same way.
      */
     public abstract void showPlaceIdBannerAd(Activity activity, ViewGroup expressContainer, String segmentId, String placeId, WzAdListener adListener);
     public abstract void destroyBanner();
     public abstract void showInfoFlow(ViewGroup expressContainer, String segmentId, WzAdListener adListener);
     public abstract void destroyInfoFlow(ViewGroup expressContainer);
     /**
      * The caller sets how many ads to request and their image size along with the segment.
      */
     public abstract void showRealTimeInfoFlow(Activity activity, ViewGroup container, String segmentId, int adCount, Size imgSize, WzAdListener adListener);
     public abstract void showRtPlaceIdInfoFlow(Activity activity, ViewGroup container, String segmentId, String placeId, int adCount, Size imgSize, WzAdListener adListener);
     public abstract void destroyRealTimeInfoFlow();
     public abstract void showRewardVideo(Activity activity, String segmentId, boolean isShowLoading, WzAdListener adListener);
     public abstract void showFullVideo(Activity activity, String segmentId, boolean isShowLoading, WzAdListener adListener);
     /**
      * Unlike the other formats, this takes segmentIds and imgIds as single strings and explicit
      * width, height and countDown values, and it reports through a WzAdStatusListener rather than
      * a WzAdListener.
      */
     public abstract void showMixAd(Activity activity, String segmentIds, String imgIds, int width, int height, int countDown, WzAdStatusListener adListener);
     public abstract void loadExpressAd(Activity activity, String segmentId, boolean isShowLoading, WzAdListener adListener);
     public abstract void showVoiceVideo(Activity activity, String segmentId, WzAdListener adListener);
     public abstract void preloadAd(Activity activity);
     public abstract void initCustomMap(String templateId, Map<String, Object> jsonMap);
     public abstract void setSegmentIdMap(int segmentId, int segmentType);
     /**
      * The updateLimit methods recompute which ad firms are blocked, for every format or for one.
      */
     public abstract void updateLimitAd();
     public abstract void updateLimitInfoAd();
     public abstract void updateLimitBannerAd();
     public abstract void updateLimitRewardAd();
     public abstract void updateLimitFullAd();
     public abstract void updateLimitInterstitialAd();
     public abstract void reportAdError(String modOpt, String aopKey, String status, String msg, WZAdError error);
     public abstract void reportAdStat(String modOpt, WzAdInfo adInfo, String scene);
}
