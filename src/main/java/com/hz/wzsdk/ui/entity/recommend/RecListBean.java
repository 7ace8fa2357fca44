package com.hz.wzsdk.ui.entity.recommend;

import com.hz.wzsdk.core.entity.assets.Tag;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class RecListBean {
    private List<RecBean> list;

    public List<RecBean> getList() {
        return list;
    }

    public static class RecBean {
        private String appBrif;
        private String appDownUrl;
        private String appIcon;
        private String appId;
        private String appName;
        private String appVersionCode;
        private int isRecApp;
        private String packageName;
        private List<Tag> tags;
        private String totalShowRewardAmount;

        public String getAppBrif() {
            return appBrif;
        }

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public int getIsRecApp() {
            return isRecApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

    }

}
