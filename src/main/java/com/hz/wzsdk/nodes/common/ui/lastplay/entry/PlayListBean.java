package com.hz.wzsdk.nodes.common.ui.lastplay.entry;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class PlayListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String appId;
        private String collectId;
        private String funcIcon;
        private String funcName;
        private String funcOpt;
        private String opt;
        private String productType;

        public String getAppId() {
            return appId;
        }

        public String getCollectId() {
            return collectId;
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

        public String getOpt() {
            return opt;
        }

        public String getProductType() {
            return productType;
        }

    }

}
