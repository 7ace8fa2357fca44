package com.hz.wzsdk.wzactivities.videotask.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class VideoTaskRewardListBean {
    private List<RewardBean> list;

    public List<RewardBean> getList() {
        return list;
    }

    public static class RewardBean {
        private String userName;
        private String userId;
        private String rewardGold;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getRewardGold() {
            return rewardGold;
        }
    }
}
