package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;

/**
 * Server data bean (Gson): BonusResultBean.
 */
public class BonusResultBean implements Serializable {
    private int currencyType;
    private String showRewardAmount;
    private String showRewardGold;

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public String getShowRewardAmount() {
        return showRewardAmount;
    }

    public void setShowRewardAmount(String showRewardAmount) {
        this.showRewardAmount = showRewardAmount;
    }

    public String getShowRewardGold() {
        return showRewardGold;
    }

    public void setShowRewardGold(String showRewardGold) {
        this.showRewardGold = showRewardGold;
    }
}
