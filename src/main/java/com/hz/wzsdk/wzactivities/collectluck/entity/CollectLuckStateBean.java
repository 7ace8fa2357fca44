package com.hz.wzsdk.wzactivities.collectluck.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class CollectLuckStateBean {
    private int cardWan;
    private int cardZhuan;
    private int cardJi;
    private int cardFu;
    private int cardKa;
    private int withdrawFlag;
    private float availableAmount;
    private List<RewardBean> list;

    public int getCardWan() {
        return cardWan;
    }

    public int getCardZhuan() {
        return cardZhuan;
    }

    public int getCardJi() {
        return cardJi;
    }

    public int getCardFu() {
        return cardFu;
    }

    public int getCardKa() {
        return cardKa;
    }

    public int getWithdrawFlag() {
        return withdrawFlag;
    }

    public float getAvailableAmount() {
        return availableAmount;
    }

    public List<RewardBean> getList() {
        return list;
    }

    public static class RewardBean {
        private String userName;
        private String reward;

        public String getUserName() {
            return userName;
        }

        public String getReward() {
            return reward;
        }
    }
}
