/*
 * Wraps a voice ad SDK behind the InterstitialAd interface. load() serializes app and device
 * details to JSON and requests an ad; a successful load stores the shared loadId and readiness and
 * reports it through the dispatcher. The show, showWithPlacement, setPlacementId and
 * initWithContext methods all end in showAd. showAd registers a listener that forwards show,
 * close, error and reward events to the dispatcher. The dispatcher exists only after
 * setLoadListener gets a non-null callback, and every forwarding step checks for it first.
 */
package app.ads.mediation.wrapper;

import android.content.Context;
import android.os.Build;

import com.czhj.sdk.common.utils.DeviceUtils;
import com.google.gson.Gson;
import com.hz.ad.sdk.interstitial.InterstitialAd;
import com.hz.ad.sdk.interstitial.InterstitialLoadCallback;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.express.InterstitialAdDispatcher;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.Logger2;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.util.HashMap;

/**
 * adReady and loadId are static, so all instances share them. A load, close or error on one
 * instance changes isReady for every instance. onAdShow reports the loadId of the most recent
 * successful load, or null if none has succeeded.
 */
public class AdInfo2 implements InterstitialAd {
    private static boolean adReady;
    private static String loadId;
    /**
     * Null until setLoadListener gets a non-null callback; until then SDK events are only logged
     * and readiness still changes.
     */
    private InterstitialAdDispatcher listener;
    /**
     * Reset at each show, so each show reports completion once, on its first close.
     */
    private boolean closeHandled = false;
    private Context context;
    private String userId;
    private String resourceId;
    private String sdkAppId;

    /**
     * Arguments go in order into userId, resourceId and sdkAppId; resourceId picks the SDK slot
     * and names each AdInfo the callbacks build.
     */
    public AdInfo2(Context context, String str, String str2, String str3) {
        this.context = context;
        this.userId = str;
        this.resourceId = str2;
        this.sdkAppId = str3;
    }

    /**
     * Each call registers a new listener and does not consult adReady itself.
     */
    private void showAd() {
        closeHandled = false;
        SpeechVoiceSdk.getAdManger().showVoiceAd(this.context, new SimpleVoiceAdListener() {
            @Override // com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
            public void onAdClose() {
                super.onAdClose();
                // Readiness is cleared on close and on error, so isReady stays false until the
                // next successful load.
                AdInfo2.adReady = false;
                Logger2.logInfo("VoiceAd", "onAdClose");
                // Completion is reported only once per show
                if (!AdInfo2.this.closeHandled) {
                    AdInfo2.this.closeHandled = true;
                    if (AdInfo2.this.listener != null) {
                        AdInfo2.this.listener.notifyAdComplete();
                    }

                }
            }

            @Override // com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
            public void onAdError(int i2) {
                super.onAdError(i2);
                // closeHandled is not set here, so a close after an error still reports
                // completion; the error code is passed to AdError2.fromCode as a string, so code 5
                // becomes "5".
                AdInfo2.adReady = false;
                Logger2.logInfo("VoiceAd", "onAdError---" + i2);
                if (AdInfo2.this.listener != null) {
                    AdInfo2.this.listener.reportShowError(AdError2.fromCode(String.valueOf(i2)));
                }
            }

            @Override // com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
            public void onAdShow() {
                super.onAdShow();
                Logger2.logInfo("VoiceAd", "onAdShow");
                // The AdInfo is built at show time and goes to notifyAdLoaded, so the dispatcher
                // hears of the ad when it appears rather than when loading ends; it carries the
                // current userId and the last stored loadId.
                AdInfo adInfo = new AdInfo(AdInfo2.this.resourceId, 13);
                adInfo.setShowId(AdInfo2.loadId);
                adInfo.setNetworkPlacementId(AdInfo2.this.userId);
                if (AdInfo2.this.listener != null) {
                    AdInfo2.this.listener.notifyAdLoaded(adInfo);
                }
            }

            @Override // com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
            public void onRewardVerify(String str, String str2, String str3) {
                // The log labels show the SDK passes requestId, tagId and amount in that order;
                // they are forwarded unchanged.
                Logger2.logInfo("VoiceAd", "onRewardVerify, tagId: " + str2 + ", requestId: " + str + ", rewardAmount: " + str3);
                if (AdInfo2.this.listener != null) {
                    AdInfo2.this.listener.onReward(str, str2, str3);
                }
            }
        });
    }

