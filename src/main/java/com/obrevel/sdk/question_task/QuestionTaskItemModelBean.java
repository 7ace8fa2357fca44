package com.obrevel.sdk.question_task;

import com.obrevel.sdk.download.TaskManageTaskItem;

/**
 * The answer of /app/channel/qTaskDetail.
 */
public class QuestionTaskItemModelBean {
    public TaskManageTaskItem item;
}
