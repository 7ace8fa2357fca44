/*
 * Callback contract for a lucky-test screen: each of its three operations (loading the list, a
 * check, and a reward request) reports back through a success and a failure method, and the reward
 * callbacks also carry an int type.
 */
package com.hz.wzsdk.wzactivities.luckytest.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;

public interface LuckyTestView extends BaseView {

    void luckyTestListSuccess(LuckyTestListBean bean);

    void luckyTestListFail(String msg);

    void checkSuccess(CheckBean bean);

    void checkFail(String msg);

    void rewardSuccess(int type, LuckyTestRewardBean bean);

    void rewardFail(int type, String msg);
}
