package com.hz.mobile.game.sdk.entity.ranks;

import com.hz.mobile.game.sdk.entity.common.GameRankingSetBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameRankListBean {
    private List<GameRankItemBean> list;

    public List<GameRankItemBean> getList() {
        return list;
    }

    public static class GameRankItemBean extends GameRankingSetBean {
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
