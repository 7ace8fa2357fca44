/*
 * Callback contract a presenter uses to deliver user info, reward records, join eligibility with a
 * message, and the two CotDown reward or withdraw results to the screen.
 */
package com.hz.wzsdk.wzactivities.kanjia.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;

public interface KanJiaView extends BaseView {
    void onUserInfo(MineInfo mineInfo);

    void onRewardRecordList(KanJiaRewardRecordBean kanJiaRewardRecordBean);

    void onIsAllowJoin(boolean isAllowJoin, String msg);

    void onCotDownReward(KanJiaRewardRecordBean kanJiaRewardRecordBean);

    void onCotDownWithdraw(int reward, KanJiaRewardRecordBean kanJiaRewardRecordBean, String jsonObject);
}
