package com.hz.wzsdk.ui.entity.collect;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class CollectAppListBean {
    private List<CollectAppBean> list;

    public List<CollectAppBean> getList() {
        return list;
    }

    public static class CollectAppBean {
        private String appIcon;
        private int appId;
        private String appName;

        public String getAppIcon() {
            return appIcon;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

    }

}
