package com.hz.wzsdk.ui.entity.dayearn;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class DayEarnBean {
    private String cfgName;
    private String dailyEarnNum;
    private List<ItemBean> list;
    private String zoneName;

    public String getCfgName() {
        return cfgName;
    }

    public String getDailyEarnNum() {
        return dailyEarnNum;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public String getZoneName() {
        return zoneName;
    }

    public static class ItemBean {
        private int currencyType;
        private float finishNum;
        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String iconPath;
        private float needFinishNum;
        private String taskDesc;
        private String taskName;

        public int getCurrencyType() {
            return currencyType;
        }

        public float getFinishNum() {
            return finishNum;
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

        public float getNeedFinishNum() {
            return needFinishNum;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getTaskName() {
            return taskName;
        }

    }

}
