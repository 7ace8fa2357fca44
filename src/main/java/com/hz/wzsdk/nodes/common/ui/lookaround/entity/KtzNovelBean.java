package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class KtzNovelBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String icon;
        private String platformType;
        private String reward;
        private String taskId;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getPlatformType() {
            return platformType;
        }

        public String getReward() {
            return reward;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTitle() {
            return title;
        }

    }

}
