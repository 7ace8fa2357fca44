package com.hz.wzsdk.core.entity.dynamic;

import java.io.Serializable;

/**
 * Server data bean (Gson): DiscoverDynamicRankBean.
 */
public class DiscoverDynamicRankBean implements Serializable {
    public static class ListBean implements Serializable {
    }

    public static class RankListBean implements Serializable {

        private String content;
        private int currencyType;
        private int groupType;
        private String showAmount;
        private String showGold;
        private String userId;
        private String userName;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

        public String getShowGold() {
            return showGold;
        }

        public void setShowGold(String showGold) {
            this.showGold = showGold;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    private java.util.List<DiscoverDynamicRankBean.RankListBean> list;

    public java.util.List<DiscoverDynamicRankBean.RankListBean> getList() {
        return list;
    }

    public void setList(java.util.List<DiscoverDynamicRankBean.RankListBean> list) {
        this.list = list;
    }
}
