/*
 * Contract a view implements to receive a page of game reward records, plus a failure flag.
 */
package com.hz.mobile.game.sdk.callback.record;

import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface RewardRecordCallback extends BaseView {

    void onRewardRecordResult(GameRewardRecordListBean gameGameRewardRecordListBean, boolean isFailed);

}
