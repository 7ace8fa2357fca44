package com.hz.wzsdk.wzactivities.million.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MillionResultBean {
    private int enable;
    private int gold;

    public int getEnable() {
        return enable;
    }

    public int getGold() {
        return gold;
    }
}
