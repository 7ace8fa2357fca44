/*
 * Lazily created singleton facade that forwards each ad format to a dedicated loader or manager.
 * Most methods are single delegations; splash builds a mediation proxy, relays each of its
 * callbacks to the caller's listener when one is given, and attaches the ad to the container only
 * once it has loaded. Both flow-ad variants create a fresh NativeFeedAdManager per call, set to
 * the feed dialog placement with a count of one. Placement ids come from AdConfig.mAdConfigBean,
 * which has to be populated before the splash and flow methods are called.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.mediation.banner.BannerAdListener;
import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.ad.sdk.interstitial.InterstitialLoadCallback;
import com.hz.ad.sdk.splash.SplashController;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.ad.sdk.mediation.nativead.NativeAdListener;
import com.hz.wzsdk.core.ad.AdConfig;

import app.ads.mediation.wrapper.MediationBannerProxy;

/**
 * @single 封装一层对三方sdk再次进行初始化和加载
 */
public class HzAdApi {

    /**
     * volatile makes the fully built instance visible to other threads under the double-checked
     * locking in getInstance.
     */
    private volatile static HzAdApi instance = null;

    private HzAdApi() {
    }

    public static HzAdApi getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (HzAdApi.class) {
                if (instance == null) {
                    instance = new HzAdApi();
                }
            }
        }
        return instance;
    }

    /**
     * @param activity
     * @param adContainer
     * @param adPaid
     * @param bannerAdListener
     * @desc 加载
     */
    public void showBannerAd(Activity activity, ViewGroup adContainer, final String adPaid, final BannerAdListener bannerAdListener) {
        BannerAdWrapper.create().loadDefaultBanner(activity, adContainer, adPaid, bannerAdListener);
    }

    /**
     * @param activity
     * @param adPaid
     * @param viewGroup
     * @desc 加载信息流广告
     */
    public void showFlowAd(Activity activity, final String adPaid, final ViewGroup viewGroup) {
        // A new manager per call means separate calls share no feed state.
        NativeFeedAdManager nativeFeedAdManager = new NativeFeedAdManager();
        nativeFeedAdManager.placementId = AdConfig.mAdConfigBean.getFeedDialogID();
        //此时的广告数量为 1
        nativeFeedAdManager.adCount = 1;
        nativeFeedAdManager.showAd(activity, adPaid, viewGroup);
    }

    /**
     * @param activity
     * @param adPaid
     * @desc 加载全屏视频
     */
    public void showFullVideo(Activity activity, final String adPaid, final RewardVideoController videoController) {
        FullVideoAd.getInstance().showDefaultAd(activity, adPaid, videoController);
    }

    /**
     * @param activity
     * @param adPaid
     * @param splashController
     * @desc 插屏
     */
    public void showInterstitial(Activity activity, final String adPaid, final SplashController splashController) {
        InterstitialAdManager.getInstance().load(activity, adPaid, splashController);
    }

    /**
     * @param activity
     * @param adPaid
     * @param nativeAdController
     * @desc 激励视频
     */
    public void showRewardVideo(Activity activity, final String adPaid, final NativeAdController nativeAdController) {
        RewardVideoAdManager.getInstance().showRewardVideo(activity, adPaid, nativeAdController);
    }

    /**
     * @param activity
     * @param adPaid
     * @param adContainer
     * @param nativeAdListener
     * @desc 开屏广告
     */
    public void showSplash(Activity activity, final String adPaid, final ViewGroup adContainer, final NativeAdListener nativeAdListener) {
        // Splash placement id comes from shared config, while adPaid is handed to the proxy
        // unchanged.
        String bannerId = AdConfig.mAdConfigBean.getSplashID();
        MediationBannerProxy mediationBanner = new MediationBannerProxy(activity, bannerId, adPaid);
        // Each callback forwards only when the caller supplied a listener, so a null listener
        // still lets the ad load and display.
        mediationBanner.setAdListener(new NativeAdListener() {
            @Override
            public void onAdRendered() {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdRendered();
                }
            }

            @Override
            public void onAdShown() {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdShown();
                }
            }

            @Override
            public void onRenderFail(AdError2 adError) {
                if (nativeAdListener != null) {
                    nativeAdListener.onRenderFail(adError);
                }
            }

            @Override
            public void onAdLoaded(boolean isCacheAd) {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdLoaded(isCacheAd);
                }
                // The container is bound after the caller hears onAdLoaded, and is bound even when
                // no listener was given.
                mediationBanner.bindContainer(adContainer);
            }

            @Override
            public void onAdClicked() {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdReceived(AdInfo adInfo) {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdReceived(adInfo);
                }
            }

            @Override
            public void onAdLoadFailed(AdError2 adError) {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdLoadFailed(adError);
                }
            }
        });
        // load is called after the listener is set, so the loader's callbacks reach the relay.
        mediationBanner.load();
    }

    /**
     * @param activity
     * @param adPaid
     * @param interstitialLoadCallback
     * @desc 语音广告
     */
    public void showVoiceAd(Activity activity, final String adPaid, final InterstitialLoadCallback interstitialLoadCallback) {
        // Voice ads are delegated with the caller's callback unchanged.
        AdInfo2.getInstance().loadAd(activity, adPaid, interstitialLoadCallback);
    }

    /**
     * @param activity
     * @param adPaid
     * @param size
     * @param bannerLayout
     * @desc 按指定尺寸加载信息流广告
     */
    public void showFlowAd(Activity activity, final String adPaid, final Size size, final ViewGroup bannerLayout) {
        // Same setup as the other flow overload, but the requested size is passed through to
        // showAdWithSize.
        NativeFeedAdManager nativeFeedAdManager = new NativeFeedAdManager();
        nativeFeedAdManager.placementId = AdConfig.mAdConfigBean.getFeedDialogID();
        nativeFeedAdManager.adCount = 1;
        nativeFeedAdManager.showAdWithSize(activity, adPaid, size, bannerLayout);
    }
}
