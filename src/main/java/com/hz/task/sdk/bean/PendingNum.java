package com.hz.task.sdk.bean;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class PendingNum {
    private int num;

    public int getNum() {
        return num;
    }

}
