/*
 * Pairs the task hall view, which receives the list of task categories, with the presenter that
 * requests them.
 */
package com.hz.task.sdk.ui.taskhall;

import com.hz.task.sdk.bean.YadTypeBean;
import com.hz.wzsdk.common.base.BaseView;

import java.util.List;

public interface TaskHallContract {

    interface TaskHallView extends BaseView {

        void loadYadType(List<YadTypeBean.ListDTO> list);
    }

    interface TaskHallPresenter {
        void loadTaskTypes();
    }
}
