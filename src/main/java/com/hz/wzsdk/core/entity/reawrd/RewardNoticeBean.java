package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;

/**
 * Server data bean (Gson): RewardNoticeBean.
 */
public class RewardNoticeBean implements Serializable {
    private float amount;
    private String btnAmount;
    private String btnDesc;
    private int currencyType;
    private int gold;
    private int limitFlag;
    private int preCondType;
    private float rewardAmount;
    private int rewardGold;
    private String rewardSign;
    private String rewardTitle;
    private String sceneParam;
    private String showGold;
    private String showRewardGold;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getBtnAmount() {
        return btnAmount;
    }

    public void setBtnAmount(String btnAmount) {
        this.btnAmount = btnAmount;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getLimitFlag() {
        return limitFlag;
    }

    public void setLimitFlag(int limitFlag) {
        this.limitFlag = limitFlag;
    }

    public int getPreCondType() {
        return preCondType;
    }

    public void setPreCondType(int preCondType) {
        this.preCondType = preCondType;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(float rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public String getRewardSign() {
        return rewardSign;
    }

    public void setRewardSign(String rewardSign) {
        this.rewardSign = rewardSign;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public String getSceneParam() {
        return sceneParam;
    }

    public void setSceneParam(String sceneParam) {
        this.sceneParam = sceneParam;
    }

    public String getShowGold() {
        return showGold;
    }

    public void setShowGold(String showGold) {
        this.showGold = showGold;
    }

    public String getShowRewardGold() {
        return showRewardGold;
    }

    public void setShowRewardGold(String showRewardGold) {
        this.showRewardGold = showRewardGold;
    }
}
