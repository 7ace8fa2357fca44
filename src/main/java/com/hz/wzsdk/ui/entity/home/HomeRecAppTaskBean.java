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
            private int appId;
            private String appName;
            private int categoryId;
            private String categoryName;
            private String totalShowRewardAmount;
            private boolean isOne;

            public String getAppIcon() {
                return appIcon;
            }

            public int getAppId() {
                return appId;
            }

            public String getAppName() {
                return appName;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getTotalShowRewardAmount() {
                return totalShowRewardAmount;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public boolean isOne() {
                return isOne;
            }

            public void setIsOne(boolean isOne) {
                this.isOne = isOne;
            }

        }

    }

}
