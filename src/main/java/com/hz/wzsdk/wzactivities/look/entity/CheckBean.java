package com.hz.wzsdk.wzactivities.look.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class CheckBean {
    private String enable;

    public String getEnable() {
        return enable;
    }
}
