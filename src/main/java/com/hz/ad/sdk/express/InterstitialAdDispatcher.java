/*
 * Relays interstitial load, reward, close and error events to an InterstitialLoadCallback, and
 * reports timing and errors through AdEventReporter. reportEcpm records a load time measured from
 * the voice time held by AdBizStatManager. notifyAdLoaded then reports that time and starts the
 * clock, and onReward reports the time elapsed since that start. If notifyAdLoaded runs before
 * reportEcpm, the load duration and load time it reports are both 0.
 */
package com.hz.ad.sdk.express;

import com.hz.ad.sdk.interstitial.InterstitialLoadCallback;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;

public class InterstitialAdDispatcher {
    private InterstitialLoadCallback listener;
    private AdInfo adInfo;

    private long startTime;

    private long loadDuration;
    private long loadTime;

    public InterstitialAdDispatcher(InterstitialLoadCallback listener) {
        this.listener = listener;
    }

    public void reportEcpm(String eCPM){
        if(listener!=null){
            listener.onAdReward(eCPM);
        }
        loadTime = System.currentTimeMillis();
        // Example: a voice time of 5000 and a call at 5600 give a loadDuration of 600, which the
        // next notifyAdLoaded reports.
        loadDuration = loadTime - AdBizStatManager.getInstance().getVoiceTime();
    }

    public void notifyAdComplete(){
        if(listener!=null){
            listener.onAdClosed();
        }
    }

    public void notifyAdLoaded(AdInfo adInfo){
        this.adInfo = adInfo;
        startTime = System.currentTimeMillis();
        AdEventReporter.reportAdInteraction(this.adInfo, "1", "", loadDuration,
                AdBizStatManager.getInstance().getVoiceTime(), loadTime);
        if(listener!=null){
            listener.onAdLoaded(adInfo);
        }
    }

    public void reportShowError(AdError2 error){
        if(listener!=null){
            listener.onAdClicked(error);
        }
        final String task_desc = "展示广告失败错误";
        // When adInfo has not been set, the error is reported with empty placement and trans ids.
        final String placementId = adInfo != null ? adInfo.getPlaceId() : "";
        final String transId = adInfo != null ? adInfo.getTransId() : "";
        AdEventReporter.reportAdError(task_desc, placementId, transId, error);
    }

    public void reportLoadError(AdError2 error){
        if(listener!=null){
            listener.onAdShown(error);
        }
        final String task_desc = "加载广告错误";
        final String placementId = adInfo != null ? adInfo.getPlaceId() : "";
        final String transId = adInfo != null ? adInfo.getTransId() : "";
        AdEventReporter.reportAdError(task_desc, placementId, transId, error);
    }
    public void onReward(String reqId, String placementId, String verify){
        // adInfo must already be set by notifyAdLoaded or setAdInfo, because it is used here
        // without a null check, and verify must parse as a double.
        adInfo.setRequestId(reqId);
        adInfo.setTransId(placementId);
        // the reward amount is stored as eCPM, scaled by 1000
        adInfo.setEcpm(String.valueOf(Double.parseDouble(verify) * 1000));
        // Without an earlier notifyAdLoaded the clock starts now, so the reported duration is 0.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdEventReporter.reportAdInteraction(adInfo, "4", placementId,
                now - startTime, startTime, now);
        if(listener!=null){
            listener.onAdError(reqId, placementId, verify);
        }
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
