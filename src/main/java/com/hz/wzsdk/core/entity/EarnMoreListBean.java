package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): EarnMoreListBean.
 */
public class EarnMoreListBean implements Serializable {
    private java.util.List<EarnMoreBean> list;

    public java.util.List<EarnMoreBean> getList() {
        return list;
    }

    public void setList(java.util.List<EarnMoreBean> list) {
        this.list = list;
    }
}
