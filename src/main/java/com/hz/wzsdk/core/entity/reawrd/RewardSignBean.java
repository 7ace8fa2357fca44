package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;

/**
 * Server data bean (Gson): RewardSignBean.
 */
public class RewardSignBean implements Serializable {
    private int gold;
    private String rewardSign;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getRewardSign() {
        return rewardSign;
    }

    public void setRewardSign(String rewardSign) {
        this.rewardSign = rewardSign;
    }
}
