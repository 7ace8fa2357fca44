package com.hz.wzsdk.nodes.common.ui.my.entry;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MessagePointBean {
    private int noReadCount;

    public int getNoReadCount() {
        return noReadCount;
    }

}
