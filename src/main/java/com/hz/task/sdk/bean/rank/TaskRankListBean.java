package com.hz.task.sdk.bean.rank;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TaskRankListBean {
    private List<TaskRankItemBean> list;

    public List<TaskRankItemBean> getList() {
        return list;
    }

    public static class TaskRankItemBean {
        private String appIcon;
        private String appName;
        private String totalShowPlayNum;
        private String totalShowRewardAmount;

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppName() {
            return appName;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

    }

}
