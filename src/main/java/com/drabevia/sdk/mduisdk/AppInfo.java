package com.drabevia.sdk.mduisdk;

/**
 * The app of the CPA task being tried: its task id, kind ("H5", "http" or an app), package, the
 * monitor's state and the message the monitor has for the task page.
 */
public class AppInfo {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;

    private String id = "";
    private String type = "";
    private String packageName = "";
    private int duration;
    private int status = STATUS_NONE;
    private String message = "";

    public AppInfo() {
    }

    public AppInfo(String id, String type, String packageName, int duration) {
        this.id = id;
        this.type = type;
        this.packageName = packageName;
        this.duration = duration;
        this.status = STATUS_RUNNING;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The trial is being monitored. */
    public boolean isActive() {
        return status == STATUS_RUNNING;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    /** The message as the page shows it. */
    public String getMsgText() {
        return message;
    }
}
