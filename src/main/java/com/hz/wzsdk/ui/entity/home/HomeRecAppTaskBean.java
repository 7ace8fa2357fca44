package com.hz.wzsdk.ui.entity.home;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class HomeRecAppTaskBean {
    private List<HomeRecAppTaskItem> list;

    public List<HomeRecAppTaskItem> getList() {
        return list;
    }

    public static class HomeRecAppTaskItem {
        private List<HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean> appList;
        private int categoryId;
        private String categoryName;

        public List<HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean> getAppList() {
            return appList;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public static class ListBean {
            private String appIcon;
            private String appName;
            private String totalShowRewardAmount;

            public String getAppIcon() {
                return appIcon;
            }

            public String getAppName() {
                return appName;
            }

            public String getTotalShowRewardAmount() {
                return totalShowRewardAmount;
            }

        }

    }

}
