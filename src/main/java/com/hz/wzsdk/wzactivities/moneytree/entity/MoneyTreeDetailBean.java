package com.hz.wzsdk.wzactivities.moneytree.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson: the user's own fertilising records on the money tree;
 * only the fields the screens read.
 */
public class MoneyTreeDetailBean {
    private List<RecordBean> list;

    public List<RecordBean> getList() {
        return list;
    }

    public static class RecordBean {
        private String createTime;
        private String reward;

        public String getCreateTime() {
            return createTime;
        }

        public String getReward() {
            return reward;
        }
    }
}
