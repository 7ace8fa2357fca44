package com.hz.wzsdk.wzactivities.million.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MillionTaskBean {
    private List<MillionTaskItemBean> list;

    public List<MillionTaskItemBean> getList() {
        return list;
    }

    public static class MillionTaskItemBean {
        private int actionType;
        private int status;
        private String taskName;
        private String reward;

        public int getActionType() {
            return actionType;
        }

        public int getStatus() {
            return status;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getReward() {
            return reward;
        }
    }
}
