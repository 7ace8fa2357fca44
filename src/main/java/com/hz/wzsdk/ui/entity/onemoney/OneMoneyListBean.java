package com.hz.wzsdk.ui.entity.onemoney;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class OneMoneyListBean {
    private List<OneMoneyTaskBean> list;

    public List<OneMoneyTaskBean> getList() {
        return list;
    }

    public static class OneMoneyTaskBean {
        private int adId;
        private String adName;
        private String description;
        private String funcOpt;
        private String funcParam;
        private String iconUrl;
        private int adType;
        private String packageName;

        public int getAdId() {
            return adId;
        }

        public String getAdName() {
            return adName;
        }

        public String getDescription() {
            return description;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

    }

}
