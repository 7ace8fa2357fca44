/*
 * Stand-in for the Pangle SDK's download API (IDownloadButtonClickListener: the compliance dialogs of the download button): the members the copied download bridges
 * (com.bytedance.sdk.openadsdk.api.download) call; no download engine stands behind it here.
 */
package com.ss.android.download.api.config;

public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean enable);

    void handleMarketFailedComplianceDialog();
}
