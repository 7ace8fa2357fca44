package com.hz.mobile.game.sdk.entity.record;

import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameRewardRecordListBean {
    private List<GameRewardRecordBean> list;

    public List<GameRewardRecordBean> getList() {
        return list;
    }

    public static class GameRewardRecordBean extends AdAdapterBean {
        private String appName;
        private String reward;
        private String createTime;

        public String getAppName() {
            return appName;
        }

        public String getReward() {
            return reward;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
