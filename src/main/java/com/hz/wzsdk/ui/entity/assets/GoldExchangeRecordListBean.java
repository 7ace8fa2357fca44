package com.hz.wzsdk.ui.entity.assets;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GoldExchangeRecordListBean {
    private List<RecordBean> list;

    public List<RecordBean> getList() {
        return list;
    }

    public static class RecordBean {
        private String amount;
        private String createTime;
        private String gold;

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGold() {
            return gold;
        }

    }

}
