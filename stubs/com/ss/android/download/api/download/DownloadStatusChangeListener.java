/*
 * Stand-in for the Pangle SDK's download API (DownloadStatusChangeListener: the states of a download): the members the copied download bridges
 * (com.bytedance.sdk.openadsdk.api.download) call; no download engine stands behind it here.
 */
package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

public interface DownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart(DownloadModel downloadModel, DownloadController downloadController);

    void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent);

    void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent);

    void onDownloadFailed(DownloadShortInfo downloadShortInfo);

    void onDownloadFinished(DownloadShortInfo downloadShortInfo);

    void onInstalled(DownloadShortInfo downloadShortInfo);
}
