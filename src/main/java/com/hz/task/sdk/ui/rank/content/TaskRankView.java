/*
 * Callback TaskRankPresenter uses to hand the view a loaded rank page or error flag.
 */
package com.hz.task.sdk.ui.rank.content;

import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskRankView extends BaseView {
    void getRankResult(TaskRankListBean rankArticleBeans, boolean isError);
}
