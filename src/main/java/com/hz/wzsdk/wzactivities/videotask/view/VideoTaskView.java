/*
 * Callbacks for VideoTaskPresenter: one success and failure pair for a reward claim and one for
 * loading the configuration, with failures carrying a message string.
 */
package com.hz.wzsdk.wzactivities.videotask.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskCfgBean;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardBean;

public interface VideoTaskView extends BaseView {

    public void rewardSuccess(VideoTaskRewardBean videoTaskRewardBean);

    public void rewardFail(String failMsg);

    public void cfgSuccess(VideoTaskCfgBean videoTaskCfgBean);

    public void cfgFail(String failMsg);
}
