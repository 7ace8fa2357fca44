package com.hz.wzsdk.wzactivities.redpocket.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class VideoPayBean {
    private float reward;
    private int rewardType;

    public float getReward() {
        return reward;
    }

    public int getRewardType() {
        return rewardType;
    }
}
