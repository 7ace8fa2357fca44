package com.hz.task.sdk.ui.pendingtask.content;

import com.hz.task.sdk.bean.PlayingListBean;
import com.hz.wzsdk.common.base.BaseView;

import java.util.List;

/**
 * The pending-task page's contract: the tasks the user is doing, the recommended task when there
 * is none, and giving a task up.
 */
public interface AdTarget {

    interface Presenter {
        void loadPlayingList(int type, int pageNum);

        void loadRecTask();

        void abandonTask(int adId, int index);
    }

    interface View extends BaseView {
        /**
         * @param list null when there is no task in progress
         */
        void showYadPlayingList(List<PlayingListBean.PlayingBean> list);

        /**
         * @param isList true when the list failed, false when the recommendation failed
         */
        void showError(String msg, boolean isList);

        void recSuccess(int adId);

        void abandonSuccess(int index);
    }
}
