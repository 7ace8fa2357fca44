package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class HstTaskBean {
    private String remainNum;
    private float rewardAmount;
    private int showNum;
    private String taskIcon;
    private String taskId;
    private String taskName;
    private String totalReward;

    public String getRemainNum() {
        return remainNum;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    public int getShowNum() {
        return showNum;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTotalReward() {
        return totalReward;
    }

}
