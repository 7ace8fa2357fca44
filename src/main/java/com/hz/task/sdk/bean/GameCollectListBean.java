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
        private int id;
        private int status;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

    }

}
