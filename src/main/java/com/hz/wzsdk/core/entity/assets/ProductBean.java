package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Server data bean (Gson): ProductBean.
 */
public class ProductBean implements Serializable {
    private String appBrif;
    private String appDownUrl;
    private String appIcon;
    private int appId;
    private String appName;
    private String appVersionCode;
    private String funcOpt;
    private String hallLeftDesc;
    private String hallRightDesc;
    private int isRecApp;
    private List<String> labelDesc;
    private String packageName;
    private List<Tag> tags;
    private String totalShowRewardAmount;

    public String getAppBrif() {
        return appBrif;
    }

    public void setAppBrif(String appBrif) {
        this.appBrif = appBrif;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public void setFuncOpt(String funcOpt) {
        this.funcOpt = funcOpt;
    }

    public String getHallLeftDesc() {
        return hallLeftDesc;
    }

    public void setHallLeftDesc(String hallLeftDesc) {
        this.hallLeftDesc = hallLeftDesc;
    }

    public String getHallRightDesc() {
        return hallRightDesc;
    }

    public void setHallRightDesc(String hallRightDesc) {
        this.hallRightDesc = hallRightDesc;
    }

    public int getIsRecApp() {
        return isRecApp;
    }

    public void setIsRecApp(int isRecApp) {
        this.isRecApp = isRecApp;
    }

    public List<String> getLabelDesc() {
        return labelDesc;
    }

    public void setLabelDesc(List<String> labelDesc) {
        this.labelDesc = labelDesc;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getTotalShowRewardAmount() {
        return totalShowRewardAmount;
    }

    public void setTotalShowRewardAmount(String totalShowRewardAmount) {
        this.totalShowRewardAmount = totalShowRewardAmount;
    }
}
