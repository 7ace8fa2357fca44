package com.hz.wzsdk.core.entity.nodes;

import java.io.Serializable;

/**
 * Server data bean (Gson): NodesInfo.
 */
public class NodesInfo implements Serializable {
    private int active;
    private String appIcon;
    private String appId;
    private String appName;
    private String packageName;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
