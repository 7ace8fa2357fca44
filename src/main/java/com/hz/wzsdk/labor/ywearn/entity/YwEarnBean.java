package com.hz.wzsdk.labor.ywearn.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class YwEarnBean {
    private String adName;
    private String appIcon;
    private String currencyName;
    private int detailType;
    private int isPlaying;
    private String taskDescription;
    private int taskId;
    private String userCurrency;

    public String getAdName() {
        return adName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public int getDetailType() {
        return detailType;
    }

    public int getIsPlaying() {
        return isPlaying;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

}
