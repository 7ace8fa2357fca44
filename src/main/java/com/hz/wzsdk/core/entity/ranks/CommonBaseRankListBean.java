package com.hz.wzsdk.core.entity.ranks;

import com.hz.wzsdk.core.entity.assets.Tag;
import java.io.Serializable;

/**
 * Server data bean (Gson): CommonBaseRankListBean.
 */
public class CommonBaseRankListBean implements Serializable {
    public static class CommonRankItemBean implements Serializable {

        private String appBrif;
        private String appDownUrl;
        private String appIcon;
        private String appId;
        private String appName;
        private int appVersionCode;
        private String packageName;
        private String ranking;
        private java.util.List<Tag> tags;
        private String totalShowPlayNum;
        private String totalShowRewardAmount;

        public String getAppBrif() {
            return appBrif;
        }

        public void setAppBrif(String appBrif) {
            this.appBrif = appBrif;
        }

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public void setAppDownUrl(String appDownUrl) {
            this.appDownUrl = appDownUrl;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public void setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public java.util.List<Tag> getTags() {
            return tags;
        }

        public void setTags(java.util.List<Tag> tags) {
            this.tags = tags;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }

        public void setTotalShowPlayNum(String totalShowPlayNum) {
            this.totalShowPlayNum = totalShowPlayNum;
        }

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

        public void setTotalShowRewardAmount(String totalShowRewardAmount) {
            this.totalShowRewardAmount = totalShowRewardAmount;
        }
    }

    public static class ListBean implements Serializable {
    }

    private java.util.List<CommonRankItemBean> list;

    public java.util.List<CommonRankItemBean> getList() {
        return list;
    }

    public void setList(java.util.List<CommonRankItemBean> list) {
        this.list = list;
    }
}
