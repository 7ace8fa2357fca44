/*
 * Rotates among full-screen video, interstitial and rewarded video ads by per-type show quotas,
 * and keeps the show counts as JSON in the default SharedPreferences under the caller's key. The
 * constructor restores any saved counts, and setMaxTimes sets the quotas. showAd asks pickAdType
 * for a type code (0 full, 1 interstitial, 2 reward) and wraps the caller's listener so that each
 * shown ad is counted and saved by recordAdShown. It then hands off to one of three loaders, which
 * call WzAdManager and turn the ad SDK callbacks into WzAdListener calls tagged with the same type
 * code. When every count reaches its maximum, all three counts start again from zero.
 */
package com.hz.wzsdk.ad.mix;

import android.app.Activity;
import android.util.Log;

import com.hz.ad.sdk.ads.fullvideo.FullVideoAdListener;
import com.hz.ad.sdk.ads.reward.InterstitialAdListener;
import com.hz.ad.sdk.ads.reward.RewardVideoAdListener;
import com.hz.ad.sdk.model.AdError;
import com.hz.ad.sdk.error.AdInfo;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogUtils;
import com.hz.wzsdk.ad.WzAdManager;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.NetworkType;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;

/**
 * desc  : 广告控制类，支持全屏、插屏、激励
 */
public class MixAdHelper {
    /**
     * Until setMaxTimes runs, all three maxima stay at 0. pickAdType then always falls back to
     * full-screen, and each show resets the counts straight away.
     */
    int fullMax,interstitialMax,rewardMax;//全屏、插屏、激励最大展示次数
    /**
     * Starts as a fresh record with zero counts and is replaced only when the constructor finds
     * saved JSON under cacheKey.
     */
    MixAdRecordBean recordBean = new MixAdRecordBean();
    String cacheKey;
    String fullAdId,interstitialAdId,rewardAdId;//全屏、插屏、激励广告id
    /**
     * 构造方法
     * @param cacheKey SP中缓存展示次数记录的key
     */
    public MixAdHelper(String cacheKey){
        this(cacheKey,
                AdConfig.mAdConfigBean.getFullID(),
                AdConfig.mAdConfigBean.getInterstitialID(),
                AdConfig.mAdConfigBean.getRewardID());
    }
    /**
     * 构造方法
     * @param cacheKey SP中缓存展示次数记录的key
     * @param fullAdId 全屏广告id
     * @param interstitialAdId  插屏广告id
     * @param rewardAdId 激励广告id
     */
    public MixAdHelper(String cacheKey,String fullAdId,String interstitialAdId,String rewardAdId){
        this.cacheKey = cacheKey;
        // The default is null, so a key that was never written leaves the fresh record in place.
        String json = SPUtils.getString(SPUtils.getDefaultSharedPreferences(),cacheKey,null);
        if(!StringUtils.isEmpty(json)){
            recordBean = JsonUtil.fromJson(json, MixAdRecordBean.class);
        }
        this.fullAdId = fullAdId;
        this.interstitialAdId = interstitialAdId;
        this.rewardAdId = rewardAdId;
    }
    /**
     * 设置最大次数
     * @param fullMax 全屏最大展示次数
     * @param interstitialMax 插屏最大展示次数
     * @param rewardMax 激励最大展示次数
     */
    public void setMaxTimes(int fullMax, int interstitialMax, int rewardMax) {
        this.fullMax = fullMax;
        this.interstitialMax = interstitialMax;
        this.rewardMax = rewardMax;
    }

    /**
     * 按已展示次数选择广告类型并展示，激励时会验证奖励发放情况
     * @param activity 容器activity
     * @param placeId 代码位 id
     * @param isInspect 取反后用于获取广告管理器实例
     * @param listener 广告监听
     */
    public void showAd(Activity activity, String placeId,boolean isInspect, WzAdListener listener) {
        // The type is fixed before loading and captured by the wrapper, so the count goes to the
        // type that was requested.
        int adType = pickAdType();
        SdkLogUtils.d("MixAd", "广告类型type: " + adType);
        WzAdListener wrapper = new WzAdListener() {
            @Override
            public void onAdSuccess(int type, WzAdInfo wzAdInfo) {
                // Counting happens only on onAdSuccess, which each loader fires from onAdShown. A
                // failed load or show therefore uses no quota, and the next call picks the same
                // type again.
                recordAdShown(adType);
                if(listener != null){
                    listener.onAdSuccess(type,wzAdInfo);
                }
            }

            @Override
            public void onAdClicked(int type) {
                if(listener != null){
                    listener.onAdClicked(type);
                }
            }

            @Override
            public void onAdClosed(int type) {
                if(listener != null){
                    listener.onAdClosed(type);
                }
            }

            @Override
            public void onAdFailed(int type, String msg) {
                if(listener != null){
                    listener.onAdFailed(type,msg);
                }
            }
        };
        // pickAdType only returns 0, 1 or 2, so one of these branches always runs.
        if (adType == 0) {
            loadFullVideoAd(activity,placeId,isInspect, wrapper);
        } else if (adType == 1) {
            loadInterstitialAd(activity,placeId,isInspect, wrapper);
        } else if (adType == 2) {
            loadRewardVideoAd(activity,placeId,isInspect, wrapper);
        }
    }
    /**
     * 展示不同的广告类型，等同于 isInspect 为 false 的 showAd
     * @param activity 容器activity
     * @param placeId 代码位 id
     * @param listener 广告监听
     */
    public void showAdDefault(Activity activity, String placeId,WzAdListener listener){
        showAd(activity,placeId,false,listener);
    }

