package com.hz.mobile.game.sdk.entity.search;

import com.hz.mobile.game.sdk.entity.common.GameTag;

import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameSearchListBean {
    private List<XadBean> xadList;

    public List<XadBean> getXadList() {
        return xadList;
    }

    public static class XadBean extends AdAdapterBean {
        private String xadId;
        private String appName;
        private String appIcon;
        private String appBrif;
        private String packageName;
        private String preReward;
        private List<GameTag> tags;

        public String getXadId() {
            return xadId;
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

        public List<GameTag> getTags() {
            return tags;
        }
    }
}
