package com.drabevia.sdk.mduisdk.model;

/**
 * One outside task: where it sends the user, its ad scene and source, how many pages for how long.
 */
public class TaskInfo2 {

    public String taskUrl;
    public String adSence;
    public String adSource;
    public int pageCount;
    public int pageTime;
}
