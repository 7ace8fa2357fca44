/*
 * View contract for task screens. It gets sign-in results, conditions and rewards, reward reports,
 * daily or achievement lists, the novice config, and a novice reward receipt with its reward ID.
 */
package com.hz.wzsdk.core.view.task;

import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;

import com.hz.wzsdk.common.base.BaseView;

public interface TaskView extends BaseView {

    void showSignResult(String msg, boolean warn);

    void showSignCond(SignListBean.SignCond bean);

    void showSignReward(SignListBean.SignReward bean);

    /**
     * The boolean tells the implementer whether the sign data should be loaded again after
     * success.
     */
    void onSignSuccess(boolean needloadsign, String success);

    void onReportReward();

    void onDailyOrAchieveList(DailyOrAchieveListBean bean);

    void onNoviceCfgResult(NoviceCfgBean bean);

    void onNoviceRewardReceiveSuccess(BonusResultBean bean, String rewardId);
}
