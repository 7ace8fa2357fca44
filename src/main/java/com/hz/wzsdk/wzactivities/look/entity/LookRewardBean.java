package com.hz.wzsdk.wzactivities.look.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class LookRewardBean {
    private String reward;

    public String getReward() {
        return reward;
    }
}
