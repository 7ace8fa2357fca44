package com.obrevel.sdk.list;

import java.io.Serializable;

/**
 * One task of a task list the host shows (CPA or CPL): the app to try and what it pays.
 */
public class ListBean implements Serializable {
    public String task_id;
    public String app_name;
    public String app_logo;
    public String apkname;
    public String price;
    /** Seconds left before the taken task expires. */
    public long remainTime;
    /** True when the user has already taken this task. */
    public boolean mine;
}
