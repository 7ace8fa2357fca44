package com.hz.wzsdk.core.entity.value;

import java.io.Serializable;

/**
 * Server data bean (Gson): UserValueCheckBean.
 */
public class UserValueCheckBean implements Serializable {
    private int enable;
    private int gold;
    private String rewardSign;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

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