    @Override
    public AdInfo getAdInfo() {
        // Ad details reach the dispatcher only through the load-error and show callbacks, never
        // through this getter.
        return null;
    }


    @Override
    public void setPlacementId(String str) {
        // Replacing the placement also shows at once, so this call acts as a show.
        this.userId = str;
        showAd();
    }

    @Override
    public boolean isReady() {
        return adReady;
    }

    @Override
    public void destroy() {
        // Only the shared flag is cleared, which makes isReady false for every instance; listener
        // and context are kept.
        adReady = false;
    }

    @Override
    public void initWithContext(Context context) {
        // Setting the context also triggers a show.
        this.context = context;
        showAd();
    }

    @Override
    public void load() {
        // Recorded before the request is sent, so it marks the start of the load.
        AdBizStatManager.getInstance().setVoiceTime(System.currentTimeMillis());
        // Numeric values are joined with "" to turn them into strings before Gson serializes the
        // map for the slot's media extra.
        HashMap hashMap = new HashMap();
        hashMap.put("appId", TokenManager.getSdkAppId());
        hashMap.put("appVersionCode", ActivityUtils.getVersionCode(this.context) + "");
        hashMap.put("appVersionName", ActivityUtils.getVersionName(this.context));
        hashMap.put("cid", TokenManager.getDeviceUid());
        hashMap.put("brand", Build.BRAND);
        hashMap.put("model", DeviceUtils.getDeviceModel());
        hashMap.put("osVersionCode", Build.VERSION.SDK_INT + "");
        hashMap.put("osVersionName", TokenManager.getOsVersionName() + "");
        hashMap.put("memberId", TokenManager.getPlatformUid());
        hashMap.put("deviceId", TokenManager.getDeviceId());
        hashMap.put("sdk_app_id", this.sdkAppId);
        String json = new Gson().toJson(hashMap);
        // The slot's user id is the device id, not the userId field, which is only used as the
        // placement id in AdInfo.
        SpeechVoiceSdk.getAdManger().loadVoiceAd(this.context, new AdSlot.Builder().resourceId(this.resourceId).setUserId(TokenManager.getDeviceId()).setMediaExtra(json).build(), new VoiceAdLoadListener() {
            @Override // com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener
            public void onAdLoadError(int i2, String str) {
                // loadId from an earlier success is kept; the AdInfo is handed over before
                // reportLoadError so the dispatcher has placement data when it handles the error.
                AdInfo2.adReady = false;
                Logger2.logInfo("VoiceAd", "onAdLoadError, errorCode: " + i2 + ", errorMsg: " + str);
                if (AdInfo2.this.listener != null) {
                    AdInfo adInfo = new AdInfo(AdInfo2.this.resourceId, 13);
                    adInfo.setNetworkPlacementId(AdInfo2.this.userId);
                    AdInfo2.this.listener.setAdInfo(adInfo);
                    AdInfo2.this.listener.reportLoadError(new AdError2(String.valueOf(i2), str));
                }

            }

            @Override // com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener
            public void onAdLoadSuccess(String str) {
                // The same string becomes the show id reported later and the value passed to
                // reportEcpm.
                AdInfo2.loadId = str;
                AdInfo2.adReady = true;
                if (AdInfo2.this.listener != null) {
                    AdInfo2.this.listener.reportEcpm(str);
                }
            }
        });
    }

    @Override
    public void setLoadListener(InterstitialLoadCallback interstitialLoadCallback) {
        // A null callback keeps any earlier dispatcher; a non-null one replaces it with a new
        // wrapper.
        if (interstitialLoadCallback != null) {
            this.listener = new InterstitialAdDispatcher(interstitialLoadCallback);
        }
    }

    @Override
    public void show() {
        showAd();
    }

    @Override
    public boolean isLoaded() {
        // This always returns false; only isReady reflects a completed load.
        return false;
    }

    @Override
    public void showWithPlacement(Context context, String str) {
        // Context and userId are updated before showing, so onAdShow reports the new placement.
        this.context = context;
        this.userId = str;
        showAd();
    }
}
