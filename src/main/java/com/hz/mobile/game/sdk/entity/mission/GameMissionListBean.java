package com.hz.mobile.game.sdk.entity.mission;

import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameMissionListBean {
    private List<MissionGameBean> list;

    public List<MissionGameBean> getList() {
        return list;
    }

    public static class MissionGameBean extends AdAdapterBean {
        private int id;
        private String appName;
        private String appIcon;
        private String appBrif;
        private String packageName;
        private String preReward;

        public int getId() {
            return id;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppBrif() {
            return appBrif;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPreReward() {
            return preReward;
        }
    }
}
