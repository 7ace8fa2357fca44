/*
 * Adapts a TopOn interstitial (ATInterstitial) to the SDK's full-video interface. The constructor
 * creates the interstitial and registers one listener, which turns SDK events into calls on the
 * FullVideoAdWrapper supplied through setRewardCallback. The inherited active and loaded flags,
 * adInfo and activityRef are shared by that listener and the public methods. The expected order is
 * setRewardCallback, then load, then one of the show variants; a failed load or a completed show
 * clears both flags. destroy drops the interstitial and the wrapper.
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
import com.hz.ad.sdk.rewardvideo.RewardVideoAd;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.express.FullVideoAdWrapper;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.LogUtils2;

import java.lang.ref.WeakReference;

public class InterstitialAdapter extends NativeAdapter implements RewardVideoAd {
    /**
     * Every callback checks this for null, because it is unset until setRewardCallback and cleared
     * by destroy; events arriving then are only logged.
     */
    private FullVideoAdWrapper recordEvent;
    private ATInterstitial interstitial;
    private String logTag = "topon[full] ===>";
    /**
     * Show ID of the last click that carried a non-empty ID; it tells a first click on a show from
     * a repeated one.
     */
    private String lastShowId;

    public InterstitialAdapter(Activity activity, String placeId, String requestId) {
        super(activity, placeId, HZAdType.FULL_VIDEO.indexOf(), requestId);
        this.interstitial = new ATInterstitial(activity, placeId);
        // The listener reads the adapter's fields when each event arrives, so a wrapper attached
        // after construction still receives events.
        this.interstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                LogUtils2.logInfo(logTag, "[onDeeplinkCallback]");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                LogUtils2.logInfo(logTag, "[onDownloadConfirm]");
            }

            /**
             * ATAdInfo Interstitial 的回调函数
             * @param atAdInfo
             */
            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                // Passes false on the first click of a show and true on repeats. For example,
                // clicks on shows "a", "a" and then "b" give false, true, false, and lastShowId
                // ends as "b". An empty show ID always gives false and leaves lastShowId
                // unchanged.
                LogUtils2.logInfo(logTag, "[onInterstitialAdClicked]");
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {//返回当前插屏广告已经进行的展示的 ID
                    if (atAdInfo.getShowId().equals(lastShowId)) {
                        if (recordEvent != null)
                            recordEvent.onStateChanged(true);
                    } else {
                        if (recordEvent != null)
                            recordEvent.onStateChanged(false);
                        lastShowId = atAdInfo.getShowId();
                    }
                } else {
                    if (recordEvent != null)
                        recordEvent.onStateChanged(false);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                LogUtils2.logInfo(logTag, "[onInterstitialAdClose]");
                if (recordEvent != null)
                    recordEvent.setDelay(0L);
            }

            /**
             * onInterstitialAdLoadFail
             * @param adError 错误码和错误信息
             */
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtils2.logInfo(logTag, "[onInterstitialAdLoadFail]");
                // After a failed load the adapter is neither active nor loaded, so isReady returns
                // false and show reports AD_OBJECT_INVALID.
                active = false;
                loaded = false;
                // The SDK's code, description and network code and message are copied into an
                // AdError2 and passed on through setEventListener.
                if (recordEvent != null)
                    recordEvent.setEventListener(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
            }

            @Override
            public void onInterstitialAdLoaded() {
                LogUtils2.logInfo(logTag, "[onInterstitialAdLoaded]");
                // Only loaded is set here; active is left as it was, so isReady and show still
                // depend on active being set to true.
                loaded = true;
                if (recordEvent != null)
                    recordEvent.onVideoShow();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                LogUtils2.logInfo(logTag, "[onInterstitialAdShow]");
                LogUtils2.logInfo(logTag, "[onInterstitialAdShow]showId:" + atAdInfo.getShowId());
                // Once shown, the ad counts as spent: both flags are cleared, so another show
                // needs a new load.
                active = false;
                loaded = false;
                // adInfo is filled only when a wrapper is attached; without one, this show's data
                // is not recorded.
                if (recordEvent != null) {
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        try {
                            // The map values are cast to String and Long. A value of another type
                            // throws ClassCastException, which is caught so the remaining fields
                            // are still set. A request ID stored before a failing expireTimestamp
                            // cast is kept.
                            if (atAdInfo.getExtInfoMap().get("request_id") != null)
                                adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null)
                                adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    adInfo.setSegmentId(atAdInfo.getSegmentId());
                    adInfo.setABTestId(atAdInfo.getABTestId());
                    // Passes the adapter's adInfo, which now holds this show's eCPM, network,
                    // source and segment data.
                    recordEvent.onAdShown(adInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                LogUtils2.logInfo(logTag, "[onInterstitialAdVideoEnd]");
                // The end of video playback is forwarded to the wrapper's onVideoStarted.
                if (recordEvent != null)
                    recordEvent.onVideoStarted();
            }

            /**
             * onInterstitialAdVideoError
             * @param adError 错误码和错误信息
             */
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtils2.logInfo(logTag, "[onInterstitialAdVideoError] code:" + adError.getCode() + "   msg:" + adError.getDesc());
                // Playback errors go through setRewardEventListener, the same path show uses for
                // its own failures, while load errors use setEventListener.
                if (recordEvent != null)
                    recordEvent.setRewardEventListener(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                LogUtils2.logInfo(logTag, "[onInterstitialAdVideoStart]");
                // The start of video playback is forwarded to the wrapper's onVideoCompleted.
                if (recordEvent != null)
                    recordEvent.onVideoCompleted();
            }
        });
    }

    /**
     * Builds a fresh AdInfo from the SDK's top ready ad and leaves the adapter's own adInfo
     * untouched. It returns null after destroy, when nothing is ready, or when there is no top ad
     * info.
     */
    @Override
    public AdInfo getAdInfo() {
        if (interstitial != null) {
            ATAdStatusInfo adStatusInfo = interstitial.checkAdStatus();
            if (adStatusInfo != null && adStatusInfo.isReady()) {
                ATAdInfo atAdInfo = adStatusInfo.getATTopAdInfo();
                if (atAdInfo != null) {
                    AdInfo adInfo = new AdInfo(placeId, adType);
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    // The request ID and expiry are read the same way as in onInterstitialAdShow,
                    // including the caught cast failure.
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
    public void setPlacementId(String placeId) {
        // Sets the place ID and then shows at once, using the Activity already held and the same
        // checks as show().
        this.adInfo.setPlaceId(placeId);
        show();
    }

    @Override
    public boolean isReady() {
        // Both the adapter's active flag and the SDK's cached ad are required; it must not be
        // called after destroy, when interstitial is null.
        return active && interstitial.isAdReady();
    }

    @Override
    public void setRewardCallback(FullVideoAdWrapper openAdListener) {
        this.recordEvent = openAdListener;
        // openAdListener must be non-null, because setAdInfo is called on it immediately.
        this.recordEvent.setAdInfo(adInfo);
    }

    @Override
    public void destroy() {
        super.destroy();
        active = false;
        // Once these fields are cleared, SDK callbacks skip the wrapper, and load must not be
        // called.
        interstitial = null;
        recordEvent = null;
    }

    @Override
    public void showWithPlacement(Activity mActivity, String placementID) {
        this.adInfo.setPlaceId(placementID);
        // Replaces any earlier Activity; the weak reference keeps the adapter from holding the
        // Activity alive.
        this.activityRef = new WeakReference<Activity>(mActivity);
        show();
    }

    @Override
    public void load() {
        // The result arrives later through onInterstitialAdLoaded or onInterstitialAdLoadFail.
        this.interstitial.load();
    }

    @Override
    public void show() {
        // 广告无效或 Activity 不可用时回调失败，不发起 show 请求
        if (!active) {
            if (recordEvent != null)
                recordEvent.setRewardEventListener(AdError2.AD_OBJECT_INVALID);
            return;
        }

        // Checked on every call, because the weak reference can be cleared, or the Activity
        // destroyed or finishing, between setting it and showing.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            if (recordEvent != null)
                recordEvent.setRewardEventListener(AdError2.ACTIVITY_INVALID);
            return;
        }

        // Success is reported later through onInterstitialAdShow, and playback errors through
        // onInterstitialAdVideoError.
        this.interstitial.show(activityRef.get());
    }

    @Override
    public void show(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
        show();
    }
}
