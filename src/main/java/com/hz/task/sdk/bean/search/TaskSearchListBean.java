package com.hz.task.sdk.bean.search;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TaskSearchListBean {
    private List<XadBean> xadList;

    public List<XadBean> getXadList() {
        return xadList;
    }

    public static class XadBean {
        private String icon;
        private String reward;
        private String title;
        private String xadId;

        public String getIcon() {
            return icon;
        }

        public String getReward() {
            return reward;
        }

        public String getTitle() {
            return title;
        }

        public String getXadId() {
            return xadId;
        }

    }

}
