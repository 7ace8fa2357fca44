package com.hz.wzsdk.ui.entity.ranks;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class InviteRankListBean {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

}
