package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Server data bean (Gson): NoviceCfgBean.
 */
public class NoviceCfgBean implements Serializable {
    public static class Task implements Serializable {

        private String desc;
        private int finishNum;
        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String icon;
        private int status;
        private String targetAppPackageName;
        private int taskId;
        private String taskKey;
        private String taskKeyType;
        private String title;
        private int totalNum;
        private int type;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTargetAppPackageName() {
            return targetAppPackageName;
        }

        public void setTargetAppPackageName(String targetAppPackageName) {
            this.targetAppPackageName = targetAppPackageName;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public void setTaskKey(String taskKey) {
            this.taskKey = taskKey;
        }

        public String getTaskKeyType() {
            return taskKeyType;
        }

        public void setTaskKeyType(String taskKeyType) {
            this.taskKeyType = taskKeyType;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class TaskInfo implements Serializable {

        private java.util.List<NoviceCfgBean.Task> taskList;
        private int type;

        public java.util.List<NoviceCfgBean.Task> getTaskList() {
            return taskList;
        }

        public void setTaskList(java.util.List<NoviceCfgBean.Task> taskList) {
            this.taskList = taskList;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class TaskProsInfoBean implements Serializable {

        private int finishNum;
        private String ruleDes;
        private int totalNum;

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public String getRuleDes() {
            return ruleDes;
        }

        public void setRuleDes(String ruleDes) {
            this.ruleDes = ruleDes;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }

    private float actBalance;
    private int round;
    private java.util.List<NoviceCfgBean.TaskInfo> taskInfo;
    private TaskProsInfoBean taskProsInfo;

    public float getActBalance() {
        return actBalance;
    }

    public void setActBalance(float actBalance) {
        this.actBalance = actBalance;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public java.util.List<NoviceCfgBean.TaskInfo> getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(java.util.List<NoviceCfgBean.TaskInfo> taskInfo) {
        this.taskInfo = taskInfo;
    }

    public TaskProsInfoBean getTaskProsInfo() {
        return taskProsInfo;
    }

    public void setTaskProsInfo(TaskProsInfoBean taskProsInfo) {
        this.taskProsInfo = taskProsInfo;
    }
}
