package com.hz.wzsdk.nodes.common.ui.mine.entry;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class SchoolEntranceBean {
    private List<SchoolEntranceDetailBean> detailCfgEntities;

    public List<SchoolEntranceDetailBean> getDetailCfgEntities() {
        return detailCfgEntities;
    }

    public static class SchoolEntranceDetailBean {
    }

}
