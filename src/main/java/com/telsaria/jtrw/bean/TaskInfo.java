package com.telsaria.jtrw.bean;

/**
 * The SDK user the task server registered: its id (filled by JsonUtil2.fromMap through the setter).
 */
public class TaskInfo {

    public String id;

    public void setId(String id) {
        this.id = id;
    }
}
