package com.hz.task.sdk.bean;

import com.hz.wzsdk.core.entity.assets.Tag;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class RecBean {
    private int adId;
    private String adName;
    private String appBrif;
    private String appDownUrl;
    private String appIcon;
    private String appId;
    private String appName;
    private String appVersionCode;
    private String iconPath;
    private int isRecApp;
    private String packageName;
    private float reward;
    private List<Tag> tags;
    private String totalShowRewardAmount;

    public int getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAppBrif() {
        return appBrif;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getIsRecApp() {
        return isRecApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getReward() {
        return reward;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTotalShowRewardAmount() {
        return totalShowRewardAmount;
    }

}
