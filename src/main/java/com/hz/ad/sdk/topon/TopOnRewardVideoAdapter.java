/*
 * Wraps a TopOn (AnyThink) rewarded video ad behind the SDK's NativeAdapter contract. The
 * constructor creates the ATRewardVideoAd with local extras and attaches one listener that turns
 * AnyThink callbacks into calls on the RewardedVideoAdProxy given to setNativeCallback, while
 * updating the inherited active and loaded flags. A caller sets the proxy, calls load, waits for
 * the proxy's load callback, then calls show, show(Activity), showWithPlacement or setPlacementId.
 * Impression details are copied into the shared adInfo at play start, while getAdInfo builds a
 * separate AdInfo from the top cached ad.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.express.RewardedVideoAdProxy;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.nativead.NativeAd2;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnRewardVideoAdapter extends NativeAdapter implements NativeAd2 {
    private String logTag = "topon[rewardVideo] ===>";

    /**
     * Receives every ad event; it is null until setNativeCallback and again after destroy, so each
     * callback checks it before use.
     */
    private RewardedVideoAdProxy listener;
    private ATRewardVideoAd rewardVideoAd;
    /**
     * The ad type passed to the superclass is always the reward video index, whatever type
     * argument the caller gives.
     */
    public TopOnRewardVideoAdapter(Activity ctx,String pId,String reqId,int type) {
        super(ctx,pId,HZAdType.REWARD_VIDEO.indexOf(), reqId);
        initAd(ctx,pId);
        if(rewardVideoAd != null){
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Logger2.logInfo(logTag,"[onRewardedVideoAdLoaded]");
                    // destroy can null the ad before this callback arrives, so there is nothing
                    // left to inspect.
                    if(rewardVideoAd == null)
                        return;
                    // The cache list is only logged; readiness is judged later by isReady and
                    // show.
                    List<ATAdInfo> atADInfo = rewardVideoAd.checkValidAdCaches();
                    Logger2.logInfo(logTag, "[onRewardedVideoAdLoaded]---" + (atADInfo == null ? "null" : JSON.toJSONString(atADInfo)));
                    // Both flags must be true for isReady to pass and for show to go past its
                    // not-loaded check.
                    loaded = true;
                    active = true;
                    // onAdFailed is this interface's load-success call (as the GroMore adapter
                    // and the wz reward manager use it); onAdLoaded is the click.
                    if(listener != null)
                        listener.onAdFailed();
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Logger2.logInfo(logTag, "[onRewardedVideoAdFailed] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                    // Clearing the flags makes a later show report AD_NOT_LOADED; the error passed
                    // on keeps both the TopOn code and message and the underlying network's own
                    // code and message.
                    active = false;
                    loaded = false;
                    if(listener != null)
                        listener.setEventListener(new AdError2(adError.getCode(),adError.getDesc(),adError.getPlatformCode(),adError.getPlatformMSG()));
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    Logger2.logInfo(logTag,"[onRewardedVideoAdPlayStart]  "+ JSON.toJSONString(entity));
                    // A started ad is spent, so the flags drop and a new successful load is needed
                    // before the next show.
                    active = false;
                    loaded = false;
                    if(listener != null){
                        // These setters write into the same adInfo object handed to the proxy in
                        // setNativeCallback, so the proxy sees the impression data when onAdShow
                        // fires.
                        adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                        adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                        adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                        adInfo.setShowId(entity.getShowId());
                        adInfo.setAdSourceId(entity.getAdsourceId());
                        adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                        adInfo.setCustomRule(entity.getCustomRule());
                        // The extra-info values are cast; if request_id is not a String the
                        // ClassCastException is caught and expireTimestamp is not read at all.
                        if(entity.getExtInfoMap() != null){
                            try{
                                if(entity.getExtInfoMap().get("request_id") != null)
                                    adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                                if(entity.getExtInfoMap().get("expireTimestamp") != null)
                                    adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Segment and A/B test ids are read outside the try, so they are copied
                        // even when the extra-info casts fail.
                        adInfo.setSegmentId(entity.getSegmentId());
                        adInfo.setABTestId(entity.getABTestId());
                        listener.onAdShow(adInfo);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    Logger2.logInfo(logTag,"[onRewardedVideoAdPlayEnd] "+ JSON.toJSONString(entity));
                    if(listener != null)
                        listener.onAdClosed();
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                    Logger2.logInfo(logTag,"[onRewardedVideoAdPlayFailed] "+ JSON.toJSONString(entity));
                    if(listener != null)
                        listener.onVideoError();
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    Logger2.logInfo(logTag,"[onRewardedVideoAdClosed]  "+ JSON.toJSONString(entity));
                    if(listener != null)
                        listener.setDelay(0);
                    // The status result is discarded here.
                    if(rewardVideoAd != null)
                        rewardVideoAd.checkAdStatus();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    Logger2.logInfo(logTag,"[onRewardedVideoAdPlayClicked]  "+ JSON.toJSONString(entity));
                    // a further click on the same impression is reported as repeated
                    if(!TextUtils.isEmpty(entity.getShowId())){
                        if(entity.getShowId().equals(lastShowId)){
                            if(listener != null)
                                listener.onAdClick(true);
                        }else{
                            if(listener != null)
                                listener.onAdClick(false);
                            lastShowId = entity.getShowId();
                        }
                    }else{
                        if(listener != null)
                            listener.onAdClick(false);
                    }
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    Logger2.logInfo(logTag,"[onReward]  "+ JSON.toJSONString(entity));
                    // The transaction id is stored in the shared adInfo before the proxy is
                    // notified, so it is already set when the proxy reacts.
                    if(entity.getExtInfoMap() != null){
                        try{
                            if(entity.getExtInfoMap().get("gdt_trans_id") != null)
                                adInfo.setTransId((String) entity.getExtInfoMap().get("gdt_trans_id"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(listener != null)
                        listener.setTimeout(0);
                }
            });
        }
    }

    @Override
    public AdInfo getAdInfo() {
        // Returns null when the ad was destroyed, is not ready, or has no top ad; a fresh AdInfo
        // is built, so the shared adInfo used by callbacks is not touched.
        if(rewardVideoAd != null){
            ATAdStatusInfo atAdStatusInfo = rewardVideoAd.checkAdStatus();
            if(atAdStatusInfo != null && atAdStatusInfo.isReady()){
                ATAdInfo atAdInfo = atAdStatusInfo.getATTopAdInfo();
                if(atAdInfo != null){
                    // placeId and adType come from the superclass state set in the constructor.
                    AdInfo adInfo = new AdInfo(placeId, adType);
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setCustomRule(atAdInfo.getCustomRule());
                    if(atAdInfo.getExtInfoMap() != null){
                        try{
                            if(atAdInfo.getExtInfoMap().get("request_id") != null)
                                adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            if(atAdInfo.getExtInfoMap().get("expireTimestamp") != null)
                                adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    adInfo.setSegmentId(atAdInfo.getSegmentId());
                    adInfo.setABTestId(atAdInfo.getABTestId());
                    return adInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void setPlacementId(String placementId) {
        // Besides recording the placement, this shows the ad at once using whatever activity was
        // stored earlier, so it fails with ACTIVITY_INVALID if none was stored.
        adInfo.setPlaceId(placementId);
        show();
    }

    /**
     * Starts null, so the first click with a non-empty showId is never reported as repeated.
     */
    private String lastShowId;

    public void initAd(Activity activity, String pId) {
        rewardVideoAd = new ATRewardVideoAd(activity, pId);
        Map<String,Object> map = new HashMap<>();
        // These extras are attached before any load so the ad network receives the user token, the
        // SDK app id and orientation 1.
        map.put("user_id", TokenManager.getToken());
        map.put("user_custom_data",TokenManager.getSdkAppId());
        map.put("ad_orientation", 1);
        rewardVideoAd.setLocalExtra(map);
    }

    @Override
    public boolean isReady() {
        // Both the adapter's own flag and AnyThink's readiness must agree; the flag is false after
        // play start, failure or destroy even if AnyThink still holds a cached ad.
        return active && rewardVideoAd.isAdReady();
    }

    @Override
    public void destroy() {
        // After destroy, load returns without loading because the ad reference is null and there
        // is no proxy left to tell.
        super.destroy();
        active = false;
        rewardVideoAd = null;
        listener = null;
    }

    @Override
    public void showWithPlacement(Activity activity, String placement) {
        this.adInfo.setPlaceId(placement);
        // Held weakly so the adapter does not keep the activity alive; show checks that it has not
        // been collected.
        activityRef = new WeakReference<Activity>(activity);
        show();
    }

    @Override
    public void setNativeCallback(RewardedVideoAdProxy listener) {
        this.listener = listener;
        // The proxy must be set before load, or the load result is logged but never forwarded.
        this.listener.setAdInfo(adInfo);
    }

    @Override
    public void load() {
        // Only reached after destroy, since the constructor always creates the ad.
        if(rewardVideoAd == null){
            if(listener != null)
                listener.setEventListener(AdError2.AD_NOT_LOADED);
            return;
        }
        rewardVideoAd.load();
    }

    @Override
    public void show() {
        // A show before a successful load, or after the ad has already started playing, ends here.
        if (!active) {
            if(listener != null)
                listener.onAdError(AdError2.AD_NOT_LOADED);
            return;
        }

        // The activity must still be referenced and neither destroyed nor finishing; otherwise the
        // proxy gets ACTIVITY_INVALID and nothing is shown.
        if (activityRef != null && activityRef.get() != null
                && !activityRef.get().isDestroyed()
                && !activityRef.get().isFinishing()) {
            rewardVideoAd.show(activityRef.get());
        } else {
            if(listener != null)
                listener.onAdError(AdError2.ACTIVITY_INVALID);
        }
    }

    @Override
    public void show(Activity activity) {
        // Replaces any activity stored earlier, so the latest caller's activity is the one used.
        activityRef = new WeakReference<Activity>(activity);
        show();
    }
}
