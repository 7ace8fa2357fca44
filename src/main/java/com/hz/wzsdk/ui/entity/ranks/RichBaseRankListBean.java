package com.hz.wzsdk.ui.entity.ranks;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class RichBaseRankListBean {
    private java.util.List<Object> list;

    public java.util.List<Object> getList() {
        return list;
    }

}
