package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyConfigBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyRewardBean;

public interface OneMoneyTaskView2 extends BaseView {
    void getOneMoneyApplyResult(OneMoneyRewardBean result);
    void onMoneyNotEnough();
    void getOneMoneyCfgResult(OneMoneyConfigBean result);
}
