package com.hz.wzsdk.ui.entity.earn;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class AppDetailBean {
    private String appIcon;
    private String appName;
    private String packageName;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

}
