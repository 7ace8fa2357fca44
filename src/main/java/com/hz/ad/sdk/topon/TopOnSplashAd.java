/*
 * Adapts the AnyThink splash SDK (ATSplashAd) to the NativeAdapter and NativeAd2 interfaces. Each
 * constructor builds the SDK object with a listener that turns SDK callbacks into calls on a
 * SplashAdForwarder and keeps the inherited active and loaded flags in step. The expected order is
 * construct, setAdParams, load, then renderAd or bindAd, which check the active flag and the held
 * activity before calling show. getAdInfo reads the SDK's top cached ad on demand, while onAdShow
 * fills the shared adInfo that the forwarder already holds.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.hz.ad.sdk.mediation.nativead.NativeAd2;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.express.SplashAdForwarder;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one ATSplashAd per instance. The inherited active and loaded flags and adInfo are shared
 * between the SDK listener and the show path.
 */
public class TopOnSplashAd extends NativeAdapter implements NativeAd2 {

    /**
     * Set in the constructor and cleared by destroy. getAdInfo checks it for null, but the other
     * methods use it directly.
     */
    private ATSplashAd splashAd;

    /**
     * Receives every outcome of this adapter. Each callback skips its notification while this is
     * null.
     */
    private SplashAdForwarder recordEvent;

    private String logTag = "topon[splash] ===>";
    /**
     * Show id of the last click that carried one. onAdClick compares against it to tell a repeat
     * click from a new one.
     */
    private String lastShowId;

