package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class KtzPublishBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String iconPath;
        private int remainNum;
        private String showAmountStr;
        private int showNum;
        private String taskId;
        private String taskName;
        private String totalRewardStr;

        public String getIconPath() {
            return iconPath;
        }

        public int getRemainNum() {
            return remainNum;
        }

        public String getShowAmountStr() {
            return showAmountStr;
        }

        public int getShowNum() {
            return showNum;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTotalRewardStr() {
            return totalRewardStr;
        }

    }

}
