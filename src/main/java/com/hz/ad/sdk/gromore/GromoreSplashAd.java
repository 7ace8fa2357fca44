/*
 * Adapts a GroMore splash ad to the NativeAdapter and NativeAd2 contract so callers can load, show
 * and price it. The constructor creates the SDK ad and registers its show listener, and load()
 * starts the request whose callbacks set the inherited loaded flag. SDK events reach the
 * SplashAdForwarder only if it has been set through setAdParams before they arrive; otherwise they
 * are dropped. The inherited active and loaded flags and the shared adInfo carry state between the
 * callbacks, the show path and destroy().
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.express.SplashAdForwarder;
import com.hz.ad.sdk.mediation.nativead.NativeAd2;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.Map;

public class GromoreSplashAd extends NativeAdapter implements NativeAd2 {

    /**
     * Created once in the constructor and set to null by destroy(), so calls after destroy() that
     * touch it directly will fail.
     */
    private GMSplashAd  splashAd;
    /**
     * Receives every load and show event; null until setAdParams is called and again after
     * destroy().
     */
    private SplashAdForwarder listener;
    private String logTag="gromore[splash] ===>";
    public GromoreSplashAd(Activity activity, String placeId, String adType) {
        // The splash slot's index is passed as the ad kind, so the base adapter treats this object
        // as a splash placement.
        super(activity, placeId, HZAdType.SPLASH.indexOf(), adType);
        splashAd  = new GMSplashAd(activity,placeId);

        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                Logger2.logDebug(logTag, "[onAdShow]");
                Logger2.logDebug(logTag, "getAdNetworkPlatformName==>" + splashAd.getShowEcpm().getAdNetworkPlatformName() + "\ngetAdNetworkPlatformId==>" + splashAd.getShowEcpm().getAdNetworkPlatformId());
                // A shown ad can't be shown again, so both flags are cleared before the forwarder
                // hears about it.
                active=false;
                loaded=false;
                if (listener != null) {
                    // The pre-eCPM string is parsed and divided by 100: "1250" becomes "12.5". A
                    // non-numeric value makes Double.parseDouble throw NumberFormatException.
                    adInfo.setEcpm(""+Double.parseDouble(splashAd.getShowEcpm().getPreEcpm()) / 100);
                    adInfo.setNetworkPlacementId(splashAd.getShowEcpm().getAdNetworkRitId());
                    adInfo.setNetworkType(NetworkTypeMapper.fromName(splashAd.getShowEcpm().getAdNetworkPlatformName()));
                    adInfo.setRequestId(splashAd.getShowEcpm().getRequestId());
                    // The shared adInfo is filled with the network that actually served the
                    // impression, which can differ from the best bid getAdInfo reports.
                    listener.onAdInfoReady(adInfo);
                }
            }

            @Override
            public void onAdClicked() {
                Logger2.logDebug(logTag,"[onAdClicked]");
                if (listener != null) {
                    listener.onVisibilityChanged(false);
                }
            }

            @Override
            public void onAdSkip() {
                Logger2.logDebug(logTag,"[onAdSkip]");
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdDismiss() {
                Logger2.logDebug(logTag,"[onAdDismiss]");
                if (listener != null) {
                    listener.onAdRendered();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Logger2.logDebug(logTag,"[onAdShowFail] code:" + adError.code + "  msg:" + adError.message);
                active=false;
                loaded=false;
                if (listener != null) {
                    // GroMore's integer codes are turned into strings so AdError2 can carry both
                    // GroMore's error and the third-party network's error.
                    listener.onError(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }
        });
    }

    @Override
    public void load() {
        // Requests a 1080 by 1920 image with a timeout of 5000; the button and download types are
        // passed to the SDK as the value 1.
        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setTimeOut(5000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();
        // Created but never passed to the load request
        new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SLOT_ID");
        splashAd.loadAd(gmAdSlotSplash, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                Logger2.logDebug(logTag,"[onSplashAdLoadSuccess]");
                // Only this callback sets loaded to true; the failure and timeout paths below
                // clear it.
                loaded=true;
                if (listener != null) {
                    listener.onLoaded(false);
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Logger2.logDebug(logTag,"[onSplashAdLoadFail] code:" + adError.code + "  msg:" + adError.message);
                active=false;
                loaded=false;
                if (listener != null) {
                    listener.onLoadFailed(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }
            @Override
            public void onAdLoadTimeout() {
                Logger2.logDebug(logTag,"[onAdLoadTimeout]");
                active=false;
                loaded=false;
                if (listener != null) {
                    // A timeout is reported through the same onLoadFailed path as a failure, using
                    // a fixed AdError2 value instead of SDK codes.
                    listener.onLoadFailed(AdError2.AD_LOAD_TIMEOUT);
                }
            }
        });
    }

    @Override
    public void bindContainer(ViewGroup container) {
        // Showing depends on the inherited active flag; once it is false, the ad is not shown and
        // the forwarder gets AD_OBJECT_INVALID.
        if (active) {
            splashAd.showAd(container);
        } else {
            if (listener != null) {
                listener.onError(AdError2.AD_OBJECT_INVALID);
            }
        }
    }

    @Override
    public void bindAd(ViewGroup container, String placeId) {
        adInfo.setPlaceId(placeId);
        bindContainer(container);
    }

    @Override
    public void renderAd(Activity activity, ViewGroup container, String placeId) {
        adInfo.setPlaceId(placeId);
        // Held weakly so this adapter doesn't keep a finished Activity alive.
        activityRef = new WeakReference<>(activity);
        bindAd(container,placeId);
    }

    @Override
    public AdInfo getAdInfo() {
        // Returns null unless the SDK reports a ready ad with a best-eCPM entry.
        if (splashAd != null && splashAd.isReady()) {
            GMAdEcpmInfo ecpmInfo = splashAd.getBestEcpm();
            if (ecpmInfo!=null){
                // Builds a fresh AdInfo, so the shared adInfo that onAdShow fills stays untouched.
                AdInfo adInfo = new AdInfo(placeId,adType);
                adInfo.setEcpm(""+Double.parseDouble(ecpmInfo.getPreEcpm()) / 100);
                adInfo.setNetworkPlacementId(ecpmInfo.getAdNetworkRitId());
                adInfo.setNetworkType(NetworkTypeMapper.fromName(ecpmInfo.getAdNetworkPlatformName()));
                adInfo.setRequestId(ecpmInfo.getRequestId());
                return adInfo;
            }
        }
        return null;
    }

    @Override
    public void setAdParams(SplashAdForwarder params) {
        this.listener=params;
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy always runs. The SDK object is released once, and clearing splashAd
        // makes a repeated destroy return early.
        if (splashAd == null) return;
        active=false;
        splashAd.destroy();
        splashAd=null;
        // Dropping the forwarder stops late SDK callbacks from reaching it, because every callback
        // checks for null.
        this.listener=null;
    }

    /**
     * Extras are ignored by this adapter.
     */
    @Override
    public void setExtras(Map<String, Object> extras) {
    }
}