    public TopOnSplashAd(Activity activity, String adPlaceID,  String spaceId) {
        super(activity, adPlaceID, HZAdType.SPLASH.indexOf(),spaceId);
        // The null third argument and 5000 are passed to the SDK as given. The other constructor
        // passes customData and 10000 instead.
        splashAd = new ATSplashAd(activity, adPlaceID, null, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                LogUtils.d(logTag, "[onAdShow]");
               // Both flags drop here, so isReady reports false once the ad has been shown.
               active = false;
               loaded = false;
                if (recordEvent != null) {
                    // Fills the shared adInfo, the same object handed to the forwarder in
                    // setAdParams, before notifyShown.
                    adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                    adInfo.setShowId(entity.getShowId());
                    adInfo.setAdSourceId(entity.getAdsourceId());
                    adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adInfo.setSegmentName(entity.getCustomRule());
                    if(entity.getExtInfoMap() != null){
                        // The casts throw if the SDK stores other types. The exception is only
                        // printed, any field set before it stays, and the segment and AB test ids
                        // below are still set. For example, an Integer expireTimestamp keeps
                        // requestId but skips expireTimestamp.
                        try {
                            if(entity.getExtInfoMap().get("request_id") != null){
                                adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            }
                            if(entity.getExtInfoMap().get("expireTimestamp") != null){
                                adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    adInfo.setSegmentId(entity.getSegmentId());
                    adInfo.setABTestId(entity.getABTestId());
                    recordEvent.notifyShown(adInfo);
                }
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                LogUtils.d(logTag, "[onAdClick]");

                // a click with the same show id as the previous one is reported as repeated
                if (!TextUtils.isEmpty(entity.getShowId())){
                    // Trace: clicks with show ids A, A, B report false, true, false, and
                    // lastShowId ends as B. lastShowId is updated even when there is no forwarder.
                    if(entity.getShowId().equals(lastShowId)){
                        if (recordEvent != null) {
                            recordEvent.onVisibilityChanged(true);
                        }
                    }else{
                        if (recordEvent != null) {
                            recordEvent.onVisibilityChanged(false);
                        }
                        lastShowId = entity.getShowId();
                    }
                }else{
                    // An empty or null show id is always reported as false and leaves lastShowId
                    // unchanged.
                    if (recordEvent != null) {
                        recordEvent.onVisibilityChanged(false);
                    }
                }

            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                LogUtils.d(logTag, "[onAdDismiss]");
                if (recordEvent != null) {
                    // Dismissal is reported to the forwarder through onAdRendered.
                    recordEvent.onAdRendered();
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtils.d(logTag, "[onNoAdError] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                // A failed load clears both flags and passes the SDK's code, description, platform
                // code and platform message on to the forwarder.
                active = false;
                loaded = false;
                if (recordEvent != null) {
                    recordEvent.onError(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                LogUtils.d(logTag, "[onAdLoaded] isTimeout:" + isTimeout);
                // A load that completes after the timeout neither sets loaded nor notifies. The
                // timeout itself is reported through onAdLoadTimeout.
                if(!isTimeout){
                    // With no forwarder yet, loaded also stays false, so a load finishing before
                    // setAdParams leaves no trace in this adapter.
                    if (recordEvent == null){
                        return;
                    }
                    loaded = true;
                    recordEvent.onAdLoaded(isTimeout);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                LogUtils.d(logTag, "[onAdLoadTimeout]");
                // A timeout clears active but leaves loaded as it was.
                active = false;
                if (recordEvent != null) {
                    recordEvent.onError(AdError2.AD_LOAD_TIMEOUT);
                }
            }
        }, 5000);
        // Default local extras request a 1080 by 1920 size with click confirmation. setExtras can
        // later hand a different map to the same call.
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", 1080);
        map.put("key_height", 1920);
        map.put("ad_click_confirm_status", true);

        splashAd.setLocalExtra(map);
    }

    /**
     * Same wiring as the first constructor, except that customData and 10000 go to the SDK and
     * onAdShow fills only ecpm, placement id, network type and show id.
     */
    public TopOnSplashAd(Activity activity, String adPlaceID, String spaceId, String customData) {
        super(activity, adPlaceID, HZAdType.SPLASH.indexOf(),spaceId);
        splashAd = new ATSplashAd(activity, adPlaceID, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LogUtils.d(logTag, "[onAdShow]");
                active = false;
                loaded = false;
                if (recordEvent != null) {
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    recordEvent.notifyShown(adInfo);
                }
            }

            @Override
            public void onAdClick(ATAdInfo entity) {

                LogUtils.d(logTag, "[onAdClick]");

                if (!TextUtils.isEmpty(entity.getShowId())){
                    if(entity.getShowId().equals(lastShowId)){
                        if (recordEvent != null) {
                            recordEvent.onVisibilityChanged(true);
                        }
                    }else{
                        if (recordEvent != null) {
                            recordEvent.onVisibilityChanged(false);
                        }
                        lastShowId = entity.getShowId();
                    }
                }else{
                    if (recordEvent != null) {
                        recordEvent.onVisibilityChanged(false);
                    }
                }

            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                LogUtils.d(logTag, "[onAdDismiss]");
                if (recordEvent != null) {
                    recordEvent.onAdRendered();
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtils.d(logTag, "[onNoAdError] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                active = false;
                loaded = false;
                if (recordEvent != null) {
                    recordEvent.onError(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                LogUtils.d(logTag, "[onAdLoaded] isTimeout:" + isTimeout);
                // Same gating as the first constructor: a timed-out load or a missing forwarder
                // returns before loaded is set.
                if(isTimeout){
                    return;
                }
                if (recordEvent == null){
                    return;
                }
                loaded = true;
                recordEvent.onAdLoaded(isTimeout);


            }

            @Override
            public void onAdLoadTimeout() {
                LogUtils.d(logTag, "[onAdLoadTimeout]");
                // As in the first constructor, loaded is left untouched by a timeout.
                active = false;
                if (recordEvent != null) {
                    recordEvent.onError(AdError2.AD_LOAD_TIMEOUT);
                }
            }
        }, 10000, customData);
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", 1080);
        map.put("key_height", 1920);
        map.put("ad_click_confirm_status", true);

        splashAd.setLocalExtra(map);
    }


    @Override
    public void setExtras(Map<String, Object> extras) {

        // The caller's map goes straight to setLocalExtra, the same call the constructors use for
        // their size defaults.
        splashAd.setLocalExtra(extras);
    }

    @Override
    public boolean isReady() {
        // Readiness needs both the active flag and the SDK reporting a cached ad.
        return active && splashAd.isAdReady();
    }

    @Override
    public void destroy() {
        // After this, splashAd is null. getAdInfo then returns null, and the adapter must not be
        // loaded or shown again.
        super.destroy();
        active = false;
        splashAd = null;
        recordEvent = null;
    }

    @Override
    public AdInfo getAdInfo() {
        // Builds a fresh AdInfo from the SDK's top cached ad instead of reusing the shared adInfo
        // field, so reading it changes nothing the forwarder holds. Returns null when the adapter
        // is destroyed, the SDK is not ready, or there is no top ad info.
        if (splashAd != null) {
            ATAdStatusInfo atAdStatusInfo = splashAd.checkAdStatus();
            if (atAdStatusInfo != null && atAdStatusInfo.isReady()) {
                ATAdInfo entity = atAdStatusInfo.getATTopAdInfo();
                if (entity != null) {
                    AdInfo adInfo = new AdInfo(placeId, adType);
                    adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                    adInfo.setShowId(entity.getShowId());

                    adInfo.setAdSourceId(entity.getAdsourceId());
                    adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adInfo.setSegmentName(entity.getCustomRule());
                    if(entity.getExtInfoMap() != null){
                        try {
                            if(entity.getExtInfoMap().get("request_id") != null){
                                adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            }
                            if(entity.getExtInfoMap().get("expireTimestamp") != null){
                                adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    adInfo.setSegmentId(entity.getSegmentId());
                    adInfo.setABTestId(entity.getABTestId());
                    return adInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void renderAd(Activity activity, ViewGroup container, String spaceId) {
        // Stores the activity weakly for bindContainer. bindAd then sets the place id again with
        // the same value.
        adInfo.setPlaceId(spaceId);
        this.activityRef = new WeakReference<>(activity);
        bindAd(container,spaceId);
    }

    @Override
    public void bindContainer(ViewGroup container) {
        // Shows only while active is set. Otherwise AD_NOT_LOADED is reported and nothing is
        // shown.
        if (!active) {
            if (recordEvent != null) {
                recordEvent.onError(AdError2.AD_NOT_LOADED);
            }
            return;
        }
        // A missing, finishing or destroyed activity cannot host the splash. active is
        // cleared, so the ad must be requested again.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()
                || activityRef.get().isDestroyed()) {
            active = false;
            if (recordEvent != null) {
                recordEvent.onError(AdError2.AD_OBJECT_INVALID);
            }
            return;
        }
        // Shows in the held activity. The listener's onAdShow then resets active and loaded.
        splashAd.show(activityRef.get(), container);
    }

    @Override
    public void load() {
        // Only starts the SDK request. Results arrive in the listener and are forwarded only once
        // setAdParams has supplied a forwarder.
        this.splashAd.loadAd();
    }

    @Override
    public void bindAd(ViewGroup container, String spaceId) {
        // Unlike renderAd, this keeps whatever activityRef is already held. The activity therefore
        // comes from an earlier renderAd or from the inherited field as it stands.
        adInfo.setPlaceId(spaceId);
        bindContainer(container);
    }


    @Override
    public void setAdParams(SplashAdForwarder recordEvent) {
        // The forwarder must not be null. It receives the same adInfo object that onAdShow later
        // fills.
        this.recordEvent = recordEvent;
        this.recordEvent.setAdInfo(adInfo);
    }
}
