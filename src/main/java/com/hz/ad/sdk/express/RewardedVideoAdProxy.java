/*
 * Sits between a rewarded-video ad source and a downstream NativeAdController: each callback is
 * forwarded to the wrapped listener when one is set, and each is reported as a statistic. onAdShow
 * stores the ad info and stamps the play start time. The reward, click, close and play-end
 * callbacks then report the time elapsed since that start, and RewardVideoManager's new-report
 * switch picks reportAdShow or reportAdRequest for them. onAdFailed records the load timing that
 * the next onAdShow reports. Error callbacks report load failures, using empty strings for ad
 * fields that are missing.
 */
package com.hz.ad.sdk.express;

import android.app.Activity;
import android.util.Log;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.ad.sdk.adreport.RewardVideoManager;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.ad.sdk.nativead.NativeStateListener;
import sdk.stat.api.callback.EventCallback;
import sdk.stat.api.event.EventTracker;

/**
 * 穿山甲激励视频广告listener
 */

public class RewardedVideoAdProxy implements NativeAdController, NativeStateListener {

    private Activity activity;
    /**
     * Downstream receiver of every forwarded callback; it may be null, so each forward is guarded.
     */
    private NativeAdController listener;
    /**
     * Set through setAdInfo or replaced by onAdShow; it may still be null when an error callback
     * arrives.
     */
    private AdInfo adInfo;
    /**
     * Zero means the show has not been seen yet; the other timing callbacks then take the current
     * time, so their durations come out as zero.
     */
    private long playStartTime;

    /**
     * Set only by the success callback in onAdLoaded; until then every onAdLoaded call sends the
     * duration event again.
     */
    private boolean eventReported;
    /**
     * Load duration computed in onAdFailed and reported by onAdShow; it stays 0 if onAdFailed
     * never ran.
     */
    private long requestTime;
    private long loadEndTime;

