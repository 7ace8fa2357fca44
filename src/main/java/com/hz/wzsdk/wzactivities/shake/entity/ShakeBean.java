package com.hz.wzsdk.wzactivities.shake.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class ShakeBean {
    private int remainNum;
    private float availableAmount;
    private List<Bean> list;

    public int getRemainNum() {
        return remainNum;
    }

    public float getAvailableAmount() {
        return availableAmount;
    }

    public List<Bean> getList() {
        return list;
    }

    public static class Bean {
        private String nickName;
        private String userId;
        private String reward;

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public String getReward() {
            return reward;
        }
    }
}
