package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Server data bean (Gson): DailyOrAchieveBean.
 */
public class DailyOrAchieveBean implements Serializable {
    private int currencyType;
    private String desc;
    private int finishNumNew;
    private String funcOpt;
    private String funcParam;
    private int funcType;
    private String iconUrl;
    private String rewardDesc;
    private int status;
    private int targetAppId;
    private String targetAppPackageName;
    private int taskId;
    private String taskKey;
    private String taskKeyType;
    private String title;
    private int totalNumNew;
    private int type;

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getFinishNumNew() {
        return finishNumNew;
    }

    public void setFinishNumNew(int finishNumNew) {
        this.finishNumNew = finishNumNew;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public void setFuncOpt(String funcOpt) {
        this.funcOpt = funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }

    public void setFuncParam(String funcParam) {
        this.funcParam = funcParam;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTargetAppId() {
        return targetAppId;
    }

    public void setTargetAppId(int targetAppId) {
        this.targetAppId = targetAppId;
    }

    public String getTargetAppPackageName() {
        return targetAppPackageName;
    }

    public void setTargetAppPackageName(String targetAppPackageName) {
        this.targetAppPackageName = targetAppPackageName;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getTaskKeyType() {
        return taskKeyType;
    }

    public void setTaskKeyType(String taskKeyType) {
        this.taskKeyType = taskKeyType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalNumNew() {
        return totalNumNew;
    }

    public void setTotalNumNew(int totalNumNew) {
        this.totalNumNew = totalNumNew;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