    public RewardedVideoAdProxy(Activity activity, NativeAdController listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void setEventListener(AdError2 hzAdError) {
        if (listener != null) {
            listener.setEventListener(hzAdError);
        }

        // Missing ad data is reported as empty strings, so a failure before setAdInfo is still
        // recorded.
        AdEventReporter.reportAdLoadFailed("rewardedVideo",
                adInfo != null ? adInfo.getUuid() : "",
                adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "",
                adInfo != null ? adInfo.getNetworkPlacementId() : "", hzAdError);
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setTimeout(long timeoutTime) {
        // Falls back to now when no show was seen, so the duration below is 0 rather than the full
        // epoch time.
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long rewardTime = System.currentTimeMillis();
        if (listener != null) {
            // The listener receives the elapsed play time, not timeoutTime; for example, a start
            // at 10000 and a reward at 25000 pass 15000.
            listener.setTimeout(rewardTime - playStartTime);
        }
        if (RewardVideoManager.getInstance().isNewReportEnabled()) {
            AdEventReporter.reportAdShow("rewardedVideo", adInfo,
                    "HZ_AD_STAT_NODE_PLAY_REWARD", rewardTime - playStartTime,
                    playStartTime, rewardTime);
        } else {
            AdEventReporter.reportAdRequest("rewardedVideo", adInfo,
                    "HZ_AD_STAT_NODE_PLAY_REWARD", rewardTime - playStartTime,
                    playStartTime, rewardTime);
        }

    }

    @Override
    public void onAdClick(boolean isClick) {
        // The click node is reported only when the flag is false; onAdLoaded below runs in both
        // cases.
        if (!isClick) {
            if (playStartTime <= 0) {
                playStartTime = System.currentTimeMillis();
            }
            long clickTime = System.currentTimeMillis();
            if (RewardVideoManager.getInstance().isNewReportEnabled()) {
                AdEventReporter.reportAdShow("rewardedVideo", adInfo,
                        "HZ_AD_STAT_NODE_CLICK", clickTime - playStartTime,
                        playStartTime, clickTime);
            } else {
                AdEventReporter.reportAdRequest("rewardedVideo", adInfo,
                        "HZ_AD_STAT_NODE_CLICK", clickTime - playStartTime,
                        playStartTime, clickTime);
            }
        }
        onAdLoaded();
    }

    @Override
    public void onVideoError() {
        if (listener != null) {
            listener.onVideoError();
        }

        AdEventReporter.reportAdLoadFailed("rewardedVideo",
                adInfo != null ? adInfo.getUuid() : "",
                adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "",
                adInfo != null ? adInfo.getNetworkPlacementId() : "",
                new AdError2("-1", "穿山甲回调OnVideoError，视频播放异常", "-1", "OnVideoError")
        );
    }

    @Override
    public void onAdFailed() {
        if (listener != null) {
            listener.onAdFailed();
        }
        loadEndTime = System.currentTimeMillis();
        // For example, a stored reward-video time of 1000 and a failure at 1800 give a requestTime
        // of 800, which the next onAdShow reports with 1000 and 1800 as its bounds.
        requestTime = loadEndTime - AdBizStatManager.getInstance().getRewardVideoTime();
    }

    @Override
    public void setDelay(long delay) {
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long currentTimeMills = System.currentTimeMillis();
        if (RewardVideoManager.getInstance().isNewReportEnabled()) {
            AdEventReporter.reportAdShow("rewardedVideo", adInfo,
                    "HZ_AD_STAT_NODE_CLOSE", currentTimeMills - playStartTime,
                    playStartTime, currentTimeMills);
        } else {
            AdEventReporter.reportAdRequest("rewardedVideo", adInfo,
                    "HZ_AD_STAT_NODE_CLOSE", currentTimeMills - playStartTime,
                    playStartTime, currentTimeMills);
        }
        // The close node is reported before RewardVideoManager dismisses this ad info and requests
        // again.
        RewardVideoManager.getInstance().dismissAndRequest(adInfo);
        if (listener != null) {
            listener.setDelay(currentTimeMills - playStartTime);
        }
    }

    @Override
    public void onAdLoaded() {
        // Report the event until one report has succeeded
        if (!eventReported) {
            // The send is asynchronous, so calls made before the first success arrives may also
            // send.
            EventTracker.reportDurationWithCallback(6, "2", new EventCallback() {
                @Override
                public void onSuccess(final String response) {
                    Log.d("RewardEvent", "event success ===>" + response);
                    eventReported = true;
                }

                @Override
                public void onFail(final String errMsg) {
                    Log.d("RewardEvent", "event fail ===>" + errMsg);

                }
            });
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdError(AdError2 adError2) {
        if (listener != null) {
            listener.onAdError(adError2);
        }
        AdEventReporter.reportAdLoadFailed("rewardedVideo",
                adInfo != null ? adInfo.getUuid() : "",
                adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "",
                adInfo != null ? adInfo.getNetworkPlacementId() : "", adError2);
    }

    @Override
    public void onAdClosed() {
        // The listener hears the close before the play-end node is reported.
        if (listener != null) {
            listener.onAdClosed();
        }
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (RewardVideoManager.getInstance().isNewReportEnabled()) {
            AdEventReporter.reportAdShow("rewardedVideo", adInfo,
                    "HZ_AD_STAT_NODE_PLAY_END", currentTimeMillis - playStartTime,
                    playStartTime, currentTimeMillis);

        } else {
            AdEventReporter.reportAdRequest("rewardedVideo", adInfo,
                    "HZ_AD_STAT_NODE_PLAY_END", currentTimeMillis - playStartTime,
                    playStartTime, currentTimeMillis);
        }

    }

    /** A click on the playing video, as onAdClick reports it. */
    @Override
    public void onStateChanged(boolean isClick) {
        onAdClick(isClick);
    }

    @Override
    public void onAdShow(AdInfo adInfo) {
        this.adInfo = adInfo;
        // Resets the start time on every show, so later durations count from the most recent show.
        playStartTime = System.currentTimeMillis();
        AdEventReporter.reportAdShow("rewardedVideo", this.adInfo,
                "HZ_AD_STAT_NODE_SHOW", requestTime,
                AdBizStatManager.getInstance().getRewardVideoTime(), loadEndTime);
        // Handed the same ad info right after the show report, before the listener is told.
        RewardVideoManager.getInstance().requestAd(this.adInfo);
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }

}
