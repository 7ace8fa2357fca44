package com.hz.task.sdk.bean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class PlayingListBean {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

}
