package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Server data bean (Gson): UserDynamicListBean.
 */
public class UserDynamicListBean implements Serializable {
    public static class ListBean implements Serializable {
    }

    public static class UserDynamicBean implements Serializable {

        private String appId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    private java.util.List<UserDynamicBean> list;

    public java.util.List<UserDynamicBean> getList() {
        return list;
    }

    public void setList(java.util.List<UserDynamicBean> list) {
        this.list = list;
    }
}
