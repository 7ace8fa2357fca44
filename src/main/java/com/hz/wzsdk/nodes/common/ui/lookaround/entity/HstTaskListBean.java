package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class HstTaskListBean {
    private List<HstTaskBean> list;

    public List<HstTaskBean> getList() {
        return list;
    }

}
