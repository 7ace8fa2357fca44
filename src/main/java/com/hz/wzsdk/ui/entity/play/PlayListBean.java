package com.hz.wzsdk.ui.entity.play;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class PlayListBean {
    private List<PlayBean> list;

    public List<PlayBean> getList() {
        return list;
    }

    public void setList(ArrayList<PlayBean> list) {
        this.list = list;
    }

    public static class ListBean {
    }

    public static class PlayBean {
        private String appDownUrl;
        private String appIcon;
        private int appId;
        private String appName;
        private String appVersionCode;
        private long lastPlayTime;
        private String packageName;
        private long totalPlayTime;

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

        public long getLastPlayTime() {
            return lastPlayTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getTotalPlayTime() {
            return totalPlayTime;
        }

    }

}
