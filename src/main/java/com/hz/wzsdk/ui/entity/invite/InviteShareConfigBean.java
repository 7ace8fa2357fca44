package com.hz.wzsdk.ui.entity.invite;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class InviteShareConfigBean {
    private float maxReward;
    private int oldCurrencyType;
    private float oldMaxRewardAmount;

    public float getMaxReward() {
        return maxReward;
    }

    public int getOldCurrencyType() {
        return oldCurrencyType;
    }

    public float getOldMaxRewardAmount() {
        return oldMaxRewardAmount;
    }

}
