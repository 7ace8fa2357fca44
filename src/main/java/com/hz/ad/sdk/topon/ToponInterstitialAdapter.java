/*
 * Wraps an AnyThink interstitial behind the SDK's splash interface. The constructor builds the
 * ATInterstitial and its listener, which updates the inherited active and loaded flags and the
 * shared adInfo and then forwards events to the wrapper. Callers attach a wrapper with setCallback
 * and call load(). They then call show(Activity), showWithPlacement or setPlacementId, each of
 * which stores its argument and funnels into show(). show() checks the active flag and then the
 * stored activity before handing off to the SDK. destroy() drops both the SDK object and the
 * wrapper.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.hz.ad.sdk.splash.SplashAd;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.ad.sdk.express.InterstitialAdWrapper;
import com.hz.sdk.core.utils.Logger2;

import java.lang.ref.WeakReference;

/**
 * Adapts the AnyThink ATInterstitial to SplashAd. The SDK listener is
 * registered once, here, and forwards to whichever wrapper setCallback last supplied; events
 * arriving before that are only logged.
 */
public class ToponInterstitialAdapter extends NativeAdapter implements SplashAd {
    /**
     * Created once in the constructor and set to null by destroy(), so load() and isReady() must
     * not be called after destroy().
     */
    private ATInterstitial interstitialAd;
    /**
     * The wrapper that receives forwarded events; each callback checks it for null, so events that
     * arrive before setCallback or after destroy() only log.
     */
    private InterstitialAdWrapper listener;
    private String logPrefix = "topon[interstitial] ===>";
    /**
     * Show id of the last click whose show id differed from the one before it, kept so that a
     * later click can be recognised as a repeat.
     */
    private String lastShowId;

    public ToponInterstitialAdapter(Activity context, String placeId, String appId) {
        super(context, placeId, HZAdType.INTERSTITIAL.indexOf(), appId);
        interstitialAd = new ATInterstitial(context, placeId);
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                Logger2.logVerbose(logPrefix, "[onDeeplinkCallback]");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Logger2.logVerbose(logPrefix, "[onDownloadConfirm]");
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Logger2.logVerbose(logPrefix, "[onInterstitialAdClicked]");
                // Reports whether this click repeats an earlier one for the same show
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                    // Example: a first click with show id "a" reports false and stores "a", and a
                    // second click with "a" reports true. An empty show id always reports false
                    // and leaves lastShowId unchanged.
                    if (atAdInfo.getShowId().equals(lastShowId)) {
                        if (listener != null) {
                            listener.onStateChanged(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onStateChanged(false);
                        }
                        lastShowId = atAdInfo.getShowId();
                    }
                } else {
                    if (listener != null) {
                        listener.onStateChanged(false);
                    }
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Logger2.logVerbose(logPrefix, "[onInterstitialAdClose]");
                if (listener != null)
                    listener.onAdClosed();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Logger2.logVerbose(logPrefix, "[onInterstitialAdLoadFail]" + adError.getPlatformCode() + adError.getPlatformMSG());
                // Clearing both flags means a later show() stops at the active check and reports
                // AD_OBJECT_INVALID.
                active = false;
                loaded = false;
                if (listener != null) {
                    // Keeps both the AnyThink code and description and the underlying network's
                    // platform code and message in the error passed on.
                    listener.onLoadFailed(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onInterstitialAdLoaded() {
                Logger2.logVerbose(logPrefix, "[onInterstitialAdLoaded]");
                // Only loaded is set here; active, which show() and isReady() both require, is
                // not changed by this callback.
                loaded = true;

                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Logger2.logVerbose(logPrefix, "[onInterstitialAdShow]");
                // The shown ad is treated as used up, so a second show() call fails with
                // AD_OBJECT_INVALID.
                active = false;
                loaded = false;
                // adInfo is only filled in when a wrapper is attached. It is the same object that
                // setCallback handed to the wrapper, so the wrapper reads these values in place.
                if (listener != null) {
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        // Either cast throws if the map holds another type; the exception is
                        // caught and printed. requestId is set first, so it stays even if the
                        // expireTimestamp cast fails.
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }

                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    adInfo.setSegmentId(atAdInfo.getSegmentId());
                    adInfo.setABTestId(atAdInfo.getABTestId());
                    listener.onAdShown(adInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                Logger2.logVerbose(logPrefix, "[onInterstitialAdVideoEnd]");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Logger2.logVerbose(logPrefix, "[onInterstitialAdVideoError]");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Logger2.logVerbose(logPrefix, "[onInterstitialAdVideoStart]");
            }
        });
    }

    @Override
    public void setCallback(InterstitialAdWrapper listener) {
        this.listener = listener;
        // Shares this adapter's adInfo instance with the wrapper, so later fills in
        // onInterstitialAdShow reach it. The argument must be non-null because setAdInfo is called
        // on it.
        listener.setAdInfo(adInfo);
    }

    @Override
    public AdInfo getAdInfo() {
        // Builds a fresh AdInfo for the top-ranked ready ad and leaves the shared adInfo
        // untouched. It returns null after destroy(), when the status is not ready, or when there
        // is no top ad info.
        if (interstitialAd != null) {
            ATAdStatusInfo statusInfo = interstitialAd.checkAdStatus();
            if (statusInfo != null && statusInfo.isReady()) {
                ATAdInfo atAdInfo = statusInfo.getATTopAdInfo();
                if (atAdInfo != null) {
                    AdInfo adInfo = new AdInfo(placeId, adType);
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }

                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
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
        // Setting the placement also shows at once, using the activity stored by an earlier
        // show(Activity) or showWithPlacement; if none was stored, show() reports
        // ACTIVITY_INVALID.
        this.adInfo.setPlaceId(placementId);
        show();
    }

    @Override
    public boolean isReady() {
        // Both this adapter's active flag and the SDK's own readiness must hold.
        return this.active && interstitialAd.isAdReady();
    }

    @Override
    public void destroy() {
        super.destroy();
        this.active = false;
        // With the listener cleared, any later SDK callbacks only log.
        this.interstitialAd = null;
        this.listener = null;
    }

    @Override
    public void showWithPlacement(Activity activity, String placeId) {
        adInfo.setPlaceId(placeId);
        // Held weakly so the adapter does not keep the activity alive; show() then checks that it
        // has not been collected and is not destroyed or finishing.
        activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void load() {
        // The outcome comes back through onInterstitialAdLoaded or onInterstitialAdLoadFail in the
        // constructor's listener.
        interstitialAd.load();
    }

    @Override
    public void show() {
        // The active check runs before the activity check, so each call reports at most one
        // failure and returns without calling the SDK.
        if (!active) {
            if (listener != null) {
                listener.onShowFailed(AdError2.AD_OBJECT_INVALID);
            }
            return;
        }

        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            if (listener != null) {
                listener.onShowFailed(AdError2.ACTIVITY_INVALID);
            }
            return;
        }
        interstitialAd.show(activityRef.get());
    }

    @Override
    public void show(Activity activity) {
        activityRef = new WeakReference<>(activity);
        show();
    }
}
