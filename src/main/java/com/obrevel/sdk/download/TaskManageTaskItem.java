package com.obrevel.sdk.download;

import java.io.Serializable;

/**
 * A task the user has taken, as the task list and detail screens show it.
 */
public class TaskManageTaskItem implements Serializable {
    public String id;
    public String name;
    /** question_task, screenshot_task, screenshot_cpl_task... */
    public String type;
    /** Reward earned so far. */
    public String got_reward;
    /** Seconds left before the taken task expires. */
    public long expire_time;
    /** Tasks that ask the user to fill in information after using the app for a while. */
    public boolean isFillingTask;
    /** Seconds the app must be used before a filling task may be submitted. */
    public int submitDelayTime;
    public boolean isDoing;
    public boolean haveLaunchedApp;

    public boolean isDoing() {
        return isDoing;
    }

    public void setIsDoing(boolean doing) {
        isDoing = doing;
    }

    public boolean haveLaunchedApp() {
        return haveLaunchedApp;
    }

    public void setHaveLaunchedApp(boolean launched) {
        haveLaunchedApp = launched;
    }
}
