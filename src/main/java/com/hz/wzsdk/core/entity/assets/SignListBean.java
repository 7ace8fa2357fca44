package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Server data bean (Gson): SignListBean.
 */
public class SignListBean implements Serializable {
    public static class SignCond implements Serializable {

        private String desc;
        private int finishNumNew;
        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String iconPath;
        private int status;
        private String targetAppPackageName;
        private String taskKey;
        private String taskKeyType;
        private String title;
        private int totalNumNew;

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

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTargetAppPackageName() {
            return targetAppPackageName;
        }

        public void setTargetAppPackageName(String targetAppPackageName) {
            this.targetAppPackageName = targetAppPackageName;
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
    }

    public static class SignReward implements Serializable {

        private int id;
        private int receiveType;
        private String showRewardAmount;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(int receiveType) {
            this.receiveType = receiveType;
        }

        public String getShowRewardAmount() {
            return showRewardAmount;
        }

        public void setShowRewardAmount(String showRewardAmount) {
            this.showRewardAmount = showRewardAmount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    private java.util.List<SignListBean.SignReward> rewards;
    private int signCfgId;
    private java.util.List<SignListBean.SignCond> signConds;
    private int todaySignStatus;

    public java.util.List<SignListBean.SignReward> getRewards() {
        return rewards;
    }

    public void setRewards(java.util.List<SignListBean.SignReward> rewards) {
        this.rewards = rewards;
    }

    public int getSignCfgId() {
        return signCfgId;
    }

    public void setSignCfgId(int signCfgId) {
        this.signCfgId = signCfgId;
    }

    public java.util.List<SignListBean.SignCond> getSignConds() {
        return signConds;
    }

    public void setSignConds(java.util.List<SignListBean.SignCond> signConds) {
        this.signConds = signConds;
    }

    public int getTodaySignStatus() {
        return todaySignStatus;
    }

    public void setTodaySignStatus(int todaySignStatus) {
        this.todaySignStatus = todaySignStatus;
    }
}
