package com.hz.wzsdk.wzactivities.mvp.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinCheckBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRecordListBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardListBean;

/**
 * Callbacks of clockin.ClockinPresenter (the daily ad clock-in): the day's check, the records, the user
 * (null before it is known), a reward claimed and the rewards list.
 */
public interface ClockinView extends BaseView {

    void onCheckResult(ClockinCheckBean checkBean);

    void onClockinRecordResult(ClockinRecordListBean recordListBean);

    void onMineInfoResult(MineInfo mineInfo);

    void getRewardResult(ClockinRewardBean rewardBean);

    void onClockinRewardListResult(ClockinRewardListBean rewardListBean);
}
