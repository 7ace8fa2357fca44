package com.hz.task.sdk.bean;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GrapSuccess {
    private long lastTime;

    public long getLastTime() {
        return lastTime;
    }

}
