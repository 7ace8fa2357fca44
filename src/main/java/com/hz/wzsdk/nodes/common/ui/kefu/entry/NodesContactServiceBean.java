package com.hz.wzsdk.nodes.common.ui.kefu.entry;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class NodesContactServiceBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int entranceType;
        private String qrCode;
        private int type;
        private String url;
        private String btnName;
        private String desce;

        public String getBtnName() {
            return btnName;
        }

        public String getDesce() {
            return desce;
        }

        public int getEntranceType() {
            return entranceType;
        }

        public String getQrCode() {
            return qrCode;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

    }

}
