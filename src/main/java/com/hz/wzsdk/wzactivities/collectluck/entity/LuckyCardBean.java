package com.hz.wzsdk.wzactivities.collectluck.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class LuckyCardBean {
    private int cardId;
    private int collectNum;

    public LuckyCardBean() {
    }

    public LuckyCardBean(int cardId, int collectNum) {
        this.cardId = cardId;
        this.collectNum = collectNum;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
