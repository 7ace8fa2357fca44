package com.hz.wzsdk.ui.entity.invite;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class InviteConfigBean {
    private String attentionDesc;
    private float effectRewardAmount;
    private String inviteNum;
    private int inviteRewardType;
    private float myRewardAmount;
    private String newerWithdrawDesc;
    private String olderWithdrawDesc;
    private float remainAmount;
    private float rewardAmount;
    private List<NewUserBean> taskList;
    private float taskRewardAmount;
    private int teamFlag;
    private String teamNumBalance;
    private int userRewardMax;
    private float userRewardRate;
    private String withdrawDes;

    public String getAttentionDesc() {
        return attentionDesc;
    }

    public float getEffectRewardAmount() {
        return effectRewardAmount;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public int getInviteRewardType() {
        return inviteRewardType;
    }

    public float getMyRewardAmount() {
        return myRewardAmount;
    }

    public String getNewerWithdrawDesc() {
        return newerWithdrawDesc;
    }

    public String getOlderWithdrawDesc() {
        return olderWithdrawDesc;
    }

    public float getRemainAmount() {
        return remainAmount;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    public List<NewUserBean> getTaskList() {
        return taskList;
    }

    public float getTaskRewardAmount() {
        return taskRewardAmount;
    }

    public int getTeamFlag() {
        return teamFlag;
    }

    public String getTeamNumBalance() {
        return teamNumBalance;
    }

    public int getUserRewardMax() {
        return userRewardMax;
    }

    public float getUserRewardRate() {
        return userRewardRate;
    }

    public String getWithdrawDes() {
        return withdrawDes;
    }

    public static class NewUserBean {
        private float amount;
        private String description;
        private String title;

        public float getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

    }

}
