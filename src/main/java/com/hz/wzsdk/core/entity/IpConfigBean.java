package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): IpConfigBean.
 */
public class IpConfigBean implements Serializable {
    public static class IpConfig implements Serializable {

        private String str;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }

    private java.util.List<IpConfigBean.IpConfig> list;

    public java.util.List<IpConfigBean.IpConfig> getList() {
        return list;
    }

    public void setList(java.util.List<IpConfigBean.IpConfig> list) {
        this.list = list;
    }
}
