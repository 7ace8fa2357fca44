package com.hz.wzsdk.wzactivities.mvp.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseRewardBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;

/**
 * Callbacks of DoseRewardPresenter (the daily video activity).
 */
public interface DoseView extends BaseView {

    void rewardSuccess(UserDoseRewardBean rewardBean);

    void subsidyRewardSuccess(UserDoseRewardBean rewardBean, int adType);

    void videoCountSuccess(UserDoseVideoBean videoBean, int adType);

    void videoNumSuccess(VideoWatchNumBean videoWatchNumBean, int adType);

    void appListSuccess(UserDoseAppListBean appListBean);

    void cfgSuccess(UserDoseConfigBean configBean);

    void cfgFail(String msg);

    void adTipsCfg(AdTipsBean adTipsBean);

    void fail(String msg);
}
