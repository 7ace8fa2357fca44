package com.hz.mobile.game.sdk.entity.home;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class HomeInviteConfigBean {
    private float taskRewardAmount;

    public float getTaskRewardAmount() {
        return taskRewardAmount;
    }
}
