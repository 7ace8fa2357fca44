package com.hz.wzsdk.ui.entity.fission;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MultiFissionIncomeDetailBean {
    private List<IncomeBean> list;

    public List<IncomeBean> getList() {
        return list;
    }

    public static class IncomeBean {
        private String createTime;
        private String income;
        private String nickName;

        public String getCreateTime() {
            return createTime;
        }

        public String getIncome() {
            return income;
        }

        public String getNickName() {
            return nickName;
        }

    }

}
