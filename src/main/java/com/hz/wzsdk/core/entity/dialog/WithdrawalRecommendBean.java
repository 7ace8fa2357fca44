package com.hz.wzsdk.core.entity.dialog;

import java.io.Serializable;

/**
 * Server data bean (Gson): WithdrawalRecommendBean.
 */
public class WithdrawalRecommendBean implements Serializable {
    private String appIconPath;
    private String appId;
    private String appShowName;

    public String getAppIconPath() {
        return appIconPath;
    }

    public void setAppIconPath(String appIconPath) {
        this.appIconPath = appIconPath;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppShowName() {
        return appShowName;
    }

    public void setAppShowName(String appShowName) {
        this.appShowName = appShowName;
    }
}
