package com.hz.wzsdk.core.entity.quick;

import java.io.Serializable;

/**
 * Server data bean (Gson): FuncInletListBean.
 */
public class FuncInletListBean implements Serializable {
    public static class FuncInletBean implements Serializable {

        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String icon;
        private String title;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class FuncInletBeanList implements Serializable {

        private java.util.List<FuncInletBean> funcList;

        public java.util.List<FuncInletBean> getFuncList() {
            return funcList;
        }

        public void setFuncList(java.util.List<FuncInletBean> funcList) {
            this.funcList = funcList;
        }
    }

    private java.util.List<FuncInletBeanList> list;

    public java.util.List<FuncInletBeanList> getList() {
        return list;
    }

    public void setList(java.util.List<FuncInletBeanList> list) {
        this.list = list;
    }
}
