package com.hz.wzsdk.wzactivities.dose.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class UserDoseVideoBean {
    private int videoNum;

    public int getVideoNum() {
        return videoNum;
    }
}
