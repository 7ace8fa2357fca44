package com.hz.wzsdk.ui.entity.home;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class HomeRecAppTaskTopBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String appIcon;
        private int appId;
        private String appName;
        private String packageName;
        private String totalShowRewardAmount;

        public String getAppIcon() {
            return appIcon;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

    }

}
