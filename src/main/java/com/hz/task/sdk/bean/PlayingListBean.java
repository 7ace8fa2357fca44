package com.hz.task.sdk.bean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class PlayingListBean {
    private List<PlayingBean> list;

    public List<PlayingBean> getList() {
        return list;
    }

    public static class PlayingBean {
        private int adId;
        private String adName;
        private String icon;
        private String reward;
        private String statusDesc;

        public int getAdId() {
            return adId;
        }

        public String getAdName() {
            return adName;
        }

        public String getIcon() {
            return icon;
        }

        public String getReward() {
            return reward;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

    }

}
