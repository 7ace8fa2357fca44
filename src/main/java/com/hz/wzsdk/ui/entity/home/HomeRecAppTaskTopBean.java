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
        private boolean appId;
        private String appName;
        private boolean packageName;
        private String totalShowRewardAmount;

        public String getAppIcon() {
            return appIcon;
        }

        public boolean getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public boolean getPackageName() {
            return packageName;
        }

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

    }

}
