package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): WebCacheCfgBean.
 */
public class WebCacheCfgBean implements Serializable {
    public static class H5ConfigBean implements Serializable {
    }

    public static class ItemCacheCfgBean implements Serializable {

        private java.util.List<String> cacheApiPath;
        private String h5Url;

        public java.util.List<String> getCacheApiPath() {
            return cacheApiPath;
        }

        public void setCacheApiPath(java.util.List<String> cacheApiPath) {
            this.cacheApiPath = cacheApiPath;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }
    }

    private java.util.List<WebCacheCfgBean.ItemCacheCfgBean> h5Config;

    public java.util.List<WebCacheCfgBean.ItemCacheCfgBean> getH5Config() {
        return h5Config;
    }

    public void setH5Config(java.util.List<WebCacheCfgBean.ItemCacheCfgBean> h5Config) {
        this.h5Config = h5Config;
    }
}
