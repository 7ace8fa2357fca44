/*
 * Stand-in for the Pangle SDK's download API (DownloadController: how a download is started and shown): the members the copied download bridges
 * (com.bytedance.sdk.openadsdk.api.download) call; no download engine stands behind it here.
 */
package com.ss.android.download.api.download;

import org.json.JSONObject;

public interface DownloadController {
    boolean enableNewActivity();
    Object getExtraClickOperation();
    int getDowloadChunkCount();
    int getLinkMode();
    int getInterceptFlag();
    boolean enableAH();
    boolean isEnableBackDialog();
    Object getExtraObject();
    boolean isAutoDownloadOnCardShow();
    boolean enableShowComplianceDialog();
    boolean isAddToDownloadManage();
    boolean isEnableMultipleDownload();
    boolean shouldUseNewWebView();
    boolean enableAM();
    int getDownloadMode();
    JSONObject getExtraJson();
    void setDownloadMode(int i);
    void setLinkMode(int i);
    void setEnableShowComplianceDialog(boolean z);
    void setEnableNewActivity(boolean z);
}
