/*
 * Stand-in for the Pangle SDK (AdConfig): the app's settings at the SDK's init, as the SDK reads them.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig;

public class AdConfig {
    private String appId;
    private String appName;
    private boolean paid;
    private String keywords;
    private String data;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean debug;
    private int[] directDownloadNetworkType;
    private boolean useTextureView;
    private boolean supportMultiProcess;
    private TTCustomController customController;
    private int pluginUpdateConfig;
    private int ageGroup;
    private int themeStatus;
    private IMediationConfig mediationConfig;
    private boolean useMediation;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getData() {
        return data;
    }

    public int getTitleBarTheme() {
        return titleBarTheme;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isDebug() {
        return debug;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public int getPluginUpdateConfig() {
        return pluginUpdateConfig;
    }

    public int getAgeGroup() {
        return ageGroup;
    }

    public int getThemeStatus() {
        return themeStatus;
    }

    public IMediationConfig getMediationConfig() {
        return mediationConfig;
    }

    public boolean isUseMediation() {
        return useMediation;
    }
}
