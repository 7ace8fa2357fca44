package com.hz.wzsdk.ui.entity.download;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class WzDownloadBean {
    private String appDownUrl;
    private String packageName;

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public String getPackageName() {
        return packageName;
    }

}
