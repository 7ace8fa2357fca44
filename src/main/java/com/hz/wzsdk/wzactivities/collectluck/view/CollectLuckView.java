/*
 * Callbacks a presenter uses to report each collect-luck request to the screen. Page load, rights
 * check, play state, card collection and card withdrawal each have a success method and a failure
 * method that takes a message.
 */
package com.hz.wzsdk.wzactivities.collectluck.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;

public interface CollectLuckView extends BaseView {
    //页面初始化后
    void pageSuccess();

    /**
     * Unlike the other failure callbacks, this one carries no message.
     */
    void pageError();

    //检查权益
    void checkSuccess(int currWeekCount);

    void checkFail(String msg);

    //获取玩法状态
    void getCollectLuckStateSuccess(CollectLuckStateBean bean);
    void getCollectLuckStateFail(String msg);


    //集卡接口
    void collectCardSuccess(CollectCardResultBean bean);
    void collectCardFail(String msg);


    //集卡提现接口
    void collectCardWithdrawSuccess(CollectWithdrawResultBean bean);
    void collectCardWithdrawFail(String msg);

}
