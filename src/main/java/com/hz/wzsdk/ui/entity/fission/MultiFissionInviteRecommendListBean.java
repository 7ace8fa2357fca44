package com.hz.wzsdk.ui.entity.fission;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MultiFissionInviteRecommendListBean {
    public static class ListBean {
        private String appIconPath;
        private String appId;
        private String appName;

        public String getAppIconPath() {
            return appIconPath;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

    }

}
