package com.hz.task.sdk.bean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class DiscoverDynamicRankBean {
    private List<RankListBean> list;

    public List<RankListBean> getList() {
        return list;
    }

    public static class RankListBean {
        private String content;
        private int currencyType;
        private int groupType;
        private String showAmount;
        private String showGold;
        private int userId;
        private String userName;

        public String getContent() {
            return content;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public int getGroupType() {
            return groupType;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public String getShowGold() {
            return showGold;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

    }

}
