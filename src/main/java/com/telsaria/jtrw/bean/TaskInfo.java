package com.telsaria.jtrw.bean;

/**
 * The SDK user the task server registered: its id.
 */
public class TaskInfo {

    public String id;
}
