package com.hz.wzsdk.ui.entity.fission;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MultiFissionInviteWithdrawalListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String groupDate;
        private List<RecordListBean> recordList;
        private String totalIncome;
        private int invoiceNum;

        public String getGroupDate() {
            return groupDate;
        }

        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public int getInvoiceNum() {
            return invoiceNum;
        }

        public static class RecordListBean {
            private String billingType;
            private String invoiceFile;
            private String invoiceId;
            private int paymentStatus;
            private String status;
            private int type;
            private String withDrawAmt;
            private String withDrawTime;
            private String withdrawId;
            private String withdrawType;

            public String getBillingType() {
                return billingType;
            }

            public String getInvoiceFile() {
                return invoiceFile;
            }

            public String getInvoiceId() {
                return invoiceId;
            }

            public int getPaymentStatus() {
                return paymentStatus;
            }

            public String getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public String getWithDrawAmt() {
                return withDrawAmt;
            }

            public String getWithDrawTime() {
                return withDrawTime;
            }

            public String getWithdrawId() {
                return withdrawId;
            }

            public String getWithdrawType() {
                return withdrawType;
            }

        }

    }

}
