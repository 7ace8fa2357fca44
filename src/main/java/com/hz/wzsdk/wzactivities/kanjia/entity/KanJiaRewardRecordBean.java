package com.hz.wzsdk.wzactivities.kanjia.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class KanJiaRewardRecordBean {
    private int allWithdrawFlag;
    private float alreadyWithdrawMoney;
    private float availableAmount;
    private int beforeWithdrawFlag;
    private List<RecordBean> list;
    private float reward;
    private int rewardNum;
    private int rewardType;
    private float withdrawMoney;

    public int getAllWithdrawFlag() {
        return allWithdrawFlag;
    }

    public float getAlreadyWithdrawMoney() {
        return alreadyWithdrawMoney;
    }

    public float getAvailableAmount() {
        return availableAmount;
    }

    public int getBeforeWithdrawFlag() {
        return beforeWithdrawFlag;
    }

    public List<RecordBean> getList() {
        return list;
    }

    public float getReward() {
        return reward;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getRewardType() {
        return rewardType;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }

    public static class RecordBean {
        private String userName;
        private String reward;

        public String getUserName() {
            return userName;
        }

        public String getReward() {
            return reward;
        }
    }
}
