/*
 * Wraps another RewardVideoController and forwards each callback to it when one was given, while
 * reporting stat nodes for a full-screen video ad through AdEventReporter. The shared adInfo is
 * set by onAdShown or setAdInfo and is read by every report. startTime and elapsedTime are filled
 * by onVideoShow and consumed by onVideoReady and onAdShown, so they stay 0 unless onVideoShow ran
 * first. playStartTime marks the show, and each later timed node reports the milliseconds since
 * it.
 */
package com.hz.ad.sdk.express;

import android.util.Log;

import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.rewardvideo.RewardStateListener;
import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.ad.sdk.type.HZAdType;

import sdk.stat.api.event.EventTracker;
import sdk.stat.api.callback.EventCallback;

/**
 * Acts both as the controller that callers drive and as the state listener, routing both kinds of
 * callback into the same reports.
 */
public class FullVideoAdWrapper implements RewardVideoController, RewardStateListener {

    /**
     * May be null; every forwarding call checks it, so reports still happen without a delegate.
     */
    private RewardVideoController listener;

    public FullVideoAdWrapper(RewardVideoController listener) {
        this.listener = listener;
    }

    private AdInfo adInfo;
    /**
     * 0 means no start yet; timed nodes set it lazily, so their first duration is 0. For example,
     * a start at 1000 and an event at 4500 gives 3500 ms.
     */
    private long playStartTime;

    @Override
    public void onVideoReady() {
        // Sends the values captured in onVideoShow, which are 0 if that callback has not happened
        // yet.
        AdEventReporter.reportAdRequest("fullVideo", adInfo,
                "HZ_AD_STAT_NODE_SKIP", elapsedTime,
                AdBizStatManager.getInstance().getFullVideoTime(),
                startTime);
        if (null != listener) {
            listener.onVideoReady();
        }
    }

    @Override
    public void onStateChanged(boolean entered) {

        // Only a false state produces the timed report; the call to onAdError below runs for both
        // states, so the delegate receives onAdError on every change.
        if (!entered) {
            if (playStartTime <= 0) {
                playStartTime = System.currentTimeMillis();
            }

            long currentTimeMillis = System.currentTimeMillis();
            long timeMillis = currentTimeMillis - playStartTime;
            AdEventReporter.reportAdRequest("fullVideo", adInfo,
                    "HZ_AD_STAT_NODE_CLICK", timeMillis,
                    playStartTime, currentTimeMillis);
        }
        onAdError();
    }

    @Override
    public void onVideoStarted() {
        if (null != listener) {
            listener.onVideoStarted();
        }
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }

        long currentTimeMillis = System.currentTimeMillis();
        // The duration is measured from the show time in playStartTime.
        long timeMillis = currentTimeMillis - playStartTime;
        AdEventReporter.reportAdRequest("fullVideo", adInfo,
                "HZ_AD_STAT_NODE_PLAY_END", timeMillis,
                playStartTime, currentTimeMillis);

    }

    @Override
    public void onAdShown(AdInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
        // Resets on each show, so later durations count from the most recent show, not the first.
        playStartTime = System.currentTimeMillis();

        AdEventReporter.reportAdRequest("fullVideo", adInfo,
                "HZ_AD_STAT_NODE_SHOW", elapsedTime,
                AdBizStatManager.getInstance().getFullVideoTime(),
                startTime);
        // Also reports through the older path, keyed by the full video type index.
        AdEventReporter.reportLegacyAd(HZAdType.FULL_VIDEO.indexOf(), adInfo);
        if (null != listener) {
            listener.onAdShown(hzAdInfo);
        }
    }

    @Override
    public void onAdError() {

        // Sends the click event to the event service before forwarding it
        EventTracker.reportDurationWithCallback(
                6,
                "3",
                new EventCallback() {
                    @Override
                    public void onFail(String error) {
                        Log.d("EventLog","event fail ===>"+ error);
                    }

                    @Override
                    public void onSuccess(String json) {
                        Log.d("EventLog","event success ===>"+ json);
                    }
                });

        if (null != listener) {
            listener.onAdError();
        }
    }

    @Override
    public void setTimeout(long timeout) {
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long timeMillis = System.currentTimeMillis();
        long timeMillis1 = timeMillis - playStartTime;
        AdEventReporter.reportAdRequest("fullVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD",
                timeMillis1, playStartTime, timeMillis);
        if (null != listener) {
            // The delegate receives the measured elapsed milliseconds, computed from the timestamp
            // taken above.
            listener.setTimeout(timeMillis - playStartTime);
        }
    }

    /**
     * Lets callers attach ad info before onAdShown, so failure reports can name the ad.
     */
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setEventListener(AdError2 error2) {
        if (null != listener) {
            listener.setEventListener(error2);
        }
        AdInfo hzAdInfo = this.adInfo;
        // Falls back to empty strings when adInfo or its network type is missing, so a failure
        // before any show is still reported.
        String adCode = hzAdInfo != null ? hzAdInfo.getAdId() : "";
        String name = this.adInfo != null && this.adInfo.getNetworkType() != null ? this.adInfo.getNetworkType().getName() : "";
        String adUnitId = this.adInfo != null ? this.adInfo.getNetworkPlacementId() : "";
        AdEventReporter.reportAdLoadFailed("fullVideo", adCode, name, adUnitId, error2);
    }

    @Override
    public void setRewardEventListener(AdError2 error2) {
        if (null != listener) {
            listener.setRewardEventListener(error2);
        }
        AdInfo hzAdInfo = this.adInfo;
        // Same fallbacks and report as setEventListener; the two failures are indistinguishable in
        // the stats.
        String adCode = hzAdInfo != null ? hzAdInfo.getAdId() : "";
        String name = this.adInfo != null && this.adInfo.getNetworkType() != null ? this.adInfo.getNetworkType().getName() : "";
        String adUnitId = this.adInfo != null ? this.adInfo.getNetworkPlacementId() : "";
        AdEventReporter.reportAdLoadFailed("fullVideo", adCode, name, adUnitId, error2);
    }

    @Override
    public void onVideoClosed() {
        if (null != listener) {
            listener.onVideoClosed();
        }
    }

    @Override
    public void setDelay(long delayTime) {
        long currentTimeMillis;
        if (playStartTime <= 0) {
            currentTimeMillis = System.currentTimeMillis();
            playStartTime = currentTimeMillis;
        }
        currentTimeMillis = System.currentTimeMillis();
        long timeMillis1 = currentTimeMillis - playStartTime;
        AdEventReporter.reportAdRequest("fullVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE",
                timeMillis1, playStartTime, currentTimeMillis);
        if (null != listener) {
            // Reuses the timestamp from the report, so the delegate and the report get the same
            // duration.
            listener.setDelay(currentTimeMillis - playStartTime);
        }
    }

    @Override
    public void onVideoShow() {
        if (null != listener) {
            listener.onVideoShow();
        }
        // Remembers the time and how long it has been since the stored full video time
        startTime = System.currentTimeMillis();
        // For example, a stored full video time of 2000 and a show at 5000 gives an elapsedTime of
        // 3000.
        elapsedTime = startTime - AdBizStatManager.getInstance().getFullVideoTime();
    }

    private long startTime;
    private long elapsedTime;

    @Override
    public void onVideoCompleted() {
        // Forwards only and sends no report.
        if (null != listener) {
            listener.onVideoCompleted();
        }
    }
}
