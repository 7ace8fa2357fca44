/*
 * Queues ad business records in the inherited store and uploads them in batches to the stat
 * endpoint. Records come in through handleAdBizInfo, which only stores them, or through
 * handleRewardAdBizInfo, which stores them and then starts an upload. refreshCache and
 * requestAdBizStat run the upload on a task and share the inherited uploading flag and a
 * one-second gap after the last successful reply. A send that throws goes to retryRequest, which
 * repeats it on the same thread, and records leave the store only once a reply arrives. The class
 * also keeps a limit config id per ad type and a set of load timestamps that callers write and
 * read back.
 */
package com.hz.ad.sdk.adreport;

import android.text.TextUtils;

import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.request.voice.AdActStatRequest;
import com.hz.ad.sdk.lifecycle.StatDirs;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.Logger2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdBizStatManager extends BaseAnalysisManager {

    private static AdBizStatManager instance;

    /**
     * Limit config id per ad type, held in a plain HashMap with no locking of its own.
     */
    private Map<Integer, Integer> limitConfigs = new HashMap<>();
    /**
     * Load timestamps for each ad format, set and read by callers; of these, only loadInfoFlowTime
     * feeds a calculation here, in recordLoadInterval.
     */
    private long splashTime;
    private long loadVoiceTime;
    private long loadNovelTime;
    private long loadBannerTime;
    private long loadInfoFlowTime;
    /**
     * lastLoadTime and loadInterval are written only by recordLoadInterval.
     */
    private long lastLoadTime;
    private long loadInterval;
    private long loadInterstitialTime;
    private long loadRewardVideoTime;
    private long loadFullVideoTime;
    private int adWidth;
    private int adHeight;

    public static AdBizStatManager getInstance() {
        synchronized (AdBizStatManager.class) {
            if (instance == null) {
                instance = new AdBizStatManager();
            }
            return instance;
        }
    }

    /**
     * The log file and its temporary file sit side by side in the directory from
     * StatDirs.adBizDir().
     */
    @Override protected File getLogFile() {
        return new File(StatDirs.adBizDir(), "adBizStat.bat");
    }

    @Override protected File getTempLogFile() {
        return new File(StatDirs.adBizDir(), "adBizStatTmp.bat");
    }

    @Override protected int getCacheIntervalSeconds() {
        return 1;
    }

    /**
     * Returns null for a type that was never set, so unboxing the result into an int would throw.
     */
    public Integer getLimitCfgId(int adType) {
        return this.limitConfigs.get(adType);
    }

    public void setLimitCfgId(int adType, int limitCfgId) {
        this.limitConfigs.put(adType, limitCfgId);
    }

    /**
     * Drops records that are null or lack adId or adType, and drops every record while stats are
     * disabled. Stored records go out with a later upload.
     */
    public synchronized void handleAdBizInfo(AdBizInfo adBizInfo) {
        if (adBizInfo == null || TextUtils.isEmpty(adBizInfo.adId) || TextUtils.isEmpty(adBizInfo.adType)) {
            return;
        }

        if (!enabled) {
            return;
        }
        saveAdBizInfo(adBizInfo);
    }

    /**
     * Unlike handleAdBizInfo, this also starts an upload at once. The dispatcher is notified
     * before any check, so it fires even for a null or incomplete record or while stats are
     * disabled.
     */
    public synchronized void handleRewardAdBizInfo(AdBizInfo adBizInfo) {
            AdDispatcher.getInstance().notifyChange(null);
        if (adBizInfo == null || TextUtils.isEmpty(adBizInfo.adId) || TextUtils.isEmpty(adBizInfo.adType)) {
            return;
        }

        if (!enabled) {
            return;
        }

        saveAdBizInfo(adBizInfo);

        if (uploading) {
            return;
        }

        refreshCache();
    }

    /**
     * Attempts counted by retryRequest for a failing upload; set back to zero when it gives up or
     * when a retried send succeeds.
     */
    private int requestCount;

    @Override public void refreshCache() {
        // lastCheckTime changes only on a successful reply, so the one-second gap follows a
        // success; a failed upload does not delay the next call.
        if (uploading || System.currentTimeMillis() - lastCheckTime < 1000) {
            return;
        }

        // With the reward video dialog showing, or with no token, nothing is sent and the records
        // stay stored for a later call.
        if (RewardVideoManager.getInstance().isDialogShowing()) {
            return;
        }

        if (TextUtils.isEmpty(TokenManager.getToken())) {
            return;
        }

        execute(new Task() {
            @Override public void work(Object... params) {
                // Every early return below clears the flag again; otherwise all later calls would
                // stop at the check above.
                uploading = true;
                if (!needsFlush()) {
                    uploading = false;
                    return;
                }

                // This list is kept so that success removes exactly these records; any saved after
                // this read stay for the next upload.
                final List<AdBizInfo> adBizInfos = getAdBizInfos();
                if (adBizInfos.isEmpty()) {
                    uploading = false;
                    return;
                }

                final JSet<AdBizInfo> adBizInfoSet = new JSet<>();
                for (AdBizInfo adBizInfo : adBizInfos) {
                    adBizInfoSet.add(adBizInfo);
                }

                try {
                    new AdActStatRequest(adBizInfoSet).request("YOUR_AD_BIZ_STAT_KEY", new SuccessCallback() {
                        @Override public void onSuccess(String response) {
                            Logger2.debug2("[stat] ad biz response, success: " + response);
                            lastCheckTime = System.currentTimeMillis();
                            removeAdBizInfos(adBizInfos);
                            uploading = false;
                        }
                    });
                } catch (Throwable t) {
                    Logger2.errorWithThrowable("[stat] ad biz request node fail", t);
                    retryRequest(adBizInfoSet,adBizInfos);
                }
            }
        });
    }

    // Retries a failed upload two seconds apart; gives up after the third failed attempt.
    private void retryRequest(JSet<AdBizInfo> adBizInfoSet, List<AdBizInfo> adBizInfos) {
        // Trace: the first failure in the task makes this 1 and the send repeats after 2 s, a
        // second makes it 2 and it repeats again, a third makes it 3 and the method stops,
        // clearing uploading so a later call can start over.
        requestCount ++;
        if(requestCount>=3){
            uploading = false;
            requestCount = 0;
            return;
        }
        try {
            // Sleeps on the task's own thread, holding it for up to 4 s across the retries; an
            // interrupt only cuts the wait short.
            Thread.sleep(2000);
        }catch (InterruptedException e){
            e.printStackTrace();
        }

        try{
            new AdActStatRequest(adBizInfoSet).request("YOUR_AD_BIZ_STAT_KEY",new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    Logger2.debug2("[stat] ad biz response, success: " + response);
                    lastCheckTime = System.currentTimeMillis();
                    removeAdBizInfos(adBizInfos);
                    uploading = false;
                    // Reset here so the next failing upload gets its full set of attempts.
                    requestCount = 0;
                }
            });
        }catch (Throwable t){
            Logger2.errorWithThrowable("[stat] ad biz request node fail", t);
            retryRequest(adBizInfoSet,adBizInfos);
        }
    }

    /** The size of the ad on screen, as the host last reported it. */
    public void setAdSize(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    public long getSplashTime() {
        return splashTime;
    }

    public void setSplashTime(long splashTime) {
        this.splashTime = splashTime;
    }

    public long getVoiceTime() {
        return loadVoiceTime;
    }

    public void setVoiceTime(long loadVoiceTime) {
        this.loadVoiceTime = loadVoiceTime;
    }

    public long getNovelTime() {
        return loadNovelTime;
    }

    public void setNovelTime(long loadNovelTime) {
        this.loadNovelTime = loadNovelTime;
    }

    public long getBannerTime() {
        return loadBannerTime;
    }

    public void setBannerTime(long loadBannerTime) {
        this.loadBannerTime = loadBannerTime;
    }

    public long getInfoFlowTime() {
        return loadInfoFlowTime;
    }

    public void setInfoFlowTime(long loadInfoFlowTime) {
        this.loadInfoFlowTime = loadInfoFlowTime;
    }

    public long getInterstitialTime() {
        return loadInterstitialTime;
    }

    public void setInterstitialTime(long loadInterstitialTime) {
        this.loadInterstitialTime = loadInterstitialTime;
    }

    public long getRewardVideoTime() {
        return loadRewardVideoTime;
    }

    public void setRewardVideoTime(long loadRewardVideoTime) {
        this.loadRewardVideoTime = loadRewardVideoTime;
    }

    public long getFullVideoTime() {
        return loadFullVideoTime;
    }

    public void setFullVideoTime(long loadFullVideoTime) {
        this.loadFullVideoTime = loadFullVideoTime;
    }

    public long getLoadInterval() {
        return loadInterval;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    /**
     * Example: with loadInfoFlowTime at 10000 and the clock at 12500, lastLoadTime becomes 12500
     * and loadInterval 2500. If setInfoFlowTime was never called, the field is 0 and the interval
     * equals the current epoch time.
     */
    public void recordLoadInterval() {
        lastLoadTime = System.currentTimeMillis();
        loadInterval = lastLoadTime - loadInfoFlowTime;

    }

    /** Drops every stored record: the check reply could not be read, so they are not sent. */
    public void discardAdBizStat() {
        // Locks on the base class rather than this instance, so it does not exclude the
        // synchronized instance methods above.
        synchronized (BaseAnalysisManager.class) {
            database.deleteList(getAdBizInfos());
        }
    }

    // Fills in capSign on every stored record and writes it back to the database.
    public void stampAndSaveAll() {
        final List<AdBizInfo> adBizInfos = getAdBizInfos();
        if(adBizInfos.isEmpty()){
            return;
        }
        for (AdBizInfo adBizInfo : adBizInfos) {
            // Overwrites any capSign already set, unlike requestAdBizStat, which fills only empty
            // ones.
            adBizInfo.capSign = RewardVideoManager.getInstance().getAdUrl();
            database.put(adBizInfo);
        }
    }

    /**
     * Same gates and upload path as refreshCache, except that each record without a capSign is
     * sent with adCode as its capSign.
     */
    public void requestAdBizStat(final String adCode){
        if (uploading || System.currentTimeMillis() - lastCheckTime < 1000) {
            return;
        }

        if (RewardVideoManager.getInstance().isDialogShowing()) {
            return;
        }

        if (TextUtils.isEmpty(TokenManager.getToken())) {
            return;
        }

        execute(new Task() {
            @Override public void work(Object... params) {
                uploading = true;

                if (!needsFlush()) {
                    uploading = false;
                    return;
                }

                final List<AdBizInfo> adBizInfos = getAdBizInfos();
                if (adBizInfos.isEmpty()) {
                    uploading = false;
                    return;
                }

                final JSet<AdBizInfo> adBizInfoSet = new JSet<>();
                for (AdBizInfo adBizInfo : adBizInfos) {
                    if(TextUtils.isEmpty(adBizInfo.capSign)){
                        // A capSign already present, for example from stampAndSaveAll, is kept.
                        adBizInfo.capSign = adCode;
                    }
                    adBizInfoSet.add(adBizInfo);
                }

                try {
                    new AdActStatRequest(adBizInfoSet).request("YOUR_AD_BIZ_STAT_KEY", new SuccessCallback() {
                        @Override public void onSuccess(String response) {
                            Logger2.debug2("[stat] ad biz response, success: " + response);
                            lastCheckTime = System.currentTimeMillis();
                            // Removes only the records read above, so one saved while this request
                            // ran waits for the next upload.
                            removeAdBizInfos(adBizInfos);
                            uploading = false;
                        }
                    });
                } catch (Throwable t) {
                    Logger2.errorWithThrowable("[stat] ad biz request node fail", t);
                    retryRequest(adBizInfoSet,adBizInfos);
                }
            }
        });
    }
}
