package com.hz.wzsdk.ui.entity.home;

import com.hz.wzsdk.core.entity.assets.Tag;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class HomeRecLikeBean {
    private List<LikeBean> list;

    public List<LikeBean> getList() {
        return list;
    }

    public static class LikeBean {
        private String appBrif;
        private String appDownUrl;
        private String appIcon;
        private int appId;
        private String appName;
        private String appVersionCode;
        private String packageName;
        private List<Tag> tags;
        private String totalShowPlayNum;

        public String getAppBrif() {
            return appBrif;
        }

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }

    }

}
