/*
 * Wraps a GroMore mediation rewarded-video ad behind the RewardVideoAd.Api contract and forwards
 * its events to a RewardVideoListener. The constructor creates the GMRewardAd and attaches a
 * display listener. It does not request an ad; load() either requests one at once or waits on a
 * config callback when the mediation config has not loaded yet. Load and display callbacks update
 * the inherited onPrepare and onStart flags and fill onAttach before notifying the listener.
 * Display goes through show(), which checks onStart and the weakly held Activity in scaleDelta
 * before showing.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.hz.ad.sdk.base.BaseAdAdapter;
import com.hz.ad.sdk.api.RewardVideoAd;
import com.hz.ad.sdk.presenter.RewardVideoListener;
import com.hz.ad.sdk.error.ErrorInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * groMore激励视频广告
 */
public class GroMoreRewardVideoAd extends BaseAdAdapter implements RewardVideoAd.Api {
    private String logTag = "groomer[rewardVideo] ===>";
    /**
     * Registered with GMMediationAdSdk only while the config is missing, and unregistered again in
     * destroy().
     */
    private GMSettingConfigCallback configCallback;
    private GMRewardAd rewardAd;
    /**
     * Receives every forwarded event; each callback checks it for null, so events are dropped
     * until setListener is called.
     */
    private RewardVideoListener listener;
    /**
     * Zero asks for orientation 1 in the ad slot and any other value asks for 2.
     */
    private int orientation;

