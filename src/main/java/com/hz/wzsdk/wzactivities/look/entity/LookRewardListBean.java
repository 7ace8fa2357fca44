package com.hz.wzsdk.wzactivities.look.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class LookRewardListBean {
    private List<RewardBean> list;

    public List<RewardBean> getList() {
        return list;
    }

    public static class RewardBean {
        private String userName;
        private String userId;
        private String reward;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getReward() {
            return reward;
        }
    }
}
