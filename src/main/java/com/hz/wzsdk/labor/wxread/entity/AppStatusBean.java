package com.hz.wzsdk.labor.wxread.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class AppStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }

}
