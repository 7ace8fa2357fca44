package com.hz.wzsdk.wzactivities.moneytree.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson: the money tree's reward records, each a user's reward for
 * fertilising; only the fields the screens read.
 */
public class MoneyTreeListBean {
    private List<MoneyTreeBean> list;

    public List<MoneyTreeBean> getList() {
        return list;
    }

    public static class MoneyTreeBean {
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
