/*
 * View contract that extends BaseView and receives a bonus result bean and a withdrawal config
 * bean.
 */
package com.hz.wzsdk.core.view.bonus;

import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;

import com.hz.wzsdk.common.base.BaseView;

public interface BonusView extends BaseView {


    void showBonusResult(BonusResultBean beans);

    void showWithdrawalConfig(WithdrawalConfigBean bean);
}
