package com.hz.wzsdk.nodes.common.ui.my.entry;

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
        private String description;
        private String title;
        private String url;

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

    }

}
