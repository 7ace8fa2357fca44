package com.hz.wzsdk.wzactivities.videotask.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class VideoTaskCfgBean {
    private String rewardDesc;
    private String status;
    private String todayNum;

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getStatus() {
        return status;
    }

    public String getTodayNum() {
        return todayNum;
    }
}
