/*
 * Declares the callbacks a look-activity screen implements to get the outcome of four requests:
 * reward list, reward claim, user reward history and a check. Each request has a success method
 * taking the parsed bean and a failure method taking a message.
 */
package com.hz.wzsdk.wzactivities.look.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;

public interface LookView extends BaseView {

    void rewardListSuccess(LookRewardListBean listBean);

    void rewardListFail(String msg);

    void rewardSuccess(LookRewardBean rewardBean);

    void rewardFail(String msg);

    void userRewardListSuccess(LookUserHistoryBean userHistoryBean);

    void userRewardListFail(String msg);

    void checkSuccess(CheckBean checkBean);

    void checkFail(String msg);

}
