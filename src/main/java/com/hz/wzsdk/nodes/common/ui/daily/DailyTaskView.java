/*
 * Callbacks through which the daily-task screen receives daily and achievement task lists, sign-in
 * config and sign list, and sign-reward results. The isVerifying flag travels with the reward
 * bean, and onReportReward carries no data.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;

public interface DailyTaskView extends BaseView {

    void updateDailyTask(DailyOrAchieveListBean dailyOrAchieveListBean);

    void updateAchieveTask(DailyOrAchieveListBean dailyOrAchieveListBean);

    void updateSignConfig(SignListBean signListBean);

    void updateSignList(AppSignTaskListBean appSignTaskListBean);

    void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean isVerifying);

    void onReportReward();
}
