/*
 * Wraps a GroMore mediation full-screen interstitial in the app's ad adapter and passes SDK events
 * on to an InterstitialAdWrapper callback. load() requests the ad at once if the mediation config
 * has already loaded; otherwise it registers a config callback that makes the request when the
 * config arrives. The load and show callbacks clear the inherited active and loaded flags and turn
 * SDK errors into AdError2 before passing them on. show() needs active to be true and a live
 * activity held in a weak reference, so show(Activity) or showWithPlacement normally supplies that
 * activity first. destroy() unregisters the config callback and releases the SDK ad object.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.express.InterstitialAdWrapper;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.splash.SplashAd;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GroMoreInterstitialAd extends NativeAdapter implements SplashAd {
    private String TAG = "gromore[interstitial] ===>";
    private GMInterstitialFullAd interstitialAd;
    /**
     * Set by setCallback and cleared by destroy; each forwarding call checks it for null, so
     * events that arrive before setCallback or after destroy are dropped.
     */
    private InterstitialAdWrapper listener;
    public GroMoreInterstitialAd(Activity activity, String appId, String placementId) {
        super(activity, appId, HZAdType.INTERSTITIAL.indexOf(),placementId);
        // The SDK ad object and its show listener are created once, and each requestAd call reuses
        // this same object.
        interstitialAd = new GMInterstitialFullAd(activity, appId);
        interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullClick() {
                LogUtils2.info(TAG, "[onInterstitialFullClick]");
                if(listener != null) {
                    listener.onStateChanged(false);
                }
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils2.info(TAG, "[onAdLeftApplication]");

            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                LogUtils2.info(TAG, "[onInterstitialFullShowFail] code:"+adError.code+"  msg:"+adError.message);
                // A failed show clears both flags, so isReady returns false and show reports
                // AD_OBJECT_INVALID until active is set again.
                active = false;
                loaded = false;
                if(listener != null) {
                    listener.onShowFailed(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onReward(RewardItem rewardItem) {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onSkip() {
                if(listener != null) {
                    listener.onSkip();
                }
            }

            @Override
            public void onInterstitialFullShow() {
                LogUtils2.info(TAG, "[onInterstitialFullShow]");
                String ecpm = "getAdNetworkPlatformName==>" + interstitialAd.getShowEcpm().getAdNetworkPlatformName()
                        + "\ngetAdNetworkPlatformId==>" + interstitialAd.getShowEcpm().getAdNetworkPlatformId();
                LogUtils2.info(TAG, ecpm);
                active = false;
                loaded = false;
                if(listener != null) {
                    // The price comes from getShowEcpm, the ad actually shown; it is parsed as a
                    // double and divided by 100, so "1250" becomes "12.5". A non-numeric value
                    // throws NumberFormatException inside this callback. adInfo is only filled in
                    // when a listener is set.
                    adInfo.setEcpm(Double.parseDouble(interstitialAd.getShowEcpm().getPreEcpm())/100+"");
                    adInfo.setNetworkPlacementId(interstitialAd.getShowEcpm().getAdNetworkRitId());
                    adInfo.setNetworkType(NetworkTypeMapper.fromName(interstitialAd.getShowEcpm().getAdNetworkPlatformName()));
                    adInfo.setRequestId(interstitialAd.getShowEcpm().getRequestId());
                    listener.onAdShown(adInfo);
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                LogUtils2.info(TAG, "[onInterstitialFullClosed]");
                if(listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdOpened() {
                LogUtils2.info(TAG, "[onAdOpened]");

            }

            @Override
            public void onComplete() {
                if(listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }
    private void requestAd() {
        Map<String, Object> customServerData = new HashMap<>();
        customServerData.put("gdt", "gdt custom data");
        // The slot uses a 600x600 image size, half volume, orientation value 2, fixed user and
        // reward values, and customServerData as its custom data.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("user123")
                .setRewardName("金币")
                .setRewardAmount(3)
                .setOrientation(2)
                .setCustomData(customServerData)
                .build();
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                LogUtils2.info(TAG, "[onInterstitialFullLoadFail] code:"+adError.code+"  msg:"+adError.message);
                // A load failure clears both flags, so a later load starts again from the
                // not-loaded state.
                active = false;
                loaded = false;
                if(listener != null) {
                    listener.onLoadFailed(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onInterstitialFullAdLoad() {
                LogUtils2.info(TAG, "[onInterstitialFullAdLoad]");
                // Only loaded is set here; isReady depends on active, not loaded.
                loaded = true;
                if(listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialFullCached() {
                LogUtils2.info(TAG, "[onInterstitialFullCached]");

            }
        });
    }
    @Override
    public void setCallback(InterstitialAdWrapper listener) {
        this.listener = listener;

    }
    @Override
    public AdInfo getAdInfo() {
        // Builds a new AdInfo from getBestEcpm, not getShowEcpm, using the same divide-by-100
        // conversion. It returns null when the ad is gone, not ready, or has no ecpm info.
        if(interstitialAd != null && interstitialAd.isReady()) {
            GMAdEcpmInfo ecpm = interstitialAd.getBestEcpm();
            if(ecpm != null) {

                AdInfo info = new AdInfo(placeId, adType);
                info.setEcpm(Double.parseDouble(ecpm.getPreEcpm())/100+ "");
                info.setNetworkPlacementId(ecpm.getAdNetworkRitId());
                info.setNetworkType(NetworkTypeMapper.fromName(ecpm.getAdNetworkPlatformName()));
                info.setRequestId(ecpm.getRequestId());
                return info;
            }
        }
        return null;
    }
    @Override
    public void setPlacementId(String placementId) {
        // Unlike showWithPlacement, this keeps the activity reference already stored, so show
        // fails with ACTIVITY_INVALID if none was ever set.
        adInfo.setPlaceId(placementId);
        show();
    }
    @Override
    public boolean isReady() {
        // Both the inherited active flag and the SDK's own readiness must be true.
        return active && interstitialAd.isReady();
    }
    @Override
    public void destroy() {
        super.destroy();
        // Unregistering comes before the null check, so every destroy call also cancels a load()
        // that is still waiting for config.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        // A repeated destroy returns here because the first call already released interstitialAd.
        if(interstitialAd == null) {
            return;
        }
        active = false;
        interstitialAd.destroy();
        // Setting the field to null is what the guard above detects on a later call.
        interstitialAd = null;
        listener = null;
    }

    @Override
    public void showWithPlacement(Activity activity, String placementId) {
        adInfo.setPlaceId(placementId);
        // A weak reference means the adapter does not keep the activity alive; show checks that
        // the reference has not been cleared.
        activityRef = new WeakReference<>(activity);
        show();
    }

    /**
     * Registered by load() while the mediation config is missing; when the config arrives, it runs
     * the same requestAd path that load() uses directly.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogUtils2.info(TAG, "[load ad 在config 回调中加载广告]");
            requestAd();
        }
    };

    @Override
    public void load() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtils2.info(TAG, "[load ad 当前config配置存在，直接加载广告]");
            requestAd();
        } else {
            LogUtils2.info(TAG, "[load ad 当前config配置不存在，正在请求config配置....]");
            // Removing any earlier registration first stops repeated load() calls from stacking
            // this callback.
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public void show() {
        // The checks run in order: the active flag first, then the activity; each failure reports
        // a distinct AdError2 and returns without calling the SDK.
        if(!active) {
            if(listener != null) {
                listener.onShowFailed(AdError2.AD_OBJECT_INVALID);
            }
            return;
        }
        // The activity must still be referenced and be neither destroyed nor finishing.
        if(activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            if(listener != null) {
                listener.onShowFailed(AdError2.ACTIVITY_INVALID);
            }
            return;
        }
        // The result comes back through the listener set in the constructor, as either
        // onInterstitialFullShow or onInterstitialFullShowFail.
        interstitialAd.showAd(activityRef.get());
    }

    @Override
    public void show(Activity activity) {
        // Replaces the stored activity but leaves the placement id in adInfo unchanged.
        this.activityRef = new WeakReference<>(activity);
        show();
    }
}
