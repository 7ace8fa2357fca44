package com.hz.wzsdk.core.entity.home;

import java.io.Serializable;

/**
 * Server data bean (Gson): AntiFraudBean.
 */
public class AntiFraudBean implements Serializable {
    public static class ContentsBean implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    private java.util.List<ContentsBean> contents;
    private String title;

    public java.util.List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(java.util.List<ContentsBean> contents) {
        this.contents = contents;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
