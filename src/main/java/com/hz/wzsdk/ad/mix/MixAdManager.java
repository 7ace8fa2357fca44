/*
 * Rotates among three kinds of full-screen ad: full-screen video (type code 0), interstitial (1)
 * and rewarded video (2). Per-kind show counters are kept as JSON in the default SharedPreferences
 * under a key the caller gives. Each showMixAd call picks a kind with chooseAdType and wraps the
 * caller's listener so that onAdReady counts and saves that kind. It then hands off to
 * InterstitialMutexManager with a controller that turns SDK callbacks into WzAdStatusListener
 * events. Limits come from setMaxTimes; until it is called they are all zero and the full-screen
 * video is always chosen.
 */
package com.hz.wzsdk.ad.mix;

import android.app.Activity;
import android.util.Log;

import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.ad.sdk.splash.SplashController;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.ad.InterstitialMutexManager;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.NetworkType;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdStatusListener;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;

/**
 * 混合广告
 */
public class MixAdManager {
    /**
     * Starts as a fresh record with zero counts; the constructor replaces it with the stored JSON
     * when the key already has a value, so counts carry over between instances that use the same
     * key.
     */
    MixAdRecordBean adRecord = new MixAdRecordBean();
    /**
     * SharedPreferences key for the record; each instance loads its own in-memory copy once, in
     * the constructor, and writes it back after every counted show.
     */
    String recordKey;
    String fullId;
    String interstitialId;
    String rewardId;
    /**
     * All three limits default to 0 until setMaxTimes runs; a limit of 0 or less means that kind
     * is never picked by chooseAdType's first three branches.
     */
    int fullVideoMax;
    int interstitialMax;
    int rewardVideoMax;
    /**
     * Cleared at the start of each rewarded show and set by the controller's setTimeout callback;
     * setDelay pays the reward only if this is true.
     */
    private boolean rewardVerified;  // 奖励是否验证成功


    public MixAdManager(String recordKey) {
        // The three placement IDs are read from AdConfig once, here, so later changes to that
        // config do not reach an existing instance.
        this(recordKey, AdConfig.mAdConfigBean.getFullID(), AdConfig.mAdConfigBean.getInterstitialID(),
                AdConfig.mAdConfigBean.getRewardID());
    }

    public MixAdManager(String recordKey, String fullId, String interstitialId, String rewardId) {
        this.recordKey = recordKey;
        // A missing key yields null, which leaves the default empty record in place.
        String data = SPUtils.getString(SPUtils.getDefaultSharedPreferences(), recordKey, null);
        if (!StringUtils.isEmpty(data)) {
            adRecord = JsonUtil.fromJson(data, MixAdRecordBean.class);
        }
        this.fullId = fullId;
        this.interstitialId = interstitialId;
        this.rewardId = rewardId;
    }

    /**
     * Shows without preloading.
     */
    public void showAd(Activity activity, String location, WzAdStatusListener listener) {
        showMixAd(activity, location, false, listener);
    }

    /**
     * 显示广告
     *
     * @param activity
     * @param location 广告位置
     * @param listener 广告事件监听回调接口
     */
    public void showMixAd(Activity activity, String location, boolean preLoadAd, WzAdStatusListener listener) {
        // The type is fixed once per call and captured by listener2, so the counter that grows is
        // the one for the kind requested here, whatever type the SDK reports.
        int adType = chooseAdType();
        Logger2.logDebug("MixAd", "广告类型type: " + adType);
        WzAdStatusListener listener2 = new WzAdStatusListener() {
            // Counting happens on every onAdReady, so a show that fails before being displayed
            // uses no quota; the other three callbacks only pass through.
            @Override
            public void onAdReady(int type, WzAdInfo adInfo) {
                // 记录的是本次选中的广告类型
                recordAdShown(adType);
                if (null != listener) {
                    listener.onAdReady(type, adInfo);
                }
            }

            @Override
            public void onAdDismiss(int adType) {
                if (null != listener) {
                    listener.onAdDismiss(adType);
                }
            }

            @Override
            public void onAdCancel(int adType) {
                if (null != listener) {
                    listener.onAdCancel(adType);
                }
            }

            @Override
            public void onAdFailed(int adType, String msg) {
                if (null != listener) {
                    listener.onAdFailed(adType, msg);
                }
            }
        };
        // chooseAdType returns only 0, 1 or 2, so one of these branches always runs.
        if (adType == 0) {
            showFullVideo(activity, location, preLoadAd, listener2);
        } else if (adType == 1) {
            showInterstitial(activity, location, preLoadAd, listener2);
        } else if (adType == 2) {
            showRewardVideo(activity, location, preLoadAd, listener2);
        }
    }

