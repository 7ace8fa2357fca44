package com.telsaria.jtrw.mzqjtrw.bean;

/**
 * The monitor service's answer to the page: serviceStatus 1 normal, 2 wrong task or no
 * controller, 3 not bound; the task's time, offline time and total time (s), and whether the float
 * window was tapped.
 */
public class TaskStatusBean {

    public int serviceStatus;
    public String msg;
    public long taskTime;
    public long offlineTime;
    public long totalTime;
    public boolean isClick;
}
