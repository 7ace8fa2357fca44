package com.hz.wzsdk.wzactivities.million.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MillionRewardBean {
    private List<RecordBean> list;

    public List<RecordBean> getList() {
        return list;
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
