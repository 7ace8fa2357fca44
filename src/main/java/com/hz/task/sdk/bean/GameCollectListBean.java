package com.hz.task.sdk.bean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameCollectListBean {
    private List<GameCollectBean> list;

    public List<GameCollectBean> getList() {
        return list;
    }

    public static class GameCollectBean {
        private String icon;
        private int id;
        private String reward;
        private int status;
        private String title;

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

    }

}
