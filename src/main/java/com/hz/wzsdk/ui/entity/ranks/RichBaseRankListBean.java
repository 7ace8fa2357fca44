package com.hz.wzsdk.ui.entity.ranks;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class RichBaseRankListBean {
    private String list;

    public String getList() {
        return list;
    }

}
