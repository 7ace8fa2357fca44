/*
 * View contract that gets reward notice info with its notice type, the outcome of adding an event,
 * and red float-window data.
 */
package com.hz.wzsdk.core.view.task;

import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.window.RedFloatWindowBean;

import com.hz.wzsdk.common.base.BaseView;

public interface NoticeView extends BaseView {

    void getNoticeInfo(RewardNoticeBean rewardInfo, int noticeType);

    void addEventResult(boolean success);

    void getRedInfoResult(RedFloatWindowBean beans);
}
