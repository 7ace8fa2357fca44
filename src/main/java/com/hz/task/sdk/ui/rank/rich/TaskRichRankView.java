/*
 * Callback TaskRichRankPresenter uses to hand the view a loaded rich-rank page or error flag.
 */
package com.hz.task.sdk.ui.rank.rich;

import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskRichRankView extends BaseView {
    void getRankResult(TaskRichListBean rankArticleBeans, boolean isError);
}
