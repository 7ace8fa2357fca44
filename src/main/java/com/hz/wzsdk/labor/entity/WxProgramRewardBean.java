package com.hz.wzsdk.labor.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class WxProgramRewardBean {
    private int isLimit;
    private String userReward;

    public int getIsLimit() {
        return isLimit;
    }

    public String getUserReward() {
        return userReward;
    }

}
