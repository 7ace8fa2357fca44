package com.hz.wzsdk.ui.entity.msg;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MessageBean {
    private List<Object> msgList;

    public List<Object> getMsgList() {
        return msgList;
    }

}
