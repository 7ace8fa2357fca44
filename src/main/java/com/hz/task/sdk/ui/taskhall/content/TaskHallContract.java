/*
 * Declares the task hall contract: a listener told when a task with a given id and type completes,
 * and a view that shows an error or a YadListBean.
 */
package com.hz.task.sdk.ui.taskhall.content;

import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskHallContract {

    interface TaskCompleteListener {
        void onTaskCompleted(int taskId, int taskType, String str);
    }


    interface TaskHallView extends BaseView {

        void showError();
        void showYad(YadListBean yadListBean);

    }


}