    /**
     * 设置三种广告类型的最大限制次数，超过限制类型的广告将不会展示
     *
     * @param fullVideoMax
     * @param interstitialMax
     * @param rewardVideoMax
     */
    public void setMaxTimes(int fullVideoMax, int interstitialMax, int rewardVideoMax) {
        // Example with limits (2, 1, 1): successive calls show full, full, interstitial, rewarded;
        // the record then resets and the cycle starts again with full.
        this.fullVideoMax = fullVideoMax;
        this.interstitialMax = interstitialMax;
        this.rewardVideoMax = rewardVideoMax;
    }


    private int chooseAdType() {
        Logger2.logDebug("MixAd", "fullVideoMax: "+fullVideoMax+", interstitialMax"+interstitialMax+", rewardVideoMax: "+rewardVideoMax);
        // Fixed priority rather than interleaving: the full-screen quota is used up first, then
        // the interstitial quota, then the rewarded quota.
        if (adRecord.fullTimes < fullVideoMax) {
            return 0;
        } else if (adRecord.interstitialTimes < interstitialMax) {
            return 1;
        } else if (adRecord.rewardTimes < rewardVideoMax) {
            return 2;
        }
        // Reached only when every count is at or above its limit, for example when all limits are
        // 0 or when a stored record exceeds newly lowered limits; it falls back to full-screen
        // video.
        return 0;
    }

    private void recordAdShown(int adType) {
        if (adType == 0) {
            adRecord.fullTimes++;
        } else if (adType == 1) {
            adRecord.interstitialTimes++;
        } else if (adType == 2) {
            adRecord.rewardTimes++;
        }
        // Resets all counts together once every kind has reached its limit. With limits (1, 1, 1),
        // the counts after a rewarded show are (1, 1, 1), and they return to (0, 0, 0).
        if (adRecord.fullTimes >= fullVideoMax && adRecord.interstitialTimes >= interstitialMax && adRecord.rewardTimes >= rewardVideoMax) {
            adRecord.fullTimes = 0;
            adRecord.interstitialTimes = 0;
            adRecord.rewardTimes = 0;
        }
        // Saved after each change so the rotation survives process restarts.
        SPUtils.put(SPUtils.getDefaultSharedPreferences(), recordKey, JsonUtil.toJson(adRecord));
    }

