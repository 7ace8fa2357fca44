/*
 * Callbacks that a million-activity screen implements to receive its task list, reward list,
 * simulated jackpot data, a winning amount, and the result of a reward claim tied to a TextView
 * and a position.
 */
package com.hz.wzsdk.wzactivities.million.ui2;

import android.widget.TextView;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.reawrd.RewardSignBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;

public interface MillionView extends BaseView {

    /**
     * 返回任务列表
     */
    void onTaskList(MillionTaskBean bean);

    /**
     * 返回奖励列表
     */
    void onRewardList(MillionRewardBean bean);

    /**
     * 返回摸拟数据
     */
    void onFakeJackPot(int size, int time);

    /**
     * 返回中奖数字
     *
     * @param award 中奖金额
     */
    void onCheckJackPot(int award);

    /**
     * 领取奖励信息
     */
    void onRewardInfoJackPot(TextView view, int position, RewardSignBean bean, String msg);

}
