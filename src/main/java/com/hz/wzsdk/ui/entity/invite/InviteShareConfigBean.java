package com.hz.wzsdk.ui.entity.invite;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class InviteShareConfigBean {
    private String maxReward;
    private int oldCurrencyType;
    private float oldMaxRewardAmount;

    public String getMaxReward() {
        return maxReward;
    }

    public int getOldCurrencyType() {
        return oldCurrencyType;
    }

    public float getOldMaxRewardAmount() {
        return oldMaxRewardAmount;
    }

}
