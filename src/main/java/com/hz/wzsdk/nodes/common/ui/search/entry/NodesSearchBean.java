package com.hz.wzsdk.nodes.common.ui.search.entry;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class NodesSearchBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String appDownUrl;
        private String appIcon;
        private int appId;
        private String appName;
        private String appVersionCode;
        private String description;
        private String funcIcon;
        private String funcName;
        private String funcOpt;
        private String packageName;
        private int productType;

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getDescription() {
            return description;
        }

        public String getFuncIcon() {
            return funcIcon;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getProductType() {
            return productType;
        }

    }

}
