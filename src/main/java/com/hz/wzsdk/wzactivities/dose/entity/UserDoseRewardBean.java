package com.hz.wzsdk.wzactivities.dose.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class UserDoseRewardBean {
    private int isReward;
    private String reward;

    public int getIsReward() {
        return isReward;
    }

    public String getReward() {
        return reward;
    }
}
