package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class PromoteBean {
    private String appDownUrl;
    private String appIcon;
    private int appId;
    private String appName;
    private String appVersionCode;
    private String appVersionName;
    private String description;
    private String funcIcon;
    private String funcName;
    private String funcOpt;
    private int num;
    private String packageName;
    private int productType;

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getDescription() {
        return description;
    }

    public String getFuncIcon() {
        return funcIcon;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public int getNum() {
        return num;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProductType() {
        return productType;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
