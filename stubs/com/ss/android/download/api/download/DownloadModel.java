/*
 * Stand-in for the Pangle SDK's download API (DownloadModel: what to download and how): the members the copied download bridges
 * (com.bytedance.sdk.openadsdk.api.download) call; no download engine stands behind it here.
 */
package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface DownloadModel {
    com.ss.android.download.api.model.ql getQuickAppModel();
    long getExtraValue();
    String getSdkMonitorScene();
    long getExpectFileLength();
    String getDownloadUrl();
    String getMimeType();
    boolean isVisibleInDownloadsUi();
    String getNotificationJumpUrl();
    boolean isShowToast();
    boolean isAd();
    boolean autoInstallWithoutNotification();
    boolean isNeedWifi();
    int getModelType();
    void forceWifi();
    int getExecutorGroup();
    List<String> getClickTrackUrl();
    String getAppIcon();
    DeepLink getDeepLink();
    boolean isAutoInstall();
    boolean needIndependentProcess();
    boolean isShowNotification();
    void forceHideToast();
    String getStartToast();
    boolean shouldDownloadWithPatchApply();
    long getId();
    String getMd5();
    String getFileName();
    String getPackageName();
    String getVersionName();
    String getName();
    JSONObject getDownloadSettings();
    IDownloadFileUriProvider getDownloadFileUriProvider();
    String getFilePath();
    String getLogExtra();
    int getFunnelType();
    JSONObject getExtra();
    int getVersionCode();
    boolean distinctDir();
    boolean enablePause();
    List<String> getBackupUrls();
    void forceHideNotification();
    Map<String, String> getHeaders();
    DownloadModel setFilePath(String filePath);
    boolean isInExternalPublicDir();
}
