/*
 * Stand-in for the Pangle SDK's download API (DownloadEventConfig: the labels of the download events): the members the copied download bridges
 * (com.bytedance.sdk.openadsdk.api.download) call; no download engine stands behind it here.
 */
package com.ss.android.download.api.download;

import org.json.JSONObject;

public interface DownloadEventConfig {
    JSONObject getExtraJson();
    String getClickContinueLabel();
    String getClickPauseLabel();
    String getRefer();
    String getStorageDenyLabel();
    JSONObject getParamsJson();
    String getClickItemTag();
    int getDownloadScene();
    boolean isEnableV3Event();
    boolean isEnableClickEvent();
    String getClickLabel();
    String getClickStartLabel();
    String getClickInstallLabel();
    String getClickButtonTag();
    Object getExtraEventObject();
    void setDownloadScene(int downloadScene);
    void setRefer(String refer);
}
