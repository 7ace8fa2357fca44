package com.telsaria.jtrw.bean;

/**
 * One stretch of time the monitored app was in front: when it opened and how long it ran (s).
 */
public class AppMonitorRecodeBean {

    public long openAppTime;
    public long runTime;
    public String packageName;
}
