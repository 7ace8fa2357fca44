/*
 * Stores ad business events (AdBizInfo) in a stat file in the app cache dir and uploads the
 * pending ones in batches through AdBizStatRequest. record saves an event and then flushes unless
 * a request is in flight, recordOnly only saves, and flushWithCapSign fills in empty capSign
 * values before sending. Every send shares the inherited requesting flag and lastRequestTime, and
 * a send that throws is retried through retryRequest. The class also holds load timestamps per ad
 * format, a pause time derived from the info-flow load time, and a limit config per ad strategy,
 * all set and read by callers.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.common.SourceProvider;
import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.report.voice.AdBizStatRequest;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.device.DeviceInfo;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.net.RequestCallback;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdBizStatManager extends BaseAnalysisManager {

    /**
     * Lazily created single instance, only assigned inside getInstance under the class lock.
     */
    private static AdBizStatManager instance;

    /**
     * Counts sends of the current batch that threw; it goes back to 0 on a successful retry or
     * when retryRequest gives up at 3.
     */
    private int retryCount;

    /**
     * Load timestamps per ad format are written only through the setters and read through the
     * getters; within this class only loadInfoFlowTime is used, by recordPause.
     */
    private long loadSplashTime;
    private long loadNovelTime;
    private long loadInterstitialTime;
    private long loadBannerTime;
    private long loadRewardVideoTime;
    private long loadFullVideoTime;
    private long loadFeedTime;
    private long loadInfoFlowTime;
    private long loadVoiceTime;

    /**
     * Time of the last recordPause call; pauseDuration is measured from loadInfoFlowTime to this
     * value.
     */
    private long onPause;
    private long pauseDuration;

    /**
     * Limit config per ad strategy, filled by putLimitConfig; a plain HashMap, so lookups of
     * unknown strategies give null.
     */
    private Map<Integer, Integer> limitConfigMap = new HashMap<>();

    public static AdBizStatManager getInstance() {
        // The whole check-and-create runs under the class lock, so at most one instance is built;
        // the inner synchronized re-enters that same lock.
        synchronized (AdBizStatManager.class) {
            if (instance == null) {
                synchronized (AdBizStatManager.class) {
                    instance = new AdBizStatManager();
                }
            }
            return instance;
        }
    }

    public long getLoadSplashTime() {
        return loadSplashTime;
    }

    public long getLoadNovelTime() {
        return loadNovelTime;
    }

    public long getLoadVoiceTime() {
        return loadVoiceTime;
    }

    public long getLoadBannerTime() {
        return loadBannerTime;
    }

    public long getLoadInterstitialTime() {
        return loadInterstitialTime;
    }

    public long getLoadRewardVideoTime() {
        return loadRewardVideoTime;
    }

    public long getLoadFullVideoTime() {
        return loadFullVideoTime;
    }

    public long getLoadInfoFlowTime() {
        return loadInfoFlowTime;
    }

    public long getOnPause() {
        return onPause;
    }

    public long getPauseDuration() {
        return pauseDuration;
    }

    @Override
    protected int getStatType() {
        // Same stat type as AdPlatStatManager; the two managers differ in their stat files.
        return 1;
    }

    @Override
    protected File getStatFile() {
        // File names differ from AdPlatStatManager's, so the two pending queues never share
        // storage.
        return new File(SourceProvider.getCacheDir(), "adBizStat.bat");
    }

    @Override
    protected File getTmpStatFile() {
        return new File(SourceProvider.getCacheDir(), "adBizStatTmp.bat");
    }

    /**
     * 保存并直接上报
     */
    public synchronized void record(AdBizInfo adBizInfo) {
        // 当前处理的广告 id 置为 null
        AdDownloadInfo.getInstance().setCurrentAdId(null);
        // Events without an ad id or action type are dropped, but the current download ad id above
        // is cleared even for these rejected events.
        if (adBizInfo == null || TextUtils.isEmpty(adBizInfo.adId) || TextUtils.isEmpty(adBizInfo.actionType)) {
            return;
        }

        if (!enabled) {
            return;
        }

        saveInfo(adBizInfo);

        // While a send is in flight the event stays saved and goes out with a later flush.
        if (requesting) {
            return;
        }
        flush();
    }

    /**
     * 只保存，不上报
     */
    public synchronized void recordOnly(AdBizInfo adBizInfo) {
        // Same acceptance checks as record, but nothing is sent; the event waits for the next
        // flush or flushWithCapSign.
        if (adBizInfo == null || TextUtils.isEmpty(adBizInfo.adId) || TextUtils.isEmpty(adBizInfo.actionType)) {
            return;
        }

        if (!enabled) {
            return;
        }
        saveInfo(adBizInfo);
    }

    public void fillCapSign(){
        // Overwrites capSign on every pending event with the session user id, even non-empty
        // values, and writes each one back through infoDao.put.
        List<AdBizInfo> pendingInfos = getPendingInfos();
        if (pendingInfos.isEmpty()) {
            return;
        }
        for (AdBizInfo info : pendingInfos) {
            info.capSign = AdSessionManager.getInstance().getUserId();
            infoDao.put(info);
        }
    }

    @Override
    public void flush() {
        // Throttle: with lastRequestTime 5000 and now 5600 the gap is 600 < 1000, so nothing is
        // sent; from 6000 on it proceeds. Blocked sessions and an empty device token also skip
        // sending.
        if (requesting || System.currentTimeMillis() - lastRequestTime < 1000) {
            return;
        }
        if (AdSessionManager.getInstance().isBlocked()) {
            return;
        }
        if (TextUtils.isEmpty(DeviceInfo.getToken())) {
            return;
        }

        // Set before enqueueing so a second flush called before the task runs sees the flag and
        // returns.
        requesting = true;
        enqueue(new Task() {
            @Override
            public void work(Object... args) {
                requesting = true;
                // Each early exit in the task clears requesting, otherwise later record and flush
                // calls would keep returning early.
                if (!canReport()) {
                    requesting = false;
                    return;
                }
                List<AdBizInfo> pending = getPendingInfos();
                if (pending.isEmpty()) {
                    requesting = false;
                    return;
                }
                // The pending list is kept apart from this request copy so that onSuccess removes
                // exactly the entries that were sent, and events saved meanwhile stay queued.
                final JSet<AdBizInfo> infos = new JSet<>();
                for (AdBizInfo info : pending) {
                    infos.add(info);
                }
                try {
                    new AdBizStatRequest(infos).send("YOUR_BIZ_STAT_KEY", new RequestCallback() {
                        @Override
                        public void onSuccess(String json) {
                            LogUtils.info("[stat] ad biz response, success: " + json);
                            // Only a successful response updates the throttle time, removes the
                            // batch and clears the flag.
                            lastRequestTime = System.currentTimeMillis();
                            removeSent(pending);
                            requesting = false;
                        }
                    });
                } catch (Throwable e) {
                    LogUtils.error("[stat] ad biz request node fail", e);
                    // Only an exception thrown by send leads to a retry of the same batch.
                    retryRequest(infos, pending);
                }
            }
        });
    }

    /**
     * Same guards and flow as flush, except that pending events with an empty capSign get the
     * given value before sending.
     */
    public void flushWithCapSign(final String capSign) {
        if (requesting || System.currentTimeMillis() - lastRequestTime < 1000) {
            return;
        }
        if (AdSessionManager.getInstance().isBlocked()) {
            return;
        }
        if (TextUtils.isEmpty(DeviceInfo.getToken())) {
            return;
        }

        enqueue(new Task() {

            @Override
            public void work(Object... args) {
                requesting = true;
                if (!canReport()) {
                    requesting = false;
                    return;
                }
                List<AdBizInfo> pending = getPendingInfos();
                if (pending.isEmpty()) {
                    requesting = false;
                    return;
                }
                final JSet<AdBizInfo> infos = new JSet<>();
                for (AdBizInfo info : pending) {
                    // Existing capSign values are kept; filled values are set on the in-memory
                    // objects only and not written back through infoDao here.
                    if (TextUtils.isEmpty(info.capSign)) {
                        info.capSign = capSign;
                    }
                    infos.add(info);
                }
                try {
                    new AdBizStatRequest(infos).send("YOUR_BIZ_STAT_KEY", new RequestCallback() {
                        @Override
                        public void onSuccess(String json) {
                            LogUtils.info("[stat] ad biz response, success: " + json);
                            lastRequestTime = System.currentTimeMillis();
                            removeSent(pending);
                            requesting = false;
                        }
                    });
                } catch (Throwable e) {
                    LogUtils.error("[stat] ad biz request node fail", e);
                    retryRequest(infos, pending);
                }
            }
        });
    }


    /**
     * Trace: a first throw makes retryCount 1 and resends after 2 s, a second throw makes it 2 and
     * resends again, a third makes it 3, so it clears requesting, resets the count and stops, for
     * two resends in all.
     */
    private void retryRequest(final JSet<AdBizInfo> infos, final List<AdBizInfo> pending) {
        retryCount++;
        if (retryCount >= 3) {
            requesting = false;
            retryCount = 0;
            return;
        }
        try {
            // Blocks the task thread for 2 s before each resend; an interrupt is only printed and
            // the resend still happens.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {

            new AdBizStatRequest(infos).send("YOUR_BIZ_STAT_KEY", new RequestCallback() {
                @Override
                public void onSuccess(String json) {
                    LogUtils.info("[stat] ad biz response, success: " + json);
                    lastRequestTime = System.currentTimeMillis();
                    removeSent(pending);
                    // Resets the count so the next batch gets its own full set of retries.
                    retryCount = 0;
                    requesting = false;
                }
            });
        } catch (Throwable e) {
            LogUtils.error("[stat] ad biz request node fail", e);
            retryRequest(infos, pending);
        }
    }

    public void recordPause() {
        onPause = System.currentTimeMillis();
        // Example: loadInfoFlowTime 10000 and pause at 13500 give pauseDuration 3500; if
        // loadInfoFlowTime was never set it is 0 and the duration equals the current epoch millis.
        pauseDuration = onPause - loadInfoFlowTime;
    }

    public void setLoadBannerTime(long loadBannerTime) {
        this.loadBannerTime = loadBannerTime;
    }

    public void setLoadFullVideoTime(long loadFullVideoTime) {
        this.loadFullVideoTime = loadFullVideoTime;
    }

    public void setLoadInfoFlowTime(long loadInfoFlowTime) {
        this.loadInfoFlowTime = loadInfoFlowTime;
    }

    public void setLoadInterstitialTime(long loadInterstitialTime) {
        this.loadInterstitialTime = loadInterstitialTime;
    }

    public void setLoadNovelTime(long loadNovelTime) {
        this.loadNovelTime = loadNovelTime;
    }

    public void setLoadRewardVideoTime(long loadRewardVideoTime) {
        this.loadRewardVideoTime = loadRewardVideoTime;
    }

    public void setLoadSplashTime(long loadSplashTime) {
        this.loadSplashTime = loadSplashTime;
    }

    public void setLoadVoiceTime(long loadVoiceTime) {
        this.loadVoiceTime = loadVoiceTime;
    }

    public void putLimitConfig(int adStrategy, int limitCfg) {
        // A later call for the same strategy replaces the earlier value.
        limitConfigMap.put(adStrategy, limitCfg);
    }

    public Integer getLimitConfig(int adStrategy) {
        // Returns null for a strategy that was never put, so callers must not unbox it blindly.
        return limitConfigMap.get(adStrategy);
    }
}
