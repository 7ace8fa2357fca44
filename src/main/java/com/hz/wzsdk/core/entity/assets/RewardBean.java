package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Server data bean (Gson): RewardBean.
 */
public class RewardBean implements Serializable {
    private String showRewardAmount;

    public String getShowRewardAmount() {
        return showRewardAmount;
    }

    public void setShowRewardAmount(String showRewardAmount) {
        this.showRewardAmount = showRewardAmount;
    }
}
