package com.hz.wzsdk.wzactivities.lucky.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class LuckyTestRewardBean {
    private String showStr;
    private String reward;
    private String rewardSign;

    public String getShowStr() {
        return showStr;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardSign() {
        return rewardSign;
    }
}
