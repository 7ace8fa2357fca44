package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Server data bean (Gson): WithdrawalNodeListBean.
 */
public class WithdrawalNodeListBean implements Serializable {
    public static class ListBean implements Serializable {
    }

    private java.util.List<ListBean> list;

    public java.util.List<ListBean> getList() {
        return list;
    }

    public void setList(java.util.List<ListBean> list) {
        this.list = list;
    }
}
