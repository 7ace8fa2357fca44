package com.hz.wzsdk.wzactivities.lucky.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class LuckyTestBean {
    private int adType;
    private int oneDayMaxNum;
    private int receivedNum;
    private String popName;
    private String popDesc;

    public int getAdType() {
        return adType;
    }

    public int getOneDayMaxNum() {
        return oneDayMaxNum;
    }

    public int getReceivedNum() {
        return receivedNum;
    }

    public String getPopName() {
        return popName;
    }

    public String getPopDesc() {
        return popDesc;
    }
}
