package com.hz.wzsdk.wzactivities.shake.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class ShakeRewardBean {
    private String reward;

    public String getReward() {
        return reward;
    }
}
