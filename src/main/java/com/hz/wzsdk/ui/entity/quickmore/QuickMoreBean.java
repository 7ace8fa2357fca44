package com.hz.wzsdk.ui.entity.quickmore;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class QuickMoreBean {
    private List<QuickMoreItemBean> list;

    public List<QuickMoreItemBean> getList() {
        return list;
    }

    public static class QuickMoreItemBean {
        private List<FuncInletBean> funcList;
        private String title;

        public List<FuncInletBean> getFuncList() {
            return funcList;
        }

        public String getTitle() {
            return title;
        }

        public static class FuncInletBean {
            private int appletType;
            private String btnName;
            private String desce;
            private String funcOpt;
            private String funcParam;
            private int funcType;
            private String iconPath;
            private String name;
            private int type;

            public int getAppletType() {
                return appletType;
            }

            public String getBtnName() {
                return btnName;
            }

            public String getDesce() {
                return desce;
            }

            public String getFuncOpt() {
                return funcOpt;
            }

            public String getFuncParam() {
                return funcParam;
            }

            public int getFuncType() {
                return funcType;
            }

            public String getIconPath() {
                return iconPath;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

        }

    }

}
