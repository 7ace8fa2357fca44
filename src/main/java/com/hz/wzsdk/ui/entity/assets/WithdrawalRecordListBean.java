package com.hz.wzsdk.ui.entity.assets;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class WithdrawalRecordListBean {
    private List<RecordBean> list;

    public List<RecordBean> getList() {
        return list;
    }

    /** A withdrawal: its amount, when it was asked for, and its state in words. */
    public static class RecordBean {
        private String amount;
        private String createTime;
        private String statusDesc;

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatusDesc() {
            return statusDesc;
        }
    }
}
