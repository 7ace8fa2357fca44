/*
 * Holds a sync result's week read time, status and last update time.
 */
package app.readflow;

/**
 * 周阅读时长信息
 */
public class WeekReadTimeInfo {

    public int weekReadTime;
    public String status;
    public String lastUpdateTime;
}
