/*
 * Wraps one mediation reward video object. The constructor creates it and attaches the show-time
 * listener, and load requests it, waiting for configCallback when the mediation config is not
 * there yet. The show methods play it in an activity held through a weak reference. Load and show
 * events go to the holder proxy when one is set and are only logged otherwise. Load failure, show
 * failure and a successful show all clear the active and loaded flags, which isReady and show
 * read.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.nativead.NativeAd2;
import com.hz.ad.sdk.express.RewardedVideoAdProxy;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for one reward video ad that reports load and show events to the RewardedVideoAdProxy set through
 * setNativeCallback. The active and loaded flags are inherited and gate isReady and show.
 */
public class RewardVideoAdapter extends NativeAdapter implements NativeAd2 {

    /**
     * Read only in loadRewardAd: zero maps to slot orientation 1 and any other value maps to 2.
     */
    private int orientation;
    private GMRewardAd rewardAd;
    private String tag = "groomer[rewardVideo] ===>";
    private RewardedVideoAdProxy holder;
    /**
     * Registered by load when the mediation config is missing; when the config arrives it calls
     * loadRewardAd, so the request is made then instead of inside load.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger2.logVerbose(tag, "[load ad 在config 回调中加载广告]");
            loadRewardAd();
        }
    };


    /**
     * Only creates the SDK object and attaches the listener; no ad is requested until load is
     * called.
     */
    public RewardVideoAdapter(Activity activity, String unitId, String placementId, int orientation) {
        super(activity, unitId, HZAdType.REWARD_VIDEO.indexOf(), placementId);
        this.orientation = orientation;

        //step1:创建广告对象
        rewardAd = new GMRewardAd(activity, unitId);

        //设置广告交互监听回调
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            //激励视频关闭回调
            @Override
            public void onRewardedAdClosed() {
                Logger2.logVerbose(tag, "[onRewardedAdClosed]");
                if (holder != null) {
                    holder.setDelay(0);
                }
            }

            //激励视频点击回调
            @Override
            public void onRewardClick() {
                Logger2.logVerbose(tag, "[onRewardClick]");
                if (holder != null) {
                    holder.onAdClick(false);
                }
            }

            //跳过激励视频回调
            @Override
            public void onSkippedVideo() {
                Logger2.logVerbose(tag, "[onSkippedVideo]");
            }

            //视频播放失败回调
            @Override
            public void onVideoError() {
                Logger2.logVerbose(tag, "[onVideoError]");
                if (holder != null) {
                    holder.onVideoError();
                }
            }

            //激励视频展示失败回调
            @Override
            public void onRewardedAdShowFail(AdError adError) {
                Logger2.logVerbose(tag, "[onRewardedAdShowFail] code:"+adError.code+"  msg:"+adError.message);
                // Clearing both flags makes isReady false, and makes show report AD_OBJECT_INVALID
                // instead of calling showRewardAd again.
                active = false;
                loaded = false;
                if (holder != null) {
                    holder.onAdError(new AdError2(String.valueOf(adError.code), adError.message,
                            String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            //判断用户获得奖励的回调
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Logger2.logVerbose(tag, "[onRewardVerify]");
                if (holder != null) {
                    // A verified reward calls setTimeout(0). An unverified one with custom data
                    // reports error "999", carrying that data's errorCode and errorMsg entries,
                    // with "" for a missing entry. A null item, or an unverified one without
                    // custom data, reports nothing.
                    if (rewardItem != null && rewardItem.rewardVerify()) {
                        holder.setTimeout(0);
                    } else if (rewardItem != null && rewardItem.getCustomData() != null) {
                        Object obj = rewardItem.getCustomData().get("errorCode");
                        Object obj1 = rewardItem.getCustomData().get("errorMsg");
                        String errorCode = obj == null ? "" : obj.toString();
                        String errorMsg = obj1 != null ? obj1.toString() : "";
                        holder.onAdError(new AdError2("999", "奖励验证失败", errorCode, errorMsg));
                    }
                }
            }

            @Override
            public void onRewardedAdShow() {
                Logger2.logVerbose(tag, "[onRewardedAdShow]");
                Logger2.logVerbose(tag, "getAdNetworkPlatformName==>" + rewardAd.getShowEcpm().getAdNetworkPlatformName()+"\ngetAdNetworkPlatformId==>" + rewardAd.getShowEcpm().getAdNetworkPlatformId());
                // A shown ad cannot be shown again, so both flags are cleared before the holder is
                // told.
                active = false;
                loaded = false;
                if (holder != null) {
                    // The pre-ecpm string is parsed and divided by 100, so "1234" becomes "12.34";
                    // a non-numeric string throws NumberFormatException. The inherited adInfo is
                    // filled with the shown ad's values before it is passed to onAdShow.
                    adInfo.setEcpm(Double.parseDouble(rewardAd.getShowEcpm().getPreEcpm())/100+"");
                    adInfo.setNetworkPlacementId(rewardAd.getShowEcpm().getAdNetworkRitId());
                    adInfo.setNetworkType(NetworkTypeMapper.fromName(rewardAd.getShowEcpm().getAdNetworkPlatformName()));
                    adInfo.setRequestId(rewardAd.getShowEcpm().getRequestId());

                    holder.onAdShow(adInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                Logger2.logVerbose(tag, "[onVideoComplete]");
                if (holder != null) {
                    holder.onAdClosed();
                }
            }
        });
    }


    /**
     * Builds a muted slot with custom data and fixed reward settings, then starts the request. The
     * results arrive in the callback below, which updates the flags and the holder. It is called
     * either directly by load or later from configCallback.
     */
    private void loadRewardAd() {
        //step3:创建广告请求参数
        Map<String, Object> customData = new HashMap<String, Object>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//静音
                .setVolume(0f)//音量
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData) //透传参数
                .setRewardName("金币")  //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setUseSurfaceView(true) //使用SurfaceView播放视频广告
                .setOrientation(orientation != 0 ? 2 : 1) //期望视频播放的方向
                .build();

        //step4:加载广告
        rewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(final AdError adError) {
                Logger2.logVerbose(tag, "[onRewardVideoLoadFail] code:" + adError.code +"  msg:" + adError.message);
                // A failed request leaves both flags false, and the error is handed to the holder
                // through setEventListener.
                active = false;
                loaded = false;
                if (holder != null) {
                    holder.setEventListener(new AdError2(String.valueOf(adError.code), adError.message,
                            String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }


            // 视频加载成功
            @Override
            public void onRewardVideoAdLoad() {
                Logger2.logVerbose(tag, "[onRewardVideoAdLoad]");
                // Only loaded is set here; active is left as it was, and isReady and show depend
                // on active.
                loaded = true;

                if (holder != null) {
                    holder.onAdFailed();
                }
            }

            @Override
            public void onRewardVideoCached() {
                Logger2.logVerbose(tag, "[onRewardVideoCached]");
            }
        });
    }



    @Override
    public AdInfo getAdInfo() {
        // Returns null when the object has been released, is not ready, or reports no best ecpm.
        // Otherwise it builds a new AdInfo from the best ecpm rather than using the inherited
        // adInfo that is filled at show time.
        if (rewardAd == null || !rewardAd.isReady()) {
            return null;
        }

        GMAdEcpmInfo ecpmInfo = rewardAd.getBestEcpm();
        if (ecpmInfo == null) {
            return null;
        }
        AdInfo adInfo = new AdInfo(placeId, adType);
        // Uses the same conversion as at show time, so "250" yields "2.5".
        adInfo.setEcpm(Double.parseDouble(ecpmInfo.getPreEcpm())/100+"");
        adInfo.setNetworkPlacementId(ecpmInfo.getAdNetworkRitId());
        adInfo.setNetworkType(NetworkTypeMapper.fromName(ecpmInfo.getAdNetworkPlatformName()));
        adInfo.setRequestId(ecpmInfo.getRequestId());

        return adInfo;
    }


    @Override
    public void setPlacementId(String placementId) {
        // Besides storing the placement, this also plays the ad. It works like showWithPlacement
        // but keeps the current activityRef.
        adInfo.setPlaceId(placementId);
        show();
    }

    @Override
    public boolean isReady() {
        // Needs both the inherited active flag and the SDK object's own readiness.
        return active && rewardAd.isReady();
    }

    @Override
    public void destroy() {
        // The parent is always destroyed. The SDK object and holder are released by the first call.
        super.destroy();
        // This runs before the null check, so every call drops a pending config callback. That
        // callback would otherwise call loadRewardAd, which uses rewardAd after it has been set to
        // null.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if(rewardAd == null){
            return;
        }
        active = false;
        rewardAd.destroy();
        rewardAd = null;
        holder = null;
    }

    @Override
    public void showWithPlacement(Activity activity, String placementId) {
        adInfo.setPlaceId(placementId);
        // A weak reference keeps the adapter from holding the activity alive; show checks whether
        // it has been collected.
        activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void setNativeCallback(RewardedVideoAdProxy adHolder) {
        holder = adHolder;
    }



    @Override
    public void load(){
        // If the config is already present the request goes out at once. Otherwise the request
        // waits for configCallback.
        if(GMMediationAdSdk.configLoadSuccess()){
            Logger2.logVerbose(tag, "[load ad 当前config配置存在，直接加载广告]");
            loadRewardAd();
        }else{
            Logger2.logVerbose(tag, "[load ad 当前config配置不存在，正在请求config配置....]");
            // The same field object is unregistered and then registered, so repeated load calls
            // before the config arrives keep re-registering that one callback.
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public void show() {
        // Checks run in order. An inactive adapter reports AD_OBJECT_INVALID. A missing,
        // collected, destroyed or finishing activity reports AD_NOT_LOADED. Only when both pass is
        // showRewardAd called.
        if (!active) {
            if (holder != null) {
                holder.onAdError(AdError2.AD_OBJECT_INVALID);
            }
            return;
        }
        if(activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()){
            if (holder != null) {
                holder.onAdError(AdError2.AD_NOT_LOADED);
            }
            return;
        }

        rewardAd.showRewardAd(activityRef.get());
    }

    @Override
    public void show(Activity activity) {
        // Replaces the stored activity before running the same checks as show().
        activityRef = new WeakReference<>(activity);
        show();
    }

}