    /***
     * 激励视频
     */
    private void showRewardVideo(Activity activity, String location, boolean preLoadAd, WzAdStatusListener listener) {
        // Reset per show so a verification from an earlier rewarded ad cannot pay out this one.
        rewardVerified = false;
        // The mutex manager instance is chosen by the inverse of preLoadAd.
        InterstitialMutexManager manager = InterstitialMutexManager.getInstance(!preLoadAd);
        Log.e("pgaipcshowrewardvideoad", "location--->" + location);
        // A NativeAdController carries the rewarded-video callbacks; every event is forwarded with
        // type code 2.
        manager.showRewardVideo(activity, rewardId, location, new NativeAdController() {
            @Override
            public void onAdShow(AdInfo adInfo) {
                if (null != listener) {
                    listener.onAdReady(2, buildAdInfo(adInfo));
                }
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onAdError(AdError2 adError) {
                if (null != listener) {
                    listener.onAdFailed(2, adError.getErrorMsg());
                }
            }

            // Errors arriving through setEventListener are reported as failures, the same way
            // onAdError reports them.
            @Override
            public void setEventListener(AdError2 adError) {
                if (null != listener) {
                    listener.onAdFailed(2, adError.getErrorMsg());
                }
            }

            @Override
            public void onAdClick(boolean isClick) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed() {

            }

            // Marks the reward as verified; delta is not used.
            @Override
            public void setTimeout(long delta) {
                rewardVerified = true;
            }

            @Override
            public void setDelay(long delta) {
                // 奖励已验证且时长达到动态配置的vt（未配置时为5000）才发奖励
                NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
                // vt is compared directly with delta, so it is taken in the same unit. With no
                // config, or with a value of 0 or less, vt becomes 5000.
                long vt = 0;
                if(config != null && config.getAppIn() != null){
                    vt = config.getAppIn().getVt();
                }
                if(vt <= 0){
                    vt = 5000;
                }

                // Example with vt = 5000: if verified and delta = 6000, the listener gets
                // onAdDismiss then onAdCancel; if delta = 4000 or there was no verification, it
                // gets onAdFailed with "暂无奖励！".
                if (rewardVerified && delta >= vt) {
                    if (null != listener) {
                        listener.onAdDismiss(2);
                        listener.onAdCancel(2);
                    }
                } else {
                    if (null != listener) {
                        listener.onAdFailed(2, "暂无奖励！");
                    }
                    // The toast appears even when no listener is attached.
                    ToastUtils.toast("暂无奖励！");
                }
            }
        });
    }

    /**
     * 插屏
     */
    private void showInterstitial(Activity activity, String location, boolean preLoadAd, WzAdStatusListener listener) {
        // A SplashController carries the interstitial callbacks with type code 1; closing reports
        // onAdCancel, and this path never sends onAdDismiss.
        InterstitialMutexManager.getInstance(!preLoadAd).showInterstitial(activity, interstitialId, location, new SplashController() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onShowFailed(AdError2 adError) {
                if (null != listener) {
                    listener.onAdFailed(1, adError.getErrorMsg());
                }
            }

            // Load failures and show failures both reach the caller as onAdFailed.
            @Override
            public void onLoadFailed(AdError2 adError) {
                if (null != listener) {
                    listener.onAdFailed(1, adError.getErrorMsg());
                }
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                if (null != listener) {
                    listener.onAdReady(1, buildAdInfo(adInfo));
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                if (null != listener) {
                    listener.onAdCancel(1);
                }
            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onSkip() {

            }
        });
    }

    /***
     * 全屏
     */
    private void showFullVideo(Activity activity, String location, boolean preLoadAd, WzAdStatusListener listener) {
        // A RewardVideoController carries the full-screen video callbacks, forwarded with type
        // code 0.
        InterstitialMutexManager.getInstance(!preLoadAd).showFullVideo(activity, fullId, location, new RewardVideoController() {
            @Override
            public void onAdShown(AdInfo adInfo) {
                if (null != listener) {
                    listener.onAdReady(0, buildAdInfo(adInfo));
                }
            }

            @Override
            public void onVideoReady() {

            }

            @Override
            public void setEventListener(AdError2 adError) {
                if (null != listener) {
                    listener.onAdFailed(0, adError.getErrorMsg());
                }
            }

            @Override
            public void setRewardEventListener(AdError2 adError) {
                // Before reporting the failure, a throttled FULL_AD_FAIL statistic is queued with
                // an empty value.
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.FULL_AD_FAIL.key, "");
                if (null != listener) {
                    listener.onAdFailed(0, adError.getErrorMsg());
                }
            }

            // For full-screen video, onAdDismiss fires when the video starts. For rewarded video
            // it fires only after verification.
            @Override
            public void onVideoStarted() {
                if (null != listener) {
                    listener.onAdDismiss(0);
                }
            }

            @Override
            public void onVideoShow() {

            }

            @Override
            public void setTimeout(long delta) {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onVideoClosed() {

            }

            @Override
            public void onVideoCompleted() {

            }

            // Reported as cancel regardless of delta.
            @Override
            public void setDelay(long delta) {
                if (null != listener) {
                    listener.onAdCancel(0);
                }
            }
        });
    }

    /**
     * Copies the SDK ad info field by field into the app-level WzAdInfo. Place ID and ad type are
     * passed to the constructor and set again. The network type is mapped through
     * convertNetworkType, and adInfo is dereferenced without a null check.
     */
    private WzAdInfo buildAdInfo(AdInfo adInfo) {
        WzAdInfo adInfo2 = new WzAdInfo(adInfo.getPlaceId(), adInfo.getAdType());
        adInfo2.setEcpm(adInfo.getEcpm());
        adInfo2.setIcpm(adInfo.getIcpm());
        adInfo2.setNetworkPlacementId(adInfo.getNetworkPlacementId());
        adInfo2.setShowId(adInfo.getShowId());
        adInfo2.setPlaceId(adInfo.getPlaceId());
        adInfo2.setHzPlaceId(adInfo.getHzPlaceId());
        adInfo2.setAdType(adInfo.getAdType());
        adInfo2.setNetworkType(convertNetworkType(adInfo.getNetworkType()));
        adInfo2.setStepNum(adInfo.getStepNum());
        adInfo2.setUuid(adInfo.getUuid());
        adInfo2.setAdSourceId(adInfo.getAdSourceId());
        adInfo2.setAdSourceIndex(adInfo.getAdSourceIndex());
        adInfo2.setRequestId(adInfo.getRequestId());
        adInfo2.setSegmentId(adInfo.getSegmentId());
        adInfo2.setSegmentName(adInfo.getSegmentName());
        // (the A/B test id stays on the ad layer's AdInfo; WzAdInfo has none)
        adInfo2.setExpireTimestamp(adInfo.getExpireTimestamp());
        adInfo2.setTransId(adInfo.getTransId());
        return adInfo2;
    }

    /**
     * Maps SDK network enums to app enums by matching name; null or any constant not listed yields
     * UNKNOWN.
     */
    private NetworkType convertNetworkType(com.hz.ad.sdk.type.NetworkType networkType) {
        if (networkType != null) {
            switch (networkType) {
                case UNKNOWN:
                    return NetworkType.UNKNOWN;
                case KS:
                    return NetworkType.KS;
                case GDT:
                    return NetworkType.GDT;
                case PANGLE:
                    return NetworkType.PANGLE;
                case SIGMOB:
                    return NetworkType.SIGMOB;
                case MINTEGRAL:
                    return NetworkType.MINTEGRAL;
                case TOPON:
                    return NetworkType.TOPON;
                case BAIDU:
                    return NetworkType.BAIDU;
            }
        }
        return NetworkType.UNKNOWN;
    }
}
