package com.hz.wzsdk.labor.wxread.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class WxReadUrlBean {
    private String url;

    public String getUrl() {
        return url;
    }

}
