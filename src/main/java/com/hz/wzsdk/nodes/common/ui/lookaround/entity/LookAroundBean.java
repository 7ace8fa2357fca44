package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class LookAroundBean {
    private List<PromoteBean> adList;
    private List<PromoteBean> taskList;

    public List<PromoteBean> getAdList() {
        return adList;
    }

    public List<PromoteBean> getTaskList() {
        return taskList;
    }

}
