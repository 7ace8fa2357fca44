package com.obrevel.sdk.home_page;

import java.io.Serializable;

/**
 * One task of the SDK's task list.
 */
public class TaskBean implements Serializable {
    public String task_id;
    public String type;
    public String app_name;
    public String app_logo;
    public String price;
    public String apkname;
    /** True when the user has already taken this task. */
    public boolean mine;

    public boolean isQuestionTask() {
        return "question_task".equals(type);
    }

    public boolean isScreenshotTask() {
        return "screenshot_task".equals(type);
    }
}
