package com.hz.wzsdk.wzactivities.redpocket.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class RedGroupResponse {
    private float totalReward;

    public float getTotalReward() {
        return totalReward;
    }
}
