/*
 * Stores ad platform fill events as JSON text in its own cache file and uploads them in batches
 * with AdFillStatRequest. record checks and serializes an event, saves it, and flushes unless a
 * request is in flight. flush enqueues a task that reads the pending JSON, parses each string back
 * to AdBizInfo, sends the set and, on success, removes as many entries as it read. Unlike
 * AdBizStatManager, flush has no time, session or token guard, and a send that throws is not
 * retried.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.common.SourceProvider;
import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.request.voice.AdFillStatRequest;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonUtil;
import com.hz.sdk.core.net.RequestCallback;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * 平台广告日志，广告填充日志
 */
public class AdPlatStatManager extends BaseAnalysisManager {

    private static AdPlatStatManager instance;

    /**
     * Single instance created under the class lock; the inner synchronized re-enters the same
     * lock.
     */
    public static AdPlatStatManager getInstance() {
        synchronized (AdPlatStatManager.class) {
            if (instance == null) {
                synchronized (AdPlatStatManager.class) {
                    instance = new AdPlatStatManager();
                }
            }
            return instance;
        }
    }

    @Override
    protected int getStatType() {
        return 1;
    }

    @Override
    protected File getStatFile() {
        // File names differ from AdBizStatManager's, so the two pending queues stay separate.
        return new File(SourceProvider.getCacheDir(), "adPFStat.bat");
    }

    @Override
    protected File getTmpStatFile() {
        return new File(SourceProvider.getCacheDir(), "adPFStatStatTmp.bat");
    }

    public synchronized void record(AdBizInfo adBizInfo) {
        // Also requires adType, which AdBizStatManager does not check.
        if (adBizInfo == null || TextUtils.isEmpty(adBizInfo.adId)
                || TextUtils.isEmpty(adBizInfo.adType) || TextUtils.isEmpty(adBizInfo.actionType)) {
            return;
        }

        if (!enabled) {
            return;
        }

        // Events are stored as JSON strings; an empty serialization is not saved.
        String json = JsonUtil.toJson(adBizInfo).toString();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        save(json);

        if (requesting) {
            return;
        }
        flush();
    }

    @Override
    public void flush() {
        // Every call enqueues a task; only the requesting flag checked in record limits how often
        // this runs.
        enqueue(new Task() {
            @Override
            public void work(Object... args) {
                requesting = true;
                if (!canReport()) {
                    requesting = false;
                    return;
                }
                List<String> pending = getPendingJsons();
                if (pending.isEmpty()) {
                    requesting = false;
                    return;
                }
                // The batch size is kept in a field so onSuccess can pass it to removeSent after
                // the task's locals are gone.
                pendingCount = pending.size();
                final JSet<AdBizInfo> infos = new JSet<>();
                for (String json : pending) {
                    infos.add(JsonUtil.fromJson(json, AdBizInfo.class));
                }
                try {
                    new AdFillStatRequest(infos).send("YOUR_PLAT_STAT_KEY", new RequestCallback() {
                        @Override
                        public void onSuccess(String json) {
                            LogUtils.info("[stat] ad plat fill response, success: " + json);
                            lastRequestTime = System.currentTimeMillis();
                            removeSent(pendingCount);
                            requesting = false;
                        }
                    });
                } catch (Throwable e) {
                    LogUtils.error("[stat] ad plat fill request node fail", e);
                    // After a thrown send the read entries are not removed, and only the flag is
                    // cleared.
                    requesting = false;
                }
            }
        });
    }
}
