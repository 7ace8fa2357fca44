package com.drabevia.sdk.mduisdk;

import android.content.Context;

import com.drabevia.sdk.mduisdk.api.AdUrlBuilder;
import com.drabevia.sdk.mduisdk.util.AdApiClient;
import com.drabevia.sdk.mduisdk.util.HttpUtil;

import java.util.Map;

/**
 * Submits a CPA task's finished app download to the SDK's server (its record of the task).
 */
public class DownloadSubmitRequest implements Runnable {

    private final Context context;
    private final String taskId;
    private final String code;
    private final String imei;
    private final String packageName;

    public DownloadSubmitRequest(Context context, String taskId, String code, String imei, String packageName) {
        this.context = context;
        this.taskId = taskId;
        this.code = code;
        this.imei = imei;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Map<String, String> params = AdUrlBuilder.getCommonParams(context);
        params.put("id", taskId);
        params.put("code", code);
        params.put("imei", imei);
        params.put("package_name", packageName);
        HttpUtil.get(AdApiClient.onServer(AdUrlBuilder.handleParams(AdUrlBuilder.buildAddRecordUrl(), params)), null);
    }
}
