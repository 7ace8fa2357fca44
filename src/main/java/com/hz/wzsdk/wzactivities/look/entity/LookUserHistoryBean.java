package com.hz.wzsdk.wzactivities.look.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class LookUserHistoryBean {
    private String totalReward;

    public String getTotalReward() {
        return totalReward;
    }
}
