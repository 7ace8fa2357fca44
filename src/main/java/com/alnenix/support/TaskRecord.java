package com.alnenix.support;

/**
 * A download job as EntityDao stores it: the job's id (attempts), its address (title), the key of
 * its task (taskCode), where it is written and under which file name (filePath, remainingTime),
 * how far it got and when it started and was last written.
 */
public class TaskRecord {
    public int attempts;
    public String title;
    public String taskCode;
    public String filePath;
    public String remainingTime;
    public long downloadedBytes;
    public long startTime;
    public long timestamp;
}
