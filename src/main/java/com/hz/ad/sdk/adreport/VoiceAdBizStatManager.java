/*
 * Buffers voice ad business records as JSON lines in a log file under StatDirs.bizDir() and
 * uploads them in batches through VoiceAdStatRequest with its own app key. reportAdBizInfo
 * validates a record, logs it with writeLog, and calls refreshCache when no upload is flagged. The
 * scheduled task reads all lines, converts them back to AdBizInfo and sends them. Only a
 * successful response trims the sent lines and resets the uploading flag.
 */
package com.hz.ad.sdk.adreport;

import android.text.TextUtils;

import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.report.request.VoiceAdStatRequest;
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
 * 语音广告内部业务数据统计上报
 */
public class VoiceAdBizStatManager extends BaseAnalysisManager {

    /**
     * Lazily built shared instance, assigned only under the class lock.
     */
    private static VoiceAdBizStatManager instance;

    public static VoiceAdBizStatManager getInstance() {
        synchronized (VoiceAdBizStatManager.class) {
            if (instance == null) {
                synchronized (VoiceAdBizStatManager.class) {
                    instance = new VoiceAdBizStatManager();
                }
            }
            return instance;
        }
    }

    /**
     * Records need adId and adSource, while adType is not required here. Unlike the fill managers,
     * this method does not set uploading before scheduling. The task raises the flag only when it
     * starts, so reports arriving before then each schedule another refreshCache task.
     */
    public synchronized void reportAdBizInfo(final AdBizInfo adBizInfo) {
        if (null == adBizInfo
                || TextUtils.isEmpty(adBizInfo.adId) || TextUtils.isEmpty(adBizInfo.adSource)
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
        refreshCache();
    }

    @Override
    protected File getLogFile() {
        // Distinct file names keep this manager's records apart from the fill stat logs in the
        // same directory.
        return new File(StatDirs.bizDir(), "voiceAdBizStat.bat");
    }

    @Override
    protected File getTempLogFile() {
        return new File(StatDirs.bizDir(), "voiceAdBizStatTmp.bat");
    }

    @Override
    protected int getCacheIntervalSeconds() {
        return 1;
    }

    @Override
    public void refreshCache() {
        execute(new Task() {
            @Override
            public void work(Object... args) {
                // Marks the batch as in flight for reportAdBizInfo. The early returns below clear
                // it when nothing is due or the log is empty.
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
                // Stored so the success callback trims as many lines as were read and sent. For
                // example, 4 read leads to trimLogLines(4).
                pendingCount = contents.size();
                JSet<AdBizInfo> adBizInfos = new JSet<>();
                for (String content : contents) {
                    adBizInfos.add(JsonUtils2.fromJsonObject(content, AdBizInfo.class));
                }
                try {
                    VoiceAdStatRequest reportNodeRequest = new VoiceAdStatRequest(adBizInfos);
                    reportNodeRequest.request("YOUR_VOICE_AD_APP_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Logger2.debug2("[stat] voice ad biz response, success: " + response);
                            lastCheckTime = System.currentTimeMillis();
                            trimLogLines(pendingCount);
                            uploading = false;
                        }
                    });
                } catch (Throwable throwable) {
                    // A thrown failure leaves the log untrimmed and clears the flag, so the
                    // records go out with a later upload.
                    Logger2.errorWithThrowable("[stat] voice ad biz request node fail", throwable);
                    uploading = false;
                }
            }
        });
    }
}
