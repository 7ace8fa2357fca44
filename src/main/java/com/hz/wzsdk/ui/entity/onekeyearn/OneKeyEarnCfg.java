package com.hz.wzsdk.ui.entity.onekeyearn;

import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class OneKeyEarnCfg {
    private int active;
    private List<OneKeyApp> appList;
    private int popUpKey;
    private List<DailyOrAchieveBean> taskList;
    private List<OneKeySubTask> xadSubTaskList;

    public int getActive() {
        return active;
    }

    public List<OneKeyApp> getAppList() {
        return appList;
    }

    public int getPopUpKey() {
        return popUpKey;
    }

    public List<DailyOrAchieveBean> getTaskList() {
        return taskList;
    }

    public List<OneKeySubTask> getXadSubTaskList() {
        return xadSubTaskList;
    }

}