    /**
     * 选择广告类型：全屏/插屏/激励
     * @return 0：全屏  1：插屏  2：激励
     */
    private int pickAdType() {
        SdkLogUtils.d("MixAd", "fullVideoMax: " + fullMax + ", interstitialMax" + interstitialMax + ", rewardVideoMax: " + rewardMax);
        // Types are tried in a fixed order of full, interstitial, then reward, so each quota is
        // used up before the next type gets a turn. For example, with maxima 2, 1, 1 the order is
        // full, full, interstitial, reward.
        if (recordBean.fullTimes < fullMax) {
            return 0;
        } else if (recordBean.interstitialTimes < interstitialMax) {
            return 1;
        } else if (recordBean.rewardTimes < rewardMax) {
            return 2;
        }
        // Reached when every count is already at or above its maximum, for example when all maxima
        // are 0 or when saved counts exceed newly lowered maxima.
        return 0;
    }

    /**
     * 加载激励视频广告
     */
    private void loadRewardVideoAd(Activity activity, String location, boolean isOuter,  WzAdListener listener) {
        // The flag is a field shared by every reward load, so it is cleared here to stop an
        // earlier ad's verification from counting for this one.
        rewardVerified = false;
        // The flag passed in is negated before it picks the manager instance.
        WzAdManager adManager = WzAdManager.getInstance(!isOuter);
        Log.e("pgaipcshowrewardvideoad", "location--->" + location);
        adManager.showRewardVideoAd(activity, rewardAdId, location, new RewardVideoAdListener() {
            @Override
            public void onAdLoadFailed(AdError adError) {
                if(listener != null){
                    listener.onAdFailed(2, adError.getMessage());
                }
            }

            @Override
            public void onRewardVerify(long playDuration) {//奖励验证
                rewardVerified = true;
            }

            @Override
            public void onAdClosed(long playDuration) {//关闭
                // The required play duration comes from the dynamic config's app-in section when
                // it is present. A missing config or a value of 0 or less falls back to 5000.
                NewDynamicConfig config = DynamicConfigManager.getInstance().getDynamicConfig();
                long vtTime = 0;
                if(config != null && config.getAppIn()!= null){
                    vtTime = config.getAppIn().getVt();
                }
                if(vtTime<=0){
                    vtTime = 5000;
                }
                // A reward needs both a verify callback and a play duration of at least the
                // threshold. With the default 5000, a verified ad closed at 4999 still takes the
                // failure path.
                if(rewardVerified && playDuration>=vtTime){
                    if(listener != null){
                        // On success the caller gets onAdClosed and then onAdClicked, both with
                        // type 2, in that order.
                        listener.onAdClosed(2);
                        listener.onAdClicked(2);
                    }
                }else{
                    if(listener != null){
                        // Both failure cases, no verify or too short a play, report the same
                        // message and also show it as a toast.
                        listener.onAdFailed(2, "暂无奖励！");
                    }
                    ToastUtils.toast("暂无奖励！");
                }
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                if(listener != null){
                    // This is the only path into the wrapper's onAdSuccess for rewarded ads, so
                    // the reward count rises when the ad is shown, whether or not a reward is
                    // earned later.
                    listener.onAdSuccess(2, buildAdInfo(adInfo));
                }
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                if(listener != null){
                    listener.onAdFailed(2, adError.getMessage());
                }
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdVideoStart() {

            }

            @Override
            public void onAdVideoEnd() {

            }
        });
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd(Activity activity, String location, boolean isOuter, WzAdListener listener) {
        // Interstitial callbacks are passed through one to one with type 1. Load, video-end and
        // skip callbacks are ignored.
        WzAdManager.getInstance(!isOuter)
            .showInterstitialAd(activity, interstitialAdId, location, new InterstitialAdListener() {
            @Override
            public void onAdLoadFailed(AdError adError) {
                if(listener != null){
                    listener.onAdFailed(1, adError.getMessage());
                }
            }

            @Override
            public void onAdClicked() {
                if(listener != null){
                    listener.onAdClicked(1);
                }
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                if(listener != null){
                    listener.onAdSuccess(1, buildAdInfo(adInfo));
                }
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                if(listener != null){
                    listener.onAdFailed(1, adError.getMessage());
                }
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                if(listener != null){
                    listener.onAdClosed(1);
                }
            }

            @Override
            public void onAdVideoEnd() {

            }

            @Override
            public void onSkip() {

            }
        });
    }

    /**
     * 加载全屏视频广告
     */
    private void loadFullVideoAd(Activity activity,String location, boolean isOuter, WzAdListener listener) {
        WzAdManager.getInstance(!isOuter)
            .showFullVideoAd(activity, fullAdId,location, new FullVideoAdListener() {
            @Override
            public void onAdShown(AdInfo adInfo) {
                if(listener != null){
                    listener.onAdSuccess(0, buildAdInfo(adInfo));
                }
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                if(listener != null){
                    listener.onAdFailed(0, adError.getMessage());
                }
            }

            // A skipped full-screen video is reported to the caller as onAdClicked(0).
            @Override
            public void onAdSkipped(long playDuration) {
                if(listener != null){
                    listener.onAdClicked(0);
                }
            }

            @Override
            public void onAdClosed() {
                if(listener != null){
                    listener.onAdClosed(0);
                }
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                // Besides reporting the failure, a failed full-screen load records a delayed stat
                // under the FULL_AD_FAIL key with an empty value.
                DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.FULL_AD_FAIL.key,"");
                if(listener != null){
                    listener.onAdFailed(0, adError.getMessage());
                }
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdVideoStart() {

            }

            @Override
            public void onVideoComplete(long playDuration) {

            }

            @Override
            public void onAdVideoEnd() {

            }

            @Override
            public void onAdRequest() {

            }
        });
    }
    /**
     * 记录一次展示
     * @param adType 0：全屏  1：插屏  2：激励
     */
    private void recordAdShown(int adType) {
        // Any code outside 0 to 2 increments nothing, but it still runs the reset check and the
        // save below.
        if (adType == 0) {
            recordBean.fullTimes++;
        } else if (adType == 1) {
            recordBean.interstitialTimes++;
        } else if (adType == 2) {
            recordBean.rewardTimes++;
        }
        //处理完全屏 插屏 激励 全部展示一遍后 全部清零再来一轮
        if (recordBean.fullTimes >= fullMax && recordBean.interstitialTimes >= interstitialMax && recordBean.rewardTimes >= rewardMax) {
            recordBean.fullTimes = 0;
            recordBean.interstitialTimes = 0;
            recordBean.rewardTimes = 0;
        }
        // The record is saved after every show, so the rotation carries on from the same place in
        // later instances that use the same cacheKey.
        SPUtils.put(SPUtils.getDefaultSharedPreferences(), cacheKey, JsonUtil.toJson(recordBean));
    }

    /**
     * 构建返回的广告信息
     */
    private WzAdInfo buildAdInfo(AdInfo adInfo) {
        // Copies each SDK field onto the core info object. Place id and ad type are passed to the
        // constructor and also set again through the setters.
        WzAdInfo wzAdInfo = new WzAdInfo(adInfo.getPlaceId(), adInfo.getAdType());
        wzAdInfo.setEcpm(adInfo.getEcpm());
        wzAdInfo.setIcpm(adInfo.getIcpm());
        wzAdInfo.setNetworkPlacementId(adInfo.getNetworkPlacementId());
        wzAdInfo.setShowId(adInfo.getShowId());
        wzAdInfo.setPlaceId(adInfo.getPlaceId());
        wzAdInfo.setHzPlaceId(adInfo.getHzPlaceId());
        wzAdInfo.setAdType(adInfo.getAdType());
        wzAdInfo.setNetworkType(convertNetworkType(adInfo.getNetworkType()));
        wzAdInfo.setStepNum(adInfo.getStepNum());
        wzAdInfo.setUuid(adInfo.getUuid());
        wzAdInfo.setAdSourceId(adInfo.getAdSourceId());
        wzAdInfo.setAdSourceIndex(adInfo.getAdSourceIndex());
        wzAdInfo.setRequestId(adInfo.getRequestId());
        wzAdInfo.setSegmentId(adInfo.getSegmentId());
        wzAdInfo.setSegmentName(adInfo.getSegmentName());
        wzAdInfo.setaBTestId(adInfo.getABTestId());
        wzAdInfo.setExpireTimestamp(adInfo.getExpireTimestamp());
        wzAdInfo.setTransId(adInfo.getTransId());

        return wzAdInfo;
    }

    /**
     * Maps the ad SDK's network enum onto the core enum. null and any network not listed become
     * UNKNOWN.
     */
    private NetworkType convertNetworkType(com.hz.ad.sdk.type.NetworkType networkType) {
        if (networkType == null) {
            return NetworkType.UNKNOWN;
        }
        switch (networkType) {
            case KS:
                return NetworkType.KS;
            case GDT:
                return NetworkType.GDT;
            case PANGLE:
                return NetworkType.PANGLE;
            case BAIDU:
                return NetworkType.BAIDU;
            case SIGMOB:
                return NetworkType.SIGMOB;
            case MINTEGRAL:
                return NetworkType.MINTEGRAL;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    /**
     * Set by onRewardVerify and read in onAdClosed of the current rewarded ad. It is reset at the
     * start of every loadRewardVideoAd.
     */
    private boolean rewardVerified;
}
