/*
 * Wraps an ATSplashAd in the BaseAdAdapter contract. Each constructor builds the ad with a
 * listener that turns SDK events into BannerCallback calls, and the public methods load the ad,
 * report whether it is ready, and show it. The callbacks share the base class fields onStart and
 * adLoaded: they set adLoaded on a good load and clear both flags on failure or show. They also
 * fill the onAttach object with impression data before passing it to onShow. The expected order is
 * setListener, load, then showIn with a live Activity; destroy drops the ad and the listener.
 */
package com.hz.ad.sdk.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.hz.ad.sdk.adapter.BaseAdAdapter;
import com.hz.ad.sdk.ads.AdNetworkUtils;
import com.hz.ad.sdk.error2.AdStatus;
import com.hz.ad.sdk.presenter.BannerCallback;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TopOnSplashAdapter extends BaseAdAdapter implements AdNetworkUtils.AdLoader {
    /**
     * Prefix for every LogUtils line, so both constructors' callbacks log under one tag.
     */
    private String logTag = "topon[splash] ===>";

    /**
     * Created in each constructor and set to null by destroy, so no other method may run after
     * destroy.
     */
    private ATSplashAd splashAd;
    /**
     * Show id of the last click reported as a first click; used to flag later clicks on the same
     * impression as repeated.
     */
    private String lastShowId;
    /**
     * Target of every SDK event; each callback checks it for null, so events that arrive before
     * setListener are only logged.
     */
    private BannerCallback listener;

    /**
     * Builds the ad with null in the third argument and 5000 as the last argument, then stores
     * width 1080, height 1920 and a click-confirm flag as local extras.
     */
    public TopOnSplashAdapter(Activity context, String type, String sspId) {
        super(context, type, HZAdType.SPLASH.indexOf(), sspId);
        splashAd = new ATSplashAd(context, type, null, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdLoaded(boolean b) {
                LogUtils.log(logTag, "[onAdLoaded] isTimeout:" + b);
                // A load flagged as timed out is ignored here; adLoaded is set only when a
                // listener exists, so a load with no listener leaves the flag unchanged.
                if(!b && listener !=null){
                    adLoaded = true;
                    listener.requestFocus(b);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtils.log(logTag, "[onNoAdError] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                // Clearing both flags makes isReady false and makes a later attachContainer report
                // AD_OBJECT_INVALID.
                onStart = false;
                adLoaded = false;
                if (listener != null) {
                    listener.onAttach(new AdStatus(adError.getCode(), adError.getDesc(),
                            adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LogUtils.log(logTag, "[onAdShow]");
                // The ad is used once it is shown, so both flags are reset before the impression
                // data is copied into onAttach.
                onStart = false;
                adLoaded = false;
                if (listener != null) {
                    onAttach.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    onAttach.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    onAttach.setNetworkFirmId(TopOnUtils.convertNetworkFirmId(atAdInfo.getNetworkFirmId()));
                    onAttach.setShowId(atAdInfo.getShowId());
                    onAttach.setAdsourceId(atAdInfo.getAdsourceId());
                    onAttach.setAdsourceIndex(atAdInfo.getAdsourceIndex());
                    onAttach.setCustomRule(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        // The casts throw if the SDK stores other types under these keys; the
                        // catch then skips the remaining key, and the earlier setters still apply.
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                onAttach.setRequestId((String) atAdInfo.getExtInfoMap().get
                                        ("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                onAttach.setExpireTimestamp
                                        ((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    onAttach.setSegmentId(atAdInfo.getSegmentId());
                    onAttach.setABTestId(atAdInfo.getABTestId());
                    listener.onShow(onAttach);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                LogUtils.log(logTag, "[onAdLoadTimeout]");
                // Unlike onNoAdError, only onStart is cleared here, so adLoaded keeps its value.
                onStart = false;
                if (listener != null) {
                    listener.onAttach(AdStatus.AD_LOAD_TIMEOUT);
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                LogUtils.log(logTag, "[onAdDismiss]");
                if (listener != null) {
                    listener.onDismiss();
                }

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                LogUtils.log(logTag, "[onAdClick]");
                // A click on the same impression as the previous one is reported as repeated
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                    if (atAdInfo.getShowId().equals(lastShowId)) {
                        if (listener != null) {
                            listener.onClick(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onClick(false);
                        }
                        lastShowId = atAdInfo.getShowId();
                    }
                } else {
                    if (listener != null) {
                        listener.onClick(false);
                    }
                }
            }
        },5000);
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", 1080);
        localExtra.put("key_height", 1920);
        localExtra.put("ad_click_confirm_status", Boolean.TRUE);

        splashAd.setLocalExtra(localExtra);

    }

    /**
     * Same wiring as the first constructor, but it passes the slotId, uses 10000 as the timeout
     * argument, and its onAdShow copies only eCPM, placement, firm and show id.
     */
    public TopOnSplashAdapter(Activity context, String adId, String sspId, String slotId) {
        super(context, adId, HZAdType.SPLASH.indexOf(), sspId);
        splashAd = new ATSplashAd(context, adId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdLoaded(boolean b) {
                LogUtils.log(logTag, "[onAdLoaded] isTimeout:" + b);
                if (!b && listener != null) {
                    adLoaded = true;
                    listener.requestFocus(b);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtils.log(logTag, "[onNoAdError] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                onStart = false;
                adLoaded = false;
                if (listener != null) {
                    listener.onAttach(new AdStatus(adError.getCode(), adError.getDesc(),
                            adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LogUtils.log(logTag, "[onAdShow]");
                onStart = false;
                adLoaded = false;
                if (listener != null) {
                    onAttach.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    onAttach.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    onAttach.setNetworkFirmId(TopOnUtils.convertNetworkFirmId(atAdInfo.getNetworkFirmId()));
                    onAttach.setShowId(atAdInfo.getShowId());
                    listener.onShow(onAttach);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                LogUtils.log(logTag, "[onAdLoadTimeout]");
                onStart = false;
                if (listener != null) {
                    listener.onAttach(AdStatus.AD_LOAD_TIMEOUT);
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                LogUtils.log(logTag, "[onAdDismiss]");
                if (listener != null) {
                    listener.onDismiss();
                }

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                LogUtils.log(logTag, "[onAdClick]");
                // A click on the same impression as the previous one is reported as repeated
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                    if (atAdInfo.getShowId().equals(lastShowId)) {
                        if (listener != null) {
                            listener.onClick(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onClick(false);
                        }
                        lastShowId = atAdInfo.getShowId();
                    }
                } else {
                    if (listener != null) {
                        listener.onClick(false);
                    }
                }
            }
        }, 10000, slotId);
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", 1080);
        localExtra.put("key_height", 1920);
        localExtra.put("ad_click_confirm_status", Boolean.TRUE);

        splashAd.setLocalExtra(localExtra);
    }

    @Override
    public void loadWithParams(Map<String, Object> params) {
        // Hands the caller's map to setLocalExtra, with none of the width, height or click-confirm
        // entries the constructors set, so a caller who needs them must include them in params.
        splashAd.setLocalExtra(params);
    }

    @Override
    public boolean isReady() {
        // Needs both the base class onStart flag and the SDK's own ready state; onStart is cleared
        // by show, failure, timeout, destroy and a dead Activity.
        return onStart && splashAd.isAdReady();
    }

    @Override
    public void setListener(BannerCallback listener) {
        this.listener = listener;
        // Dereferences listener at once, so a null argument throws instead of clearing the
        // listener.
        listener.setAutoPlay(onAttach);
    }

    @Override
    public void destroy() {
        super.destroy();
        onStart = false;
        splashAd = null;
        listener = null;
    }

    @Override
    public void attachContainer(ViewGroup container) {
        // The checks run in order: first the onStart flag, then the Activity. Each failure is
        // reported through loadNovel with its own status, and show is never reached.
        if (!onStart) {
            if (listener != null) {
                listener.loadNovel(AdStatus.AD_OBJECT_INVALID);
            }
            return;
        }
        // The Activity is held only weakly, so a collected, finishing or destroyed one also clears
        // onStart and the ad cannot be shown.
        if (scaleDelta == null || scaleDelta.get() == null || scaleDelta.get().isFinishing() || scaleDelta.get().isDestroyed()) {
            onStart = false;
            if (listener != null) {
                listener.loadNovel(AdStatus.ACTIVITY_INVALID);
            }
            return;
        }
        splashAd.show(scaleDelta.get(), container);
    }

    @Override
    public void load() {
        // The result arrives only through the listener callbacks; this call does not change any
        // flags itself.
        splashAd.loadAd();
    }

    @Override
    public void loadInto(ViewGroup container, String pageName) {
        // Shows with whatever Activity scaleDelta already holds; if none has been set,
        // attachContainer reports ACTIVITY_INVALID.
        onAttach.setScene(pageName);
        attachContainer(container);
    }

    @Override
    public void showIn(Activity activity, ViewGroup container, String pageName) {
        onAttach.setScene(pageName);
        // Stores the Activity weakly before delegating, so attachContainer can check it without
        // the adapter keeping it alive.
        this.scaleDelta = new WeakReference<>(activity);
        loadInto(container, pageName);
    }
}
