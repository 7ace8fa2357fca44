package com.talbenia.kankanzhuan.entity.entry;

/**
 * One task under a banner; its pid is the search task id.
 */
public class BannerSubTaskList {

    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
