package com.hz.wzsdk.labor.obrevel.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class ObreVelBean {
    private String app_logo;
    private String app_name;
    private int remainTime;
    private String task_id;

    public String getApp_logo() {
        return app_logo;
    }

    public String getApp_name() {
        return app_name;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public String getTask_id() {
        return task_id;
    }

}
