package com.hz.wzsdk.wzactivities.collectluck.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class CollectWithdrawResultBean {
    private int rewardType;
    private float withdrawMoney;

    public int getRewardType() {
        return rewardType;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }
}
