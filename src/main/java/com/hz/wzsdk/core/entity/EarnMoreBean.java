package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): EarnMoreBean.
 */
public class EarnMoreBean implements Serializable {
    public static class EarnMoreBeanItem implements Serializable {

        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String title;
        private String desc;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public void setFuncOpt(String funcOpt) {
            this.funcOpt = funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public void setFuncParam(String funcParam) {
            this.funcParam = funcParam;
        }

        public int getFuncType() {
            return funcType;
        }

        public void setFuncType(int funcType) {
            this.funcType = funcType;
        }
    }

    public java.util.List<EarnMoreBeanItem> funcList;

    public java.util.List<EarnMoreBeanItem> getFuncList() {
        return funcList;
    }

    public void setFuncList(java.util.List<EarnMoreBeanItem> funcList) {
        this.funcList = funcList;
    }
}
