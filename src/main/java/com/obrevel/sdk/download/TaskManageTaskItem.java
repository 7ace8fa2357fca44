package com.obrevel.sdk.download;

import java.io.Serializable;

/**
 * A task the user has taken, as the task list and detail screens show it.
 */
public class TaskManageTaskItem implements Serializable {
    public String id;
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
