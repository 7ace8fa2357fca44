package com.hz.wzsdk.ui.entity.assets;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class AmountDetailListBean {
    private List<DetailBean> list;

    public List<DetailBean> getList() {
        return list;
    }

    /** A change of the cash balance: what it was for, the signed amount and its time. */
    public static class DetailBean {
        private String title;
        private String amount;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
