/*
 * Keeps ad platform fill records as JSON lines in a log file under StatDirs.bizDir() and sends
 * them in batches with FillStatRequest. reportAdBizInfo filters and serializes each record, writes
 * it through writeLog, and starts refreshCache only while the inherited uploading flag is clear.
 * The upload task reads every stored line, turns each back into an AdBizInfo and posts the set. A
 * success response records lastCheckTime, trims the sent lines and clears the flag.
 */
package com.hz.ad.sdk.adreport;

import android.text.TextUtils;

import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.report.request.FillStatRequest;
import com.hz.ad.sdk.lifecycle.StatDirs;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.Logger2;

import java.io.File;
import java.util.List;

/**
 * 广告平台填充数据统计上报
 */
public class AdPlatFillStatManager extends BaseAnalysisManager {

    /**
     * Single instance, created on first use inside getInstance while holding the class lock, so
     * concurrent callers receive the same object.
     */
    private static AdPlatFillStatManager instance;

    public static AdPlatFillStatManager getInstance() {
        synchronized (AdPlatFillStatManager.class) {
            if (instance == null) {
                synchronized (AdPlatFillStatManager.class) {
                    instance = new AdPlatFillStatManager();
                }
            }
            return instance;
        }
    }

    /**
     * Stricter than the global fill check: adId, adType and adSource must all be non-empty, and
     * enabled must be true. Because the method is synchronized, the uploading test and set happen
     * together, so one report schedules an upload and any that follow only append.
     */
    public synchronized void reportAdBizInfo(final AdBizInfo adBizInfo) {
        if (null == adBizInfo
                || TextUtils.isEmpty(adBizInfo.adId) || TextUtils.isEmpty(adBizInfo.adType) || TextUtils.isEmpty(adBizInfo.adSource)
                || !enabled) {
            return;
        }
        String json = JsonUtils2.toJsonObject(adBizInfo).toString();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        writeLog(json);
        if (uploading) {
            return;
        }
        uploading = true;
        refreshCache();
    }

    @Override
    protected File getLogFile() {
        return new File(StatDirs.bizDir(), "adPFStat.bat");
    }

    @Override
    protected File getTempLogFile() {
        return new File(StatDirs.bizDir(), "adPFStatStatTmp.bat");
    }

    /**
     * One second is the interval value this manager supplies to the base class.
     */
    @Override
    protected int getCacheIntervalSeconds() {
        return 1;
    }

    @Override
    public void refreshCache() {
        execute(new Task() {
            @Override
            public void work(Object... args) {
                // Set again inside the task since refreshCache can be invoked directly. The exits
                // for no flush needed or an empty log reset it, or no later report could start an
                // upload.
                uploading = true;
                if (!needsFlush()) {
                    uploading = false;
                    return;
                }
                List<String> contents = readLogLines();
                if (contents.isEmpty()) {
                    uploading = false;
                    return;
                }
                // The number of lines read, kept for trimLogLines so that only this batch is
                // removed on success. For example, 3 read means 3 trimmed.
                pendingCount = contents.size();
                JSet<AdBizInfo> adBizInfos = new JSet<>();
                for (String content : contents) {
                    adBizInfos.add(JsonUtils2.fromJsonObject(content, AdBizInfo.class));
                }
                try {
                    FillStatRequest reportNodeRequest = new FillStatRequest(adBizInfos);
                    reportNodeRequest.request("YOUR_APP_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Logger2.debug2("[stat] ad plat fill response, success: " + response);
                            lastCheckTime = System.currentTimeMillis();
                            trimLogLines(pendingCount);
                            uploading = false;
                        }
                    });
                } catch (Throwable throwable) {
                    // On a thrown error nothing is trimmed and the flag is cleared, so the same
                    // records are retried on the next upload.
                    Logger2.errorWithThrowable("[stat] ad plat fill request node fail", throwable);
                    uploading = false;
                }
            }
        });
    }
}
