/*
 * Adapts a GroMore full-screen interstitial ad to the app's NativeAdapter and RewardVideoAd
 * contracts. load() requests the ad at once when the mediation config is already loaded, and
 * otherwise registers configCallback so that requestAd() runs once the config arrives. SDK load
 * and display events update the inherited active and loaded flags and are forwarded to the
 * FullVideoAdWrapper given through setRewardCallback. Events that arrive while no wrapper is set
 * are only logged. show() needs active to be true and a live activity stored by show(Activity) or
 * showWithPlacement. destroy() unregisters the config callback and releases the SDK ad.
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
import com.hz.ad.sdk.express.FullVideoAdWrapper;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.rewardvideo.RewardVideoAd;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GromoreInterstitialAdapter extends NativeAdapter implements RewardVideoAd {
    private String logPrefix = "gromore[full] ===>";
    /**
     * Created once in the constructor and set to null by destroy(). getAdInfo() checks for null
     * before using it.
     */
    private GMInterstitialFullAd mTTAd;
    /**
     * Read by requestAd(): 0 requests slot orientation 1, and any other value requests 2.
     */
    private int orientation;
    /**
     * Every event is forwarded through this reference after a null check, so nothing is delivered
     * before setRewardCallback or after destroy().
     */
    private FullVideoAdWrapper wrapper;

    public GromoreInterstitialAdapter(Activity activity, String adId, String placeId, int orientation) {
        super(activity, adId, HZAdType.FULL_VIDEO.indexOf(), placeId);
        this.orientation = orientation;
        mTTAd = new GMInterstitialFullAd(activity, adId);
        // Registered once per instance and covers the display lifecycle. Load results arrive
        // through the callback passed in requestAd().
        mTTAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullClick() {
                Logger2.logInfo(logPrefix, "[onInterstitialFullClick]");
                if (wrapper != null) {
                    // A click is reported to the wrapper as onStateChanged(false).
                    wrapper.onStateChanged(false);
                }
            }

            @Override
            public void onAdLeftApplication() {
                Logger2.logInfo(logPrefix, "[onAdLeftApplication]");
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Logger2.logInfo(logPrefix, "[onInterstitialFullShowFail] code:" + adError.code + "  msg:" + adError.message);
                // Clearing both flags makes isReady() false, and show() then reports
                // AD_OBJECT_INVALID until active is set again.
                active = false;
                loaded = false;
                if (wrapper != null) {
                    wrapper.setEventListener(new AdError2(String.valueOf(adError.code), adError.message,
                            String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger2.logInfo(logPrefix, "[onSkippedVideo]");
                if (wrapper != null) {
                    // A skip is forwarded as wrapper.onVideoReady().
                    wrapper.onVideoReady();
                }
            }

            @Override
            public void onInterstitialFullShow() {
                Logger2.logInfo(logPrefix, "[onInterstitialFullShow]");
                Logger2.logInfo(logPrefix, "getAdNetworkPlatformName==>" + mTTAd.getShowEcpm().getAdNetworkPlatformName() + "\ngetAdNetworkPlatformId==>" + mTTAd.getShowEcpm().getAdNetworkPlatformId());
                // A shown ad is treated as used up, so a second show() reports AD_OBJECT_INVALID.
                active = false;
                loaded = false;
                if (wrapper != null) {
                    // The inherited adInfo takes the eCPM of the ad actually shown, divided by
                    // 100, so "1250" becomes "12.5". It is updated only when a wrapper is set.
                    adInfo.setEcpm("" + (Double.parseDouble(mTTAd.getShowEcpm().getPreEcpm()) / 100));
                    adInfo.setNetworkPlacementId(mTTAd.getShowEcpm().getAdNetworkRitId());
                    adInfo.setNetworkType(NetworkTypeMapper.fromName(mTTAd.getShowEcpm().getAdNetworkPlatformName()));
                    adInfo.setRequestId(mTTAd.getShowEcpm().getRequestId());
                    wrapper.setAdInfo(adInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                Logger2.logInfo(logPrefix, "[onVideoComplete]");
                if (wrapper != null) {
                    // Video completion is forwarded as wrapper.onVideoStarted().
                    wrapper.onVideoStarted();
                }
            }

            @Override
            public void onAdOpened() {
                Logger2.logInfo(logPrefix, "[onAdOpened]");
            }

            @Override
            public void onInterstitialFullClosed() {
                Logger2.logInfo(logPrefix, "[onInterstitialFullClosed]");
                if (wrapper != null) {
                    // Closing the ad is forwarded as setDelay(0L).
                    wrapper.setDelay(0L);
                }
            }

            @Override
            public void onVideoError() {
                Logger2.logInfo(logPrefix, "[onVideoError]");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Logger2.logInfo(logPrefix, "[onRewardVerify]");
                if (wrapper != null) {
                    // Reward verification is forwarded as setTimeout(0L). The RewardItem is not
                    // read.
                    wrapper.setTimeout(0L);
                }
            }
        });
    }


    private void requestAd() {
        Map<String, String> map = new HashMap<>();
        map.put("gdt", "gdt custom data");
        // Every request uses the same fixed user ID, custom data, volume, image size and reward
        // name and amount. Only the orientation comes from the constructor.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("user123")
                .setCustomData(map)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setOrientation(orientation == 0 ? 1 : 2)//设置期望视频播放的方向

                .build();
        // The load result arrives asynchronously through this callback. A failure clears both
        // flags and passes the SDK and third-party error codes to the wrapper.
        mTTAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError error) {
                Logger2.logInfo(logPrefix, "[onInterstitialFullLoadFail] code:" + error.code + "  msg:" + error.message);
                active = false;
                loaded = false;
                if (wrapper != null) {
                    wrapper.setEventListener(new AdError2(String.valueOf(error.code), error.message,
                            String.valueOf(error.thirdSdkErrorCode), error.thirdSdkErrorMessage));

                }
            }

            @Override
            public void onInterstitialFullAdLoad() {
                Logger2.logInfo(logPrefix, "[onInterstitialFullAdLoad]");
                // Only loaded is set here. active is left unchanged, so isReady() and show() still
                // depend on its current value.
                loaded = true;
                if (wrapper != null) {
                    wrapper.onVideoShow();
                }
            }

            @Override
            public void onInterstitialFullCached() {
                Logger2.logInfo(logPrefix, "[onInterstitialFullCached]");
            }

        });
    }


    @Override
    public AdInfo getAdInfo() {
        // Returns null unless the SDK reports a ready ad. The value describes the best cached bid,
        // not the ad that was shown.
        if (mTTAd == null || !mTTAd.isReady()) {
            return null;
        }
        GMAdEcpmInfo ecpmInfo = mTTAd.getBestEcpm();
        if (ecpmInfo == null) {
            return null;
        }
        // Builds a new AdInfo instead of changing the inherited adInfo field.
        AdInfo adInfo = new AdInfo(placeId, adType);
        // Division binds tighter than string concatenation, so a preEcpm of "800" yields "8.0".
        adInfo.setEcpm("" + Double.parseDouble(ecpmInfo.getPreEcpm()) / 100);
        adInfo.setNetworkPlacementId(ecpmInfo.getAdNetworkRitId());
        adInfo.setNetworkType(NetworkTypeMapper.fromName(ecpmInfo.getAdNetworkPlatformName()));
        adInfo.setRequestId(ecpmInfo.getRequestId());
        return adInfo;
    }

    @Override
    public void setPlacementId(String placeId) {
        adInfo.setPlaceId(placeId);
        // Shows immediately, using whatever activity an earlier show call stored.
        this.show();
    }

    @Override
    public boolean isReady() {
        // Both conditions must hold: the adapter's own active flag and the SDK's readiness.
        return active && mTTAd.isReady();
    }

    @Override
    public void setRewardCallback(FullVideoAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs before the null check, so every call removes a pending config callback, even when
        // the ad was already released.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        // Only the first destroy releases the SDK ad. Later calls only run super.destroy().
        if (mTTAd == null) {
            return;
        }
        active = false;
        mTTAd.destroy();
        mTTAd = null;
        wrapper = null;
    }

    @Override
    public void showWithPlacement(Activity activity, String placeId) {
        adInfo.setPlaceId(placeId);
        this.activityRef = new WeakReference<>(activity);
        this.show();
    }

    @Override
    public void show(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.show();
    }

    @Override
    public void load() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            Logger2.logInfo(logPrefix, "[load ad 当前config配置存在，直接加载广告]");
            requestAd();
        } else {
            Logger2.logInfo(logPrefix, "[load ad 当前config配置不存在，正在请求config配置....]");
            // 等待config加载完成后再请求广告
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }


    @Override
    public void show() {
        // An inactive adapter reports AD_OBJECT_INVALID and does not contact the SDK.
        if (!active) {
            if (wrapper != null) {
                wrapper.setRewardEventListener(AdError2.AD_OBJECT_INVALID);
            }
            return;
        }
        // The stored activity must still exist and be neither destroyed nor finishing. Otherwise
        // the wrapper receives AD_NOT_LOADED and nothing is shown.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
            mTTAd.showAd(activityRef.get());
        } else {
            if (wrapper != null) {
                wrapper.setRewardEventListener(AdError2.AD_NOT_LOADED);
            }
        }
    }

    /**
     * Runs requestAd() when the SDK finishes loading its config. This is the deferred path taken
     * by load().
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger2.logInfo(logPrefix, "[load ad 在config 回调中加载广告]");
            requestAd();
        }
    };
}
