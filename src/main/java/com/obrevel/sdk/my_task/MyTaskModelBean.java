package com.obrevel.sdk.my_task;

import com.obrevel.sdk.download.TaskManageTaskItem;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.List;

/**
 * The user's tasks: answer tasks, CPL (game) tasks and recommended tasks to take next.
 */
public class MyTaskModelBean {
    public List<TaskManageTaskItem> task_list;
    public List<TaskManageTaskItem> cpl_list;
    public List<TaskBean> recommend_list;

    public boolean haveAnswerTask() {
        return task_list != null && !task_list.isEmpty();
    }

    public boolean haveRaldaVio() {
        return cpl_list != null && !cpl_list.isEmpty();
    }

    public boolean haveRecommendTask() {
        return recommend_list != null && !recommend_list.isEmpty();
    }
}
