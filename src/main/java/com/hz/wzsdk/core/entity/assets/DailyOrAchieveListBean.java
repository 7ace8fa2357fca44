package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Server data bean (Gson): DailyOrAchieveListBean.
 */
public class DailyOrAchieveListBean implements Serializable {
    private java.util.List<DailyOrAchieveBean> achieveList;
    private java.util.List<DailyOrAchieveBean> dailyTask;

    public java.util.List<DailyOrAchieveBean> getAchieveList() {
        return achieveList;
    }

    public void setAchieveList(java.util.List<DailyOrAchieveBean> achieveList) {
        this.achieveList = achieveList;
    }

    public java.util.List<DailyOrAchieveBean> getDailyTask() {
        return dailyTask;
    }

    public void setDailyTask(java.util.List<DailyOrAchieveBean> dailyTask) {
        this.dailyTask = dailyTask;
    }
}
