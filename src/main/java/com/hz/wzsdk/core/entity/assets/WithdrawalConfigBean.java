package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Server data bean (Gson): WithdrawalConfigBean.
 */
public class WithdrawalConfigBean implements Serializable {
    public static class ListBean implements Serializable {
    }

    public static class WithdrawalModeBean implements Serializable {

        private float amount;
        private String funcOpt;
        private int withdrawId;

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public void setFuncOpt(String funcOpt) {
            this.funcOpt = funcOpt;
        }

        public int getWithdrawId() {
            return withdrawId;
        }

        public void setWithdrawId(int withdrawId) {
            this.withdrawId = withdrawId;
        }
    }

    private java.util.List<WithdrawalConfigBean.WithdrawalModeBean> list;
    private int schemeId;

    public java.util.List<WithdrawalConfigBean.WithdrawalModeBean> getList() {
        return list;
    }

    public void setList(java.util.List<WithdrawalConfigBean.WithdrawalModeBean> list) {
        this.list = list;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }
}
