package com.hz.wzsdk.ui.entity.invite;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class InviteRecordPriceListBean {
    private List<InviteRewardRecordBean> list;

    public List<InviteRewardRecordBean> getList() {
        return list;
    }

    public static class InviteRewardRecordBean {
        private String avatarUrl;
        private int currencyType;
        private String id;
        private String rewardDesc;
        private float rewardNum;
        private String rewardTime;
        private String userName;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public String getId() {
            return id;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public float getRewardNum() {
            return rewardNum;
        }

        public String getRewardTime() {
            return rewardTime;
        }

        public String getUserName() {
            return userName;
        }

    }

}
