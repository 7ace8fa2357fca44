package com.hz.wzsdk.wzactivities.mvp.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierCfgBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierRewardBean;

import java.util.Map;

/**
 * Callbacks of PassBarrierPresenter (the pass-the-checkpoints activity): its config, the rewards
 * list, the user, a checkpoint's reward (coins, or the failure's message) and a checkpoint record
 * with the request it answers (null where nothing came).
 */
public interface PassBarrierView extends BaseView {

    void updateCheckPointCfg(PassBarrierCfgBean cfgBean);

    void updateCheckPointRewardList(PassBarrierRewardBean rewardBean);

    void updateUserInfo(MineInfo mineInfo);

    void updateCheckPointReward(int rewardGoldNum);

    void updateCheckPointRewardFail(String message);

    void updateCheckPointRecord(Map<String, Object> params, String signParam);
}
