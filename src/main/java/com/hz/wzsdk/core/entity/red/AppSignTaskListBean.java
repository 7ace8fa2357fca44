package com.hz.wzsdk.core.entity.red;

import java.io.Serializable;

/**
 * Server data bean (Gson): AppSignTaskListBean.
 */
public class AppSignTaskListBean implements Serializable {
    public static class AppSignTaskBean implements Serializable {

        private int amount;
        private String appIcon;
        private int appId;
        private String appName;
        private boolean checked;
        private int status;
        private java.util.List<AppSignTaskListBean.Task> taskList;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public java.util.List<AppSignTaskListBean.Task> getTaskList() {
            return taskList;
        }

        public void setTaskList(java.util.List<AppSignTaskListBean.Task> taskList) {
            this.taskList = taskList;
        }
    }

    public static class Task implements Serializable {

        private float finishNum;
        private int status;
        private String title;
        private int totalNum;

        public float getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(float finishNum) {
            this.finishNum = finishNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }

    private java.util.List<AppSignTaskBean> list;

    public java.util.List<AppSignTaskBean> getList() {
        return list;
    }

    public void setList(java.util.List<AppSignTaskBean> list) {
        this.list = list;
    }
}
