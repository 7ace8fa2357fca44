/*
 * Stand-in for the Pangle SDK's download API (DownloadShortInfo: a download's progress): the members the copied download bridges
 * (com.bytedance.sdk.openadsdk.api.download) call; no download engine stands behind it here.
 */
package com.ss.android.download.api.model;

public class DownloadShortInfo {
    public long id;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public String fileName;
    public int failStatus;
    public boolean onlyWifi;
}
