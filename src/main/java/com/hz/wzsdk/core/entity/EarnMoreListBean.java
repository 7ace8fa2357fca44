package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): EarnMoreListBean.
 */
public class EarnMoreListBean implements Serializable {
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