    /**
     * The display listener is attached here, before any load, so it is in place for every later
     * showRewardAd call on this GMRewardAd.
     */
    public GroMoreRewardVideoAd(Activity activity, String adPosition, String userId, int orientation) {
        super(activity, adPosition, HZAdType.REWARD_VIDEO.indexOf(), userId);
        this.orientation = orientation;
        configCallback = () -> {
            LogUtils.log(logTag, "[load ad 在config 回调中加载广告]");
            loadRewardVideo();
        };
        rewardAd = new GMRewardAd(activity, adPosition);
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onSkippedVideo() {
                LogUtils.log(logTag, "[onSkippedVideo]");
            }

            @Override
            public void onRewardedAdShow() {
                LogUtils.log(logTag, "[onRewardedAdShow]");
                LogUtils.log(logTag, "getAdNetworkPlatformName==>" + rewardAd.getShowEcpm().getAdNetworkPlatformName()
                        + "\ngetAdNetworkPlatformId==>" + rewardAd.getShowEcpm().getAdNetworkPlatformId());
                // Clearing both flags here makes isReady() and show() reject this instance after
                // it has been displayed, until onStart is set true again.
                onStart = false;
                onPrepare = false;
                if (listener != null) {
                    // The reported preEcpm string is divided by 100 before it is stored; for
                    // example "1250" becomes "12.5".
                    onAttach.setPreEcpm(String.valueOf( Double.parseDouble(rewardAd.getShowEcpm().getPreEcpm()) / 100.0));
                    onAttach.setAdNetworkRitId(rewardAd.getShowEcpm().getAdNetworkRitId());
                    onAttach.setAdNetworkPlatformId(GroMoreUtils.platformId(rewardAd.getShowEcpm().getAdNetworkPlatformName()));
                    onAttach.setRequestId(rewardAd.getShowEcpm().getRequestId());
                    listener.onShow(onAttach);
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.log(logTag, "[onVideoError]");
                if(listener != null){
                    listener.onVideoError();
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                LogUtils.log(logTag, "[onRewardVerify]");
                if (listener != null) {
                    // A verified reward reports 0 to onReward. A failed check with custom data
                    // becomes error "999", using the SDK's errorCode and errorMsg or empty strings
                    // when they are absent. A null item, or a failed check without custom data,
                    // reports nothing.
                    if (rewardItem != null && rewardItem.rewardVerify()) {
                        listener.onReward(0L);
                    } else if (rewardItem != null && rewardItem.getCustomData() != null) {
                        Object errorCode = rewardItem.getCustomData().get("errorCode");
                        Object errorMsg = rewardItem.getCustomData().get("errorMsg");
                        listener.onError(new ErrorInfo("999", "奖励验证失败",
                                errorCode == null ? "" : errorCode.toString(), errorMsg == null ? "" : errorMsg.toString()));
                    }
                }
            }

            @Override
            public void onRewardClick() {
                LogUtils.log(logTag, "[onRewardClick]");
                if (listener != null) {
                    listener.onClick(false);
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                // Showing failed, so both flags are cleared and the SDK's own and third-party
                // error codes are passed on as strings.
                LogUtils.log(logTag, "[onRewardedAdShowFail]" + " code:" + adError.code + "  msg:" + adError.message);
                onStart = false;
                onPrepare = false;
                if (listener != null) {
                    listener.onError(new ErrorInfo(String.valueOf(adError.code), adError.message,
                            String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.log(logTag, "[onVideoComplete]");
                if(listener != null){
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                LogUtils.log(logTag, "[onRewardedAdClosed]");
                if (listener != null) {
                    // Closing always reports 0 to onClose.
                    listener.onClose(0L);
                }
            }
        });
    }

    /**
     * Builds the slot and starts the actual network request; load() calls it directly, or the
     * config callback calls it once the config arrives.
     */
    private void loadRewardVideo() {
        Map<String, Object> customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");
        // The slot is muted at volume 0 and uses a SurfaceView. It sends fixed reward name,
        // amount, user id and per-network custom strings. The orientation is 1 when the field is 0
        // and 2 otherwise.
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setUseSurfaceView(true) //使用SurfaceView播放视频广告
                .setOrientation(orientation != 0 ? 2 : 1)
                .build();
        rewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
                LogUtils.log(logTag, "[onRewardVideoCached]");
            }

            @Override
            public void onRewardVideoAdLoad() {
                LogUtils.log(logTag, "[onRewardVideoAdLoad]");
                // Only onPrepare is set on load; isReady() depends on onStart instead.
                onPrepare = true;
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                LogUtils.log(logTag, "[onRewardVideoLoadFail]" + " code:" + adError.code + "  msg:" + adError.message);
                // A load failure clears both flags, so a later show() reports AD_OBJECT_INVALID
                // instead of trying to display.
                onStart = false;
                onPrepare = false;
                if (listener != null) {
                    listener.onLoadFail(new ErrorInfo(String.valueOf(adError.code), adError.message,
                            String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Both the inherited onStart flag and the SDK's own readiness must hold.
        return onStart && rewardAd.isReady();
    }

    @Override
    public void showAd(Activity activity, String extra) {
        // The extra argument is stored as the scene, and the Activity is held weakly so this
        // adapter does not keep it alive.
        onAttach.setScene(extra);
        scaleDelta = new WeakReference<>(activity);
        show();
    }

    @Override
    public void showScene(String scene) {
        onAttach.setScene(scene);
        show();
    }

    @Override
    public void destroy() {
        // The config callback is removed first, so a config arriving after destroy cannot start a
        // load. When onStart is false, the method returns early and leaves rewardAd and the
        // listener in place.
        super.destroy();
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if(!onStart){
            return;
        }
        onStart = false;
        rewardAd.destroy();
        rewardAd = null;
        this.listener = null;
    }

    @Override
    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        // With config present the ad loads at once. Otherwise the callback is unregistered before
        // it is registered, so repeated load() calls leave a single registration that calls
        // loadRewardVideo when the config arrives.
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtils.log(logTag, "[load ad 当前config配置存在，直接加载广告]");
            loadRewardVideo();
        } else {
            LogUtils.log(logTag, "[load ad 当前config配置不存在，正在请求config配置....]");
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public void show() {
        // Checks run in order. A cleared onStart reports AD_OBJECT_INVALID. Then a missing,
        // destroyed or finishing Activity reports ACTIVITY_INVALID. Only when both checks pass is
        // the ad shown.
        if( !onStart ){
            if(listener != null){
                listener.onError(ErrorInfo.AD_OBJECT_INVALID);
            }
            return;
        }
        if (scaleDelta == null || scaleDelta.get() == null
                || scaleDelta.get().isDestroyed() || scaleDelta.get().isFinishing()) {
            if (listener != null) {
                listener.onError(ErrorInfo.ACTIVITY_INVALID);
            }
            return;
        }
        rewardAd.showRewardAd(scaleDelta.get());
    }

    @Override
    public void show(Activity activity) {
        // Replaces any Activity held from an earlier showAd or show call before the shared checks
        // run.
        scaleDelta = new WeakReference<>(activity);
        show();
    }
}
