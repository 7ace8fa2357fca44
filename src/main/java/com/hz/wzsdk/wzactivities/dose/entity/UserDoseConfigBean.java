package com.hz.wzsdk.wzactivities.dose.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class UserDoseConfigBean {
    private int status;
    private String ruleInfo;
    private List<ConfigBean> list;

    public int getStatus() {
        return status;
    }

    public String getRuleInfo() {
        return ruleInfo;
    }

    public List<ConfigBean> getList() {
        return list;
    }

    public static class ConfigBean {
    }
}
