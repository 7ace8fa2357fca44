/*
 * Keeps one shared voice red-packet ad for the app and relays its events to the caller's callback.
 * loadAdInternal replaces any earlier ad and callback, then registers this object as the ad's
 * listener. onAdShown carries failure codes: it maps each code to a toast and may record a per-day
 * limit flag. onAdError only records error details, and onAdClosed delivers them before the close
 * event. The ad is shown from onAdReward, so a load must come first.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.interstitial.InterstitialLoadCallback;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;

import java.util.Date;

public class AdInfo2 implements InterstitialLoadCallback {
    /**
     * Single eager instance; every load shares the fields below, so starting a new load replaces
     * the previous caller's callback.
     */
    private static AdInfo2 instance = new AdInfo2();
    private InterstitialLoadCallback callback;
    private String errorCode;
    private String errorMsg;
    private String errorDetail;
    /**
     * Set by onAdError and cleared by onAdLoaded, so onAdClosed reports only an error recorded
     * since the last successful load.
     */
    private boolean hasPendingReport = false;
    private int retryCount;
    private float price;
    public static AdInfo2 getInstance(){
        return instance;
    }

    /**
     * Current ad; null until the first load with a non-empty resource id, and destroyed when a
     * later load replaces it.
     */
    private app.ads.mediation.wrapper.AdInfo2 voiceAd;

    @Override
    public void onAdError(String errorCode, String errorMsg, String errorDetail) {
        hasPendingReport = true;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorDetail = errorDetail;
    }

    @Override
    public void onAdClicked(AdError2 adError) {
        // Only logs; nothing is forwarded to the callback.
        Logger2.cacheLogWithTime("语音红包", "语音红包展示失败[onVoiceAdShowFailed] error:" + adError.getErrorMsg());
    }
    @Override
    public void onAdShown(final AdError2 adError) {
        // An empty code skips the toast, but the error is still passed to the callback.
        String code = adError.getErrorCode();
        if (!TextUtils.isEmpty(code)) {
            switch (code) {
                case "10001":
                case "50002":
                case "7003":
                case "2019":
                    ToastUtils.toast("请求广告失败，请联系客服～");
                    break;
                case "8007":
                case "8008":
                case "2017":
                    //当日广告达到上限，不能在观看
                    ToastUtils.toast("今日语音红包已达上限～");
                    // The key joins the configured prefix with today's date in yyyyMMdd form, so
                    // the limit flag only applies to the current day.
                    SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_voice_ad_limit() + DateUtils.date2String(new Date(), "yyyyMMdd"), true);
                    break;
                case "1003":
                    ToastUtils.toast("设备异常请联系客服～");
                    break;
                case "2001":
                    ToastUtils.toast("网络错误，请稍后再试～");
                    break;
                case "8011":
                case "50001":
                    ToastUtils.toast("网络错误请再次点击～");
                    break;
                default:
                    ToastUtils.toast("暂无可使用广告，请稍候再试");
                    break;
            }
        }
        if(callback != null){
            callback.onAdShown(adError);
        }
    }

    @Override
    public void onAdClosed() {
        if(callback != null){
            // Forward the values recorded by onAdError since the last load before closing
            if(hasPendingReport) {
                callback.onAdError(errorCode, errorMsg, errorDetail );
            }
            callback.onAdClosed();
        }
    }
    /**
     * Reads the resource id from the global ad config; the app id is read later, when the ad is
     * built.
     */
    public void loadAd(Activity activity, String userId, InterstitialLoadCallback callback){
        loadAdInternal(activity, AdConfig.mAdConfigBean.getVoiceResourceId(), userId, callback);
    }


    public synchronized void loadAdInternal(
            final Activity activity,

            final String voiceResourceId,
            final String userId,
            final InterstitialLoadCallback callback) {

        // On an empty id, only the passed callback hears code "0000": the current ad and stored
        // callback stay unchanged, and no toast is shown.
        if(voiceResourceId.isEmpty()) {
            if(callback != null) {
                callback.onAdShown(new AdError2("0000", "语音红包资源ID为空", "", ""));
            }
            return;
        }
        if(voiceAd != null){
            // The old ad is destroyed before the new one is created, so only one ad holds this
            // listener.
            voiceAd.destroy();
        }

        this.callback = callback;
        voiceAd = new app.ads.mediation.wrapper.AdInfo2(activity, userId, voiceResourceId, AdConfig.mAdConfigBean.getVoiceAppId());
        voiceAd.setLoadListener(this);
        voiceAd.load();
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        hasPendingReport = false;
        if(callback != null){
            callback.onAdLoaded(adInfo);
        }
    }

    @Override
    public void onAdReward(String arg1) {
        if(callback != null){
            callback.onAdReward(arg1);
        }
        // Runs after the caller's reward handler; it relies on voiceAd having been set by
        // loadAdInternal.
        voiceAd.show();
    }



}
