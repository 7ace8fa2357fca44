/*
 * Wraps a splash ad listener so each novel video ad event is reported through AdEventReporter and
 * forwarded to the wrapped listener whenever one is set. onAdCompleted records a request time and
 * a load duration, measured from the novel time held by AdBizStatManager. onAdObjectLoaded then
 * reports those values and sets the playback start time. The playback callbacks report time
 * elapsed since that start. Errors and state changes are reported as load failures after
 * forwarding.
 */
package com.hz.ad.sdk.express;

import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.ad.sdk.mediation.splash.SplashAdListener;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

/**
 * Wraps a listener and reports each novel video ad event before or after forwarding it.
 */
public class NovelVideoReporter implements SplashAdListener {

    /**
     * May be null; every callback checks it before forwarding, so reporting still happens without
     * a listener.
     */
    private SplashAdListener listener;

    private AdInfo adInfo;
    /**
     * This and requestTime are assigned only in onAdCompleted, so a load reported before any
     * completion sends zeros.
     */
    private long loadDuration;
    private long requestTime;

    /**
     * Zero means no load has been seen; the playback callbacks then start the clock at that
     * moment, so their first reported duration is about zero.
     */
    private long startTime;


    public NovelVideoReporter(SplashAdListener l) {
        listener = l;
    }

    @Override
    public void onAdObjectLoaded(AdInfo adInfo) {
        this.adInfo = adInfo;
        this.startTime = System.currentTimeMillis();
        // Uses the timing from the most recent onAdCompleted. For example, a novel time of 1000
        // and completion at 1500 give loadDuration 500 and requestTime 1500.
        AdEventReporter.reportAdRequest("novelVideo", this.adInfo, "HZ_AD_STAT_NODE_SHOW",
                loadDuration,
                AdBizStatManager.getInstance().getNovelTime(),
                requestTime
        );
        if (listener != null) {
            listener.onAdObjectLoaded(adInfo);
        }
    }

    @Override
    public void onAdCompleted() {
        if (listener != null) {
            listener.onAdCompleted();
        }
        // Taken after forwarding, so time spent in the wrapped listener's onAdCompleted counts
        // toward loadDuration.
        requestTime = System.currentTimeMillis();
        loadDuration = requestTime - AdBizStatManager.getInstance().getNovelTime();
    }

    @Override
    public void onAdError(AdError2 error) {
        if (listener != null) {
            listener.onAdError(error);
        }
        // If adInfo was never set by a load or by setAdInfo, the place and request ids are
        // reported as empty strings.
        AdEventReporter.reportAdLoadFailed("novelVideo", adInfo != null ? adInfo.getPlaceId() : "", "novel", adInfo != null ? adInfo.getRequestId() : "", error);
    }


    @Override
    public void onAdShown() {
        if (startTime <= 0){
            startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // For example, startTime 2000 and now 7000 report a duration of 5000 with 2000 and 7000 as
        // the bounds.
        AdEventReporter.reportAdRequest("novelVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END",
                currentTimeMillis - startTime,
                startTime,
                currentTimeMillis
        );
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onAdRewarded() {
        if (startTime <= 0){
            startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        AdEventReporter.reportAdRequest("novelVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD",
                currentTimeMillis - startTime,
                startTime,
                currentTimeMillis
        );

        if (listener != null) {
            listener.onAdRewarded();
        }
    }

    @Override
    public void onAdClicked() {
        if (startTime <= 0){
            startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        AdEventReporter.reportAdRequest("novelVideo", adInfo, "HZ_AD_STAT_NODE_CLICK",
                currentTimeMillis - startTime,
                startTime,
                currentTimeMillis
        );
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdSkipped() {
        if (startTime <= 0){
            startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        AdEventReporter.reportAdRequest("novelVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE",
                currentTimeMillis - startTime,
                startTime,
                currentTimeMillis
        );

        if (listener != null) {
            listener.onAdSkipped();
        }

    }

    @Override
    public void onAdSkip() {
        if (startTime <= 0){
            startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        AdEventReporter.reportAdRequest("novelVideo", adInfo, "HZ_AD_STAT_NODE_SKIP",
                currentTimeMillis - startTime,
                startTime,
                currentTimeMillis
        );
        if (listener != null) {
            listener.onAdSkip();
        }
    }

    @Override
    public void onAdStateChanged(AdError2 error) {
        if (listener != null) {
            listener.onAdStateChanged(error);
        }
        // A state change is reported exactly like onAdError, as a load failure.
        AdEventReporter.reportAdLoadFailed("novelVideo", adInfo != null ? adInfo.getPlaceId() : "", "novel", adInfo != null ? adInfo.getRequestId() : "", error);
    }

    /**
     * This callback, timeout and started only forward and report nothing.
     */
    @Override
    public void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void onAdTimeout() {
        if (listener != null) {
            listener.onAdTimeout();
        }
    }

    @Override
    public void onAdStarted() {
        if (listener != null) {
            listener.onAdStarted();
        }
    }

    /**
     * Lets ids reach error reports before any load; a later onAdObjectLoaded replaces the value.
     */
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
